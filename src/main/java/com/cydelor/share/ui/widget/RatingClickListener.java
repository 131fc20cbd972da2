package com.cydelor.share.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cydelor.share.ShareStrings;

class RatingClickListener implements View.OnClickListener {
	final ShareOverlayView overlay;

	RatingClickListener(ShareOverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {
		// Opens this package's store page through the market: scheme. If no app handles that Uri,
		// startActivity throws and a short toast is shown instead.
		try {
			Uri uri = Uri.parse("market://details?id=" + overlay.context.getPackageName());
			overlay.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(overlay.context, ShareStrings.text_not_installed_market_app, Toast.LENGTH_SHORT).show();
		}
	}
}
