/*
 * Exposes the generated progress panel layout id from within this package.
 */
package com.melnetor.faceeditor;

import com.melnetor.selfie720.R;

public final class LayoutRes {
	public static final int camera_panel_progress = R.layout.camera_panel_progress;
}
