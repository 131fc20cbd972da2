// Stands in for the ironSource mobileCore SDK's FeedBridge (JavaScript bridge of an ad feed flow).
package com.ironsource.mobilcore;

abstract class FeedBridge {
	public abstract void setFlowNames(String flowType, String flowName);

	public abstract void onWrongTriggerFeed(String triggerId, String trigger);

	public abstract void onTriggerDisabled(String triggerId);

	public abstract void onNotReady(String triggerId);

	public abstract void cacheFeed(String offerwallJson, String trigger);

	public abstract String getTriggers();

	public abstract void onFlowReady();

	public abstract void openReportOffers(String action, String offers);

	public abstract void reportFeedRequestError();

	public abstract void setFeedStats(long availableFrom, int totalOffers, Double rewardValue, boolean isCapped);

	/**
	 * Returns the triggers string unchanged, because this stub builds nothing from it.
	 */
	protected String buildTriggers(String triggers) {
		return triggers;
	}
}
