package com.melnetor.collage;

/**
 * collage_btn_retake is assigned in the static block; CollageView decodes it.
 */
public final class CollageResources {
	public static final int bar_style_small = 2130903040;
	public static final int collage_btn_retake;
	public static final int collage_lock = 2130903042;

	static {
		collage_btn_retake = 2130903041;
	}
}
