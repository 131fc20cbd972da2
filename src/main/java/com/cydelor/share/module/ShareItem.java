/*
 * Each share target pairs the id that ShareHelper.shareTo switches on with a drawable for its icon
 * and a string id for its label, and the grid reads all three through the getters.
 */
package com.cydelor.share.module;

import com.melnetor.selfie720.R;
import com.cydelor.share.ShareStrings;

/**
 * The share targets of the grid, each with the id ShareHelper.shareTo switches on. The grid shows
 * them in the order they are declared here.
 */
public enum ShareItem {
	TWITTER(65545, R.drawable.share_icon_twitter, ShareStrings.sns_label_twitter),
	INSTAGRAM(65554, R.drawable.share_icon_instagram, ShareStrings.sns_label_instagram),
	FACEBOOK(65544, R.drawable.share_icon_facebook, ShareStrings.sns_label_facebook),
	WECHAT(65538, R.drawable.share_icon_wechat, ShareStrings.sns_wechat),
	WECHAT_MOMENTS(65539, R.drawable.share_icon_wechat_moments, ShareStrings.wechatfg),
	WEIBO(65540, R.drawable.share_icon_weibo, ShareStrings.sina),
	QQ(65537, R.drawable.share_icon_qq, ShareStrings.qq),
	QZONE(65542, R.drawable.share_icon_qzone, ShareStrings.qzone),
	QQ_AVATAR(65536, R.drawable.share_icon_qq_avatar, R.string.share_qq_avatar),
	OTHER(65552, R.drawable.share_icon_more, ShareStrings.sns_label_more);

	/**
	 * All ten ids differ, so the switch on them picks exactly one target.
	 */
	private final int id;
	private final int icon;
	private final int name;

	ShareItem(int id, int icon, int name) {
		this.id = id;
		this.icon = icon;
		this.name = name;
	}

	/**
	 * values() returns a new array on each call, so a caller may sort or change the result without
	 * affecting the enum or other callers.
	 */
	public static ShareItem[] sortedValues() {
		return values();
	}

	public int getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public int getName() {
		return name;
	}
}
