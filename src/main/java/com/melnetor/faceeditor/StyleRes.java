/*
 * Exposes the generated dialog theme style id from within this package.
 */
package com.melnetor.faceeditor;

import com.melnetor.selfie720.R;

public final class StyleRes {
	public static final int Theme_dialog = R.style.Theme_dialog;
}
