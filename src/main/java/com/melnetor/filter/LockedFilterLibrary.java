/*
 * A filter group that hides the entries named Princess and Believe until their unlock methods are
 * called. getFilters returns a fresh copy of the loaded list with the locked entries removed, so
 * the parent's cached list is never altered and unlocking shows them from the next call on.
 */
package com.melnetor.filter;

import android.content.Context;

import java.util.ArrayList;

public class LockedFilterLibrary extends FilterListLoader {
	private boolean princessUnlocked = false;
	private boolean believeUnlocked = false;
	
	public LockedFilterLibrary(Context context, String rootName) {
		super(context, rootName);
	}
	
	private void removeFilter(String filterName, ArrayList<FilterConfig> list) {
		for (FilterConfig filter : list) {
			if (filter.getName().equals(filterName)) {
				list.remove(filter);
				// Stopping right after the removal avoids continuing to iterate a list that has
				// just changed; only the first match is removed.
				break;
			}
		}
	}
	
	@Override
	public ArrayList<FilterConfig> getFilters() {
		loadFilters();
		ArrayList<FilterConfig> list = new ArrayList<FilterConfig>();
		list.addAll(filters);
		
		if (!princessUnlocked) {
			removeFilter("Princess", list);
		}
		if (!believeUnlocked) {
			removeFilter("Believe", list);
		}
		
		return list;
	}
	
	public void unlockPrincess() {
		princessUnlocked = true;
	}
	
	public void unlockBelieve() {
		believeUnlocked = true;
	}
}
