/*
 * Re-exports the dialog theme's style id from the app's R class.
 */
package com.cydelor.activities;

import com.melnetor.selfie720.R;

public final class StyleResources {
	public static final int Theme_dialog = R.style.Theme_dialog;
}
