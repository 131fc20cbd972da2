// Stands in for the Facebook SDK's ShareButton: a click hands its content to the Facebook app by an intent when that app is installed.
package com.facebook.share.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.facebook.share.model.ShareContent;

public class ShareButton extends Button implements View.OnClickListener {
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	private ShareContent shareContent;

	public ShareButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public void setShareContent(ShareContent shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * Sends to the Facebook app by intent rather than the SDK's share dialog; without the app,
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		try {
			getContext().getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		Intent intent = shareContent == null ? null : shareContent.toIntent(getContext());
		if (intent != null) {
			intent.setPackage(FACEBOOK_PACKAGE);
			getContext().startActivity(intent);
		}
	}
}
