// Stands in for the ironSource mobileCore SDK's VideoDownloader (downloads ad videos).
package com.ironsource.mobilcore;

import org.json.JSONObject;

final class VideoDownloader {
	static void download(JSONObject videos, String folder, String tempFolder, WebViewScripts.Callback callback) {
	}
}
