/*
 * Inflates the shared base mode layout and keeps references to its shutter image, capture overlay
 * and the top and bottom placeholder layouts that subclasses fill. The constructor fetches the
 * AppState and CameraConfig singletons before calling initViews, so both are set by the time the
 * views exist. rootView is built without a parent and must be attached by the caller, for instance
 * through getRootView.
 */
package com.melnetor.selfie.d;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetor.faceeditor.AppState;
import com.melnetor.selfie.camera.CameraConfig;
import com.melnetor.selfie720.R;

public class BaseModeView
{
	protected ImageView takePicView;
	
	protected RelativeLayout topBtnLayout; //top button
	protected RelativeLayout topListLayout; //top list

	protected RelativeLayout bottomLeftBtnLayout; // left button
	protected RelativeLayout bottomRightBtnLayout; //right button
	protected RelativeLayout bottomListLayout; //list
	public ImageView captureOverlayView;

	public View rootView;
	public Activity activity;
	public AppState appConfig;
	CameraConfig cameraManager;
	
	public BaseModeView(Activity act)
	{
		activity = act;
		appConfig = AppState.getInstance();
		cameraManager = CameraConfig.getInstance(activity.getApplicationContext());
		
		initViews();		
	}
	
	private void initViews()
	{
		// With a null parent, the root element's layout parameters are not applied until the view
		// is added to a container.
		rootView = LayoutInflater.from(activity).inflate(R.layout.view_mode_base, null);
		takePicView = (ImageView)rootView.findViewById(R.id.takePic);
	    captureOverlayView = (ImageView)rootView.findViewById(R.id.capture_overlay);
		topBtnLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
		topListLayout = (RelativeLayout) rootView.findViewById(R.id.top_list_rl);
		
		bottomLeftBtnLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_left_btn_rl);
		bottomRightBtnLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_right_btn_rl);
		bottomListLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_list_rl);
	}
	
	public View getRootView()
	{
		return rootView;
	}

}
