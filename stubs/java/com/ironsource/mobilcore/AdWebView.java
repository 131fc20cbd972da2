// Stands in for the ironSource mobileCore SDK's AdWebView (web view that loads an ad flow).
package com.ironsource.mobilcore;

import android.content.Context;

class AdWebView extends MraidWebView {
	private String triggerName;
	private String flowId;
	private MraidController controller;

	AdWebView(Context context) {
		super(context);
	}

	String getFlowType() {
		return null;
	}

	void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	String getTriggerName() {
		return triggerName;
	}

	void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	String getFlowId() {
		return flowId;
	}

	void setFlowName(String flowName) {
	}

	/**
	 * Neither loadFlow overload loads anything, and setFlowName drops its argument, so getFlowType
	 * always gives null.
	 */
	void loadFlow(String url, String uniqueId) {
	}

	void loadFlow(String url, String flowType, String uniqueId) {
	}

	boolean isMraid() {
		return false;
	}

	void attachController(MraidController controller) {
		this.controller = controller;
	}

	MraidController getController() {
		return controller;
	}

	void setAttached(boolean attached) {
	}

	void destroyView() {
		destroy();
	}
}
