/*
 * Overlay layout holding a grid of share targets, a camera button and a rating link. Construction
 * inflates the layout and attaches the listeners. The host must then call setReturnHandler and
 * setShareInfo, because the camera and grid listeners read returnHandler and shareLauncher from
 * this view. Until then, the camera button only logs an error and tapping a target starts no
 * share. setFromActivity only relabels the camera button, and only for caller code 0.
 */
package com.cydelor.share.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.share.ShareIds;
import com.cydelor.share.ShareLayouts;
import com.cydelor.share.ShareStrings;
import com.cydelor.share.dispatch.ShareHelper;
import com.cydelor.share.ui.adapter.ShareItemAdapter;

public class ShareOverlayView extends RelativeLayout {
	Context context;
	ShareItemAdapter adapter;
	GridView gridView = null;
	ShareHelper shareLauncher;
	Handler returnHandler;
	TextView cameraButton = null;
	/**
	 * Field initialization runs before the constructor body calls initViews, so this listener is
	 * already non-null when it is attached to the grid.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

	public ShareOverlayView(Context context) {
		super(context);
		initViews(context);
	}

	public ShareOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(ShareLayouts.overlay_share, this, true);
		gridView = (GridView)findViewById(ShareIds.share_overlay_grid);

		adapter = new ShareItemAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

		cameraButton = (TextView)findViewById(ShareIds.share_overlay_go_to_camera);
		cameraButton.setOnClickListener(new GoToCameraClickListener(this));
		
		findViewById(ShareIds.share_overlay_ratingus).setOnClickListener(new RatingClickListener(this));
	}
	
	public void setFromActivity(int fromActivity) {
		switch (fromActivity) {
		case 0:
			cameraButton.setText(ShareStrings.share_overlay_go_to_gallery);
			break;
		default:
			break;
		}
	}

	public void setReturnHandler(Handler returnHandler) {
		this.returnHandler = returnHandler;
	}

	public void setShareInfo(String shareImagePath, Uri shareUri) {
		// Casts the inflating context to Activity, so the view must be inflated with an Activity
		// context.
		shareLauncher = ShareHelper.getInstance((Activity) context, shareImagePath, shareUri);
	}
}
