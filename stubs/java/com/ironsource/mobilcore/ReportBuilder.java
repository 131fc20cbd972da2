// Stands in for the ironSource mobileCore SDK's ReportBuilder (reports sent to the ad server).
package com.ironsource.mobilcore;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every argument is ignored: the setters return this builder unchanged and send is empty, so no
 * report is sent.
 */
final class ReportBuilder {
	static ReportBuilder create(ReportEnums.ReportType type) {
		return new ReportBuilder();
	}

	static ReportBuilder create(Context context, ReportEnums.ReportType type) {
		return new ReportBuilder();
	}

	ReportBuilder setException(Exception e) {
		return this;
	}

	ReportBuilder withException(Exception e) {
		return this;
	}

	ReportBuilder withException(Exception e, String message) {
		return this;
	}

	ReportBuilder withMessage(String message) {
		return this;
	}

	ReportBuilder setOrigin(String origin, String originType) {
		return this;
	}

	ReportBuilder setAction(ReportEnums.ReportAction action) {
		return this;
	}

	ReportBuilder setAd(JSONObject ad) {
		return this;
	}

	ReportBuilder withFlow(String flowType, String flowName) {
		return this;
	}

	ReportBuilder withOffer(String action) {
		return this;
	}

	ReportBuilder withOffers(JSONArray offers) {
		return this;
	}

	ReportBuilder withOfferInfo(String offerId, String offerTitle) {
		return this;
	}

	ReportBuilder withEvent(String category, String action, String label) {
		return this;
	}

	void send() {
	}
}
