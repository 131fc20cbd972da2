/*
 * shareImage and shareImageToTimeline both go through send and differ only in the WeChat activity
 * class they name. The install check runs on every call, before any intent is built.
 */
package com.cydelor.share.module.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cydelor.share.ShareStrings;
import com.cydelor.share.dispatch.DeviceUtils;
import com.cydelor.share.dispatch.ToastUtils;

import java.io.File;

/**
 * Hands an image file to the WeChat app by a send intent: to a chat, or to the moments timeline.
 * Shows a toast instead when WeChat is not installed.
 */
public class WeChatShare {
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private final Activity activity;

	private WeChatShare(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns a new instance on every call, and instances share nothing.
	 */
	public static WeChatShare getInstance(Activity activity) {
		return new WeChatShare(activity);
	}

	public void shareImage(String imagePath) {
		send("com.tencent.mm.ui.tools.ShareImgUI", imagePath);
	}

	public void shareImageToTimeline(String imagePath) {
		send("com.tencent.mm.ui.tools.ShareToTimeLineUI", imagePath);
	}

	private void send(String className, String imagePath) {
		if (!DeviceUtils.isAppInstalled(activity, WECHAT_PACKAGE)) {
			ToastUtils.showToast(activity, ShareStrings.wechat_notinstall_alert);
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// The image goes as a file Uri of the given path, so the path must name a readable file
		// when WeChat opens it.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		// An explicit class skips the system chooser and opens that WeChat screen directly; the
		// install check above keeps startActivity from failing for a missing package.
		share.setClassName(WECHAT_PACKAGE, className);
		activity.startActivity(share);
	}
}
