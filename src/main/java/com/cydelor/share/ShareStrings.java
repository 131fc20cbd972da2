/*
 * Defines a table of named int constants and nothing else; no method computes or checks them, so
 * callers can only read them by name. Blank lines split them into groups, values inside a group
 * are sometimes consecutive and sometimes unordered, and no two constants share a value.
 */
package com.cydelor.share;

/**
 * Each field is a static final int set from a literal, so it is a compile-time constant: javac
 * copies the number into every class that reads it, and a changed value reaches those classes only
 * after they are recompiled; the class is final, so entries cannot be added by subclassing.
 */
public final class ShareStrings {
	/**
	 * The first group climbs by one per line from 0x7f070000 here to 0x7f070012 at
	 * abc_toolbar_collapse_description, nineteen constants with no gap.
	 */
	public static final int abc_action_bar_home_description = 0x7f070000;
	public static final int abc_action_bar_home_description_format = 0x7f070001;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f070002;
	public static final int abc_action_bar_up_description = 0x7f070003;
	public static final int abc_action_menu_overflow_description = 0x7f070004;
	public static final int abc_action_mode_done = 0x7f070005;
	public static final int abc_activity_chooser_view_see_all = 0x7f070006;
	public static final int abc_activitychooserview_choose_application = 0x7f070007;
	public static final int abc_capital_off = 0x7f070008;
	public static final int abc_capital_on = 0x7f070009;
	public static final int abc_search_hint = 0x7f07000a;
	public static final int abc_searchview_description_clear = 0x7f07000b;
	public static final int abc_searchview_description_query = 0x7f07000c;
	public static final int abc_searchview_description_search = 0x7f07000d;
	public static final int abc_searchview_description_submit = 0x7f07000e;
	public static final int abc_searchview_description_voice = 0x7f07000f;
	public static final int abc_shareactionprovider_share_with = 0x7f070010;
	public static final int abc_shareactionprovider_share_with_application = 0x7f070011;
	public static final int abc_toolbar_collapse_description = 0x7f070012;
	/**
	 * This group goes on at 0x7f070014 and climbs by one per line to 0x7f070023; 0x7f070013,
	 * skipped between the two groups, belongs to app_name further down.
	 */
	public static final int com_facebook_image_download_unknown_error = 0x7f070014;
	public static final int com_facebook_internet_permission_error_message = 0x7f070015;
	public static final int com_facebook_internet_permission_error_title = 0x7f070016;
	public static final int com_facebook_like_button_liked = 0x7f070017;
	public static final int com_facebook_like_button_not_liked = 0x7f070018;
	public static final int com_facebook_loading = 0x7f070019;
	public static final int com_facebook_loginview_cancel_action = 0x7f07001a;
	public static final int com_facebook_loginview_log_in_button = 0x7f07001b;
	public static final int com_facebook_loginview_log_in_button_long = 0x7f07001c;
	public static final int com_facebook_loginview_log_out_action = 0x7f07001d;
	public static final int com_facebook_loginview_log_out_button = 0x7f07001e;
	public static final int com_facebook_loginview_logged_in_as = 0x7f07001f;
	public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f070020;
	public static final int com_facebook_send_button_text = 0x7f070021;
	public static final int com_facebook_share_button_text = 0x7f070022;
	public static final int com_facebook_tooltip_default = 0x7f070023;

	/**
	 * The run goes on with 0x7f070024 to 0x7f070026, leaves out 0x7f070027, takes 0x7f070028, then
	 * jumps to 0x7f0700b4 and 0x7f0700b5, and from here declaration order stops following value.
	 */
	public static final int messenger_send_button_text = 0x7f070024;
	public static final int status_bar_notification_info_overflow = 0x7f070025;
	public static final int app_downloading = 0x7f070026;
	public static final int cancel = 0x7f070028;
	public static final int request_for_camera_permission_denied = 0x7f0700b4;
	public static final int request_for_external_storage_permission_denied = 0x7f0700b5;

	/**
	 * This group opens with 0x7f0700fe, the highest value in the table, followed by 0x7f070013, so
	 * when adding or checking an entry, search the whole class for a value instead of looking at
	 * nearby lines.
	 */
	public static final int facebook_app_id = 0x7f0700fe;
	public static final int app_name = 0x7f070013;
	public static final int common_network_error = 0x7f07002b;
	public static final int facebook_notinstall_alert = 0x7f0700a6;
	public static final int finish = 0x7f070047;
	public static final int incentive_title = 0x7f07004d;
	public static final int failed_to_start_incentive_page = 0x7f070045;
	public static final int instagram_notinstall_alert = 0x7f0700ab;
	public static final int qq = 0x7f0700b2;
	public static final int qq_notinstall_alert = 0x7f0700b3;
	public static final int text_not_installed_market_app = 0x7f070077;
	public static final int share_our_app_to_wechat_title = 0x7f0700bd;
	public static final int wechatfg = 0x7f0700ef;
	public static final int sina = 0x7f0700c7;
	public static final int wechat_notinstall_alert = 0x7f0700ee;
	/**
	 * These six constants run consecutively from 0x7f0700be to 0x7f0700c3, carrying on from
	 * 0x7f0700bd four lines above.
	 */
	public static final int share_overlay_go_to_beautify = 0x7f0700be;
	public static final int share_overlay_go_to_camera = 0x7f0700bf;
	public static final int share_overlay_go_to_gallery = 0x7f0700c0;
	public static final int share_overlay_rating_us = 0x7f0700c1;
	public static final int share_send_to = 0x7f0700c2;
	public static final int share_status_success = 0x7f0700c3;
	/**
	 * These seven sns_label constants take 0x7f0700c8 through 0x7f0700ce, and the line after them
	 * goes on with 0x7f0700cf.
	 */
	public static final int sns_label_facebook = 0x7f0700c8;
	public static final int sns_label_flickr = 0x7f0700c9;
	public static final int sns_label_instagram = 0x7f0700ca;
	public static final int sns_label_more = 0x7f0700cb;
	public static final int sns_label_pinterest = 0x7f0700cc;
	public static final int sns_label_tumblr = 0x7f0700cd;
	public static final int sns_label_twitter = 0x7f0700ce;
	public static final int sns_wechat = 0x7f0700cf;
	public static final int twitter_notinstall_alert = 0x7f0700d4;
	public static final int wechat_client_inavailable = 0x7f070081;

	/**
	 * This group's values lie between 0x7f070030 and 0x7f0700ae in no fixed order; 0x7f070085 on
	 * this line comes before 0x7f070084 on the next.
	 */
	public static final int weibo_upload_content = 0x7f070085;
	public static final int weibo_oauth_regiseter = 0x7f070084;
	public static final int multi_share = 0x7f070056;
	public static final int shake2share = 0x7f070064;
	public static final int sinaweibo = 0x7f070070;
	public static final int tencentweibo = 0x7f070075;
	public static final int douban = 0x7f070030;
	public static final int neteasemicroblog = 0x7f070057;
	public static final int sohumicroblog = 0x7f070073;
	public static final int sohusuishenkan = 0x7f070074;
	public static final int youdao = 0x7f070089;
	public static final int qzone = 0x7f07005f;
	public static final int twitter = 0x7f070079;
	public static final int facebook = 0x7f070044;
	public static final int linkedin = 0x7f070052;
	public static final int tumblr = 0x7f070078;
	public static final int mingdao = 0x7f070054;
	public static final int pinterest = 0x7f07005a;
	public static final int foursquare = 0x7f070049;
	public static final int googleplus = 0x7f07004b;
	public static final int instagram = 0x7f07004e;
	public static final int yixin = 0x7f070086;
	public static final int mingdao_share_content = 0x7f070055;
	public static final int network_err_about_hw = 0x7f0700ae;

	/**
	 * Three constants whose values, 0x7f070041, 0x7f070050 and 0x7f070042, are again not in value
	 * order.
	 */
	public static final int email = 0x7f070041;
	public static final int kaixin = 0x7f070050;
	public static final int evernote = 0x7f070042;

	/**
	 * All values here lie between 0x7f070033 and 0x7f070087; release_to_refresh at 0x7f070061 is
	 * declared before refreshing at 0x7f070060.
	 */
	public static final int shortmessage = 0x7f07006f;
	public static final int flickr = 0x7f070048;
	public static final int vkontakte = 0x7f07007e;
	public static final int dropbox = 0x7f070033;
	public static final int wechat = 0x7f070080;
	public static final int wechatmoments = 0x7f070083;
	public static final int pull_to_refresh = 0x7f07005c;
	public static final int release_to_refresh = 0x7f070061;
	public static final int refreshing = 0x7f070060;
	public static final int instagram_client_inavailable = 0x7f07004f;
	public static final int pinterest_client_inavailable = 0x7f07005b;
	public static final int qq_client_inavailable = 0x7f07005d;
	public static final int google_plus_client_inavailable = 0x7f07004a;
	public static final int website = 0x7f07007f;
	public static final int yixin_client_inavailable = 0x7f070087;

	/**
	 * share_canceled and share_completed take 0x7f070066 and 0x7f070067, and no constant in the
	 * class uses 0x7f070068.
	 */
	public static final int yixinmoments = 0x7f070088;
	public static final int share = 0x7f070065;
	public static final int sharing = 0x7f07006e;
	public static final int edit_save_succeed = 0x7f0700a0;
	public static final int select_one_plat_at_least = 0x7f070063;
	public static final int download_faield = 0x7f070031;
	public static final int share_to = 0x7f07006b;
	public static final int share_canceled = 0x7f070066;
	public static final int share_completed = 0x7f070067;
	public static final int share_failed = 0x7f070069;
	public static final int wechatfavorite = 0x7f070082;
	public static final int share_to_mingdao = 0x7f07006c;

	/**
	 * The last two constants are 0x7f07006d, next in value after share_to_mingdao's 0x7f07006c,
	 * and 0x7f070053.
	 */
	public static final int share_to_qzone = 0x7f07006d;
	public static final int list_friends = 0x7f070053;
}
