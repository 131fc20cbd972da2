/*
 * Re-exports two layout ids from the app's R class as plain constants.
 */
package com.cydelor.activities;

import com.melnetor.selfie720.R;

public final class LayoutResources {
	public static final int activity_global_model_search = R.layout.activity_global_model_search;
	public static final int camera_panel_progress = R.layout.camera_panel_progress;
}
