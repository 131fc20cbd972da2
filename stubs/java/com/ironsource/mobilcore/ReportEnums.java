// Stands in for the ironSource mobileCore SDK's ReportEnums (report kinds and actions).
package com.ironsource.mobilcore;

final class ReportEnums {
	enum ReportType { REPORT_TYPE_ERROR, REPORT_TYPE_RES, REPORT_TYPE_NEW_REPORT, REPORT_TYPE_EVENT }

	enum ReportAction { REPORT_ACTION_QUIT, REPORT_ACTION_NO_THANKS, REPORT_ACTION_CLICK }

	enum Action { SHOW, LOAD }
}
