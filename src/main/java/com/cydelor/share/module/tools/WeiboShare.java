/*
 * shareImage starts Weibo for a result tagged REQUEST_SHARE. The hosting activity must pass its
 * onActivityResult calls to a WeiboShare of the same activity, which turns a RESULT_OK for that
 * code into one SuccessToastTask run.
 */
package com.cydelor.share.module.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melnetor.selfie720.R;
import com.cydelor.share.dispatch.DeviceUtils;
import com.cydelor.share.dispatch.ToastUtils;

import java.io.File;

/**
 * Hands an image file and its caption to the Weibo app by a send intent started for a result, or
 * shows a toast when Weibo is not installed. An activity that forwards its results here gets the
 * success toast when Weibo reports the share as done. It keeps no state between calls, so every
 * instance for the same activity handles a result alike.
 */
public class WeiboShare {
	/**
	 * Request code that tags Weibo's result; results with other codes pass through
	 * onActivityResult untouched.
	 */
	static final int REQUEST_SHARE = 0x5742;
	private static final String WEIBO_PACKAGE = "com.sina.weibo";
	/**
	 * Package-visible so ShareTask can reach the activity through its parent.
	 */
	final Activity context;

	public WeiboShare(Activity activity) {
		this.context = activity;
	}

	public static WeiboShare getInstance(Activity activity) {
		return new WeiboShare(activity);
	}

	public void shareImage(String imagePath, String text) {
		if (!DeviceUtils.isAppInstalled(context, WEIBO_PACKAGE)) {
			ToastUtils.showToast(context, R.string.weibo_notinstall_alert);
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		share.putExtra(Intent.EXTRA_TEXT, text);
		// Only the package is fixed, so Weibo itself picks which of its screens takes the send
		// intent.
		share.setPackage(WEIBO_PACKAGE);
		context.startActivityForResult(share, REQUEST_SHARE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed shares, meaning any result other than RESULT_OK, show nothing.
		if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK) {
			// run() is called directly, so the task runs synchronously on the thread that
			// forwarded the result.
			new SuccessToastTask(new ShareTask(this)).run();
		}
	}
}
