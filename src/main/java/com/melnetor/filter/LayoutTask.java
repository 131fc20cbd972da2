/*
 * Runnable that calls requestLayout on the given view's surface field when run.
 */
package com.melnetor.filter;

class LayoutTask implements Runnable {
	final FilterView view;
	

	LayoutTask(FilterView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.surface.requestLayout();
	}

}
