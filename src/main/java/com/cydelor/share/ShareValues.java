/*
 * Declares a final class holding a single int constant.
 */
package com.cydelor.share;

public final class ShareValues {
	public static final int share_twitter = 0x7f060000;
}
