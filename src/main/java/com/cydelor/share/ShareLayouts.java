/*
 * Each constant equals its R.layout field, so inflating either gives the same layout.
 */
package com.cydelor.share;

import com.melnetor.selfie720.R;

/**
 * Layout ids of the share screen, taken from R.
 */
public final class ShareLayouts {
	public static final int activity_share = R.layout.activity_share;
	public static final int overlay_share = R.layout.overlay_share;
	public static final int share_item = R.layout.share_item;
}
