/*
 * Sleeps timeoutMs, then calls onTimeout if the page is still loading; an interrupted sleep is
 * printed and the check runs early.
 */
package com.cydelor.activities.modelsearch;

class TimeoutCheckTask implements Runnable {
	
	final PageTimeoutWebViewClient client;
	
	TimeoutCheckTask(PageTimeoutWebViewClient _client){
		this.client = _client;
	}

	@Override
	public void run() {
		
		try {
			Thread.sleep(client.timeoutMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if( client.pageLoading ) {
			client.onTimeout();
		}
	}
}
