/*
 * Gives fixed names to int values and holds nothing else: no methods, no instance state, only
 * public static final int fields set from literals. Each field is therefore a compile-time
 * constant, so the Java compiler copies the number into any class that reads it, and such a class
 * keeps the old number until it is recompiled. Each field can also serve as a switch case label.
 * All values lie between 2131165184 and 2131165438.
 */
package com.melnetor.faceeditor;

/**
 * Several names here also appear in EditorViewIds with other values, such as one_key_beautify,
 * home and share_overlay_go_to_camera, so refer to them by class name. Using one of those shared
 * names through static imports of both classes does not compile.
 */
public final class EditorStringIds {

    /**
     * Declaration order has no meaning here: only the number on the right links a name to its
     * value. For example, this field is declared first but holds 2131165248, which is larger than
     * most of the values below it.
     */
    public static final int edt_tst_load_failed
            = 2131165248;

    public static final int edt_lbl_facetrim
            = 2131165244;

    /**
     * The labels edt_lbl_beforeafter, color, deblemish, enlargeeyes, facetrim, soften and white
     * form the run 2131165240 to 2131165246, in that name order, even though they are declared out
     * of order.
     */
    public static final int edt_lbl_color = 2131165241;

    public static final int app_downloading = 2131165222;

    public static final int app_id = 2131165223;

    public static final int cancel = 2131165224;

    public static final int edt_lbl_deblemish
            = 2131165242;

    public static final int edt_lbl_enlargeeyes
            = 2131165243;

    public static final int file_save_failed = 2131165254;

    public static final int edt_lbl_soften = 2131165245;

    public static final int edt_lbl_white = 2131165246;

    /**
     * Numbered names do not share a run: eye_bag2 is 2131165251, while eye_bag and eye_bag1 are
     * 2131165347 and 2131165348.
     */
    public static final int eye_bag2 = 2131165251;

    public static final int deep_colour = 2131165231;

    /**
     * deblemish_info1, deblemish_info2 and deblemish_size_hint take 2131165228, 2131165229 and
     * 2131165230 in turn.
     */
    public static final int deblemish_info1 = 2131165228;

    public static final int deblemish_info2 = 2131165229;

    public static final int edt_lnl_quitmsg = 2131165247;

    public static final int edt_lbl_beforeafter
            = 2131165240;

    public static final int edt_help_seekbar
            = 2131165239;

    public static final int edt_help_deblemish
            = 2131165238;

    public static final int edt_dlg_wait
            = 2131165237;

    /**
     * edt_lbl_filter is 2131165346, well outside the 2131165240 to 2131165246 run that holds the
     * other edt_lbl_ names.
     */
    public static final int edt_lbl_filter =
            2131165346;

    public static final int eye_bag =
            2131165347;

    public static final int face_point_hint =
            2131165349;

    public static final int eye_bag1 =
            2131165348;

    public static final int ligth_colour =
            2131165265;

    public static final int edit_save_succeed =
            2131165344;

    public static final int one_key_beautify =
            2131165360;

    public static final int network_err_about_hw =
            2131165358;

    public static final int deblemish_size_hint =
            2131165230;

    /**
     * These two values, 2131165220 and 2131165221, sit between the last com_facebook_ value
     * 2131165219 and app_downloading at 2131165222.
     */
    public static final int messenger_send_button_text =
            2131165220;

    public static final int status_bar_notification_info_overflow =
            2131165221;

    public static final int facebook_notinstall_alert =
            2131165350;

    public static final int qq_notinstall_alert =
            2131165363;

    public static final int share_our_app_to_wechat_title =
            2131165373;

    /**
     * The four update_ values are 2131165306 to 2131165309. In numeric order they are cancel_btn,
     * sure_btn, title_txt and version, which is not the order in which they are declared.
     */
    public static final int update_cancel_btn =
            2131165306;

    public static final int update_version =
            2131165309;

    public static final int update_title_txt =
            2131165308;

    public static final int update_sure_btn =
            2131165307;


    public static final int instagram_notinstall_alert =
            2131165355;

    public static final int twitter_notinstall_alert =
            2131165396;

    public static final int wechat_notinstall_alert =
            2131165422;

    public static final int wechatfg =
            2131165423;

    /**
     * The camera and external storage denial messages are adjacent, at 2131165364 and 2131165365.
     */
    public static final int request_for_camera_permission_denied =
            2131165364;

    public static final int request_for_external_storage_permission_denied =
            2131165365;

    public static final int share_status_success =
            2131165379;

    public static final int share_send_to =
            2131165378;

    /**
     * common_cancel (2131165225) and cancel (2131165224) are separate constants, so a value
     * compared against one never equals the other.
     */
    public static final int common_cancel =
            2131165225;

    public static final int common_confirm =
            2131165226;

    public static final int common_network_error =
            2131165227;

    /**
     * A platform name, its sns_label_ form and its _notinstall_alert form each have their own
     * number. For pinterest these are 2131165274, 2131165388 and no alert.
     */
    public static final int pinterest =
            2131165274;

    public static final int instagram =
            2131165262;

    public static final int twitter =
            2131165305;

    public static final int sns_label_tumblr =
            2131165389;

    public static final int sns_label_more =
            2131165387;

    public static final int download_faield =
            2131165233;

    /**
     * The plain wechat names run 2131165312 to 2131165315 (wechat, wechat_client_inavailable,
     * wechatfavorite, wechatmoments). sns_wechat, wechat_notinstall_alert and wechatfg sit far
     * above, at 2131165391, 2131165422 and 2131165423.
     */
    public static final int wechat =
            2131165312;

    public static final int facebook =
            2131165252;

    /**
     * This field holds the largest value in the class, 2131165438.
     */
    public static final int facebook_app_id =
            2131165438;

    /**
     * From here the values 2131165184 to 2131165321 follow one after another with no gaps. They
     * belong to fields declared throughout this class, including some near the top.
     */
    public static final int abc_action_bar_home_description = 2131165184;

    public static final int abc_action_bar_home_description_format = 2131165185;

    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;

    public static final int abc_action_bar_up_description = 2131165187;

    public static final int abc_action_menu_overflow_description = 2131165188;

    public static final int abc_action_mode_done = 2131165189;

    public static final int abc_activity_chooser_view_see_all = 2131165190;

    public static final int abc_activitychooserview_choose_application = 2131165191;

    public static final int abc_capital_off = 2131165192;

    public static final int abc_capital_on = 2131165193;

    public static final int abc_search_hint = 2131165194;

    public static final int abc_searchview_description_clear = 2131165195;

    public static final int abc_searchview_description_query = 2131165196;

    public static final int abc_searchview_description_search = 2131165197;

    public static final int abc_searchview_description_submit = 2131165198;

    public static final int abc_searchview_description_voice = 2131165199;

    public static final int abc_shareactionprovider_share_with = 2131165200;

    public static final int abc_shareactionprovider_share_with_application = 2131165201;

    public static final int abc_toolbar_collapse_description = 2131165202;

    /**
     * app_name at 2131165203 separates the abc_ run, which ends at 2131165202, from the
     * com_facebook_ run, which spans 2131165204 to 2131165219.
     */
    public static final int app_name = 2131165203;

    public static final int com_facebook_image_download_unknown_error = 2131165204;

    public static final int com_facebook_internet_permission_error_message = 2131165205;

    public static final int com_facebook_internet_permission_error_title = 2131165206;

    public static final int com_facebook_like_button_liked = 2131165207;

    public static final int com_facebook_like_button_not_liked = 2131165208;

    public static final int com_facebook_loading = 2131165209;

    public static final int com_facebook_loginview_cancel_action = 2131165210;

    public static final int com_facebook_loginview_log_in_button = 2131165211;

    public static final int com_facebook_loginview_log_in_button_long = 2131165212;

    public static final int com_facebook_loginview_log_out_action = 2131165213;

    public static final int com_facebook_loginview_log_out_button = 2131165214;

    public static final int com_facebook_loginview_logged_in_as = 2131165215;

    public static final int com_facebook_loginview_logged_in_using_facebook = 2131165216;

    public static final int com_facebook_send_button_text = 2131165217;

    public static final int com_facebook_share_button_text = 2131165218;

    public static final int com_facebook_tooltip_default = 2131165219;

    public static final int douban = 2131165232;

    public static final int drag_txt = 2131165234;

    public static final int dropbox = 2131165235;

    public static final int edit_operation_failure_tip = 2131165236;

    public static final int email = 2131165249;

    public static final int evernote = 2131165250;

    public static final int failed_to_start_incentive_page = 2131165253;

    public static final int finish = 2131165255;

    public static final int flickr = 2131165256;

    public static final int foursquare = 2131165257;

    public static final int google_plus_client_inavailable = 2131165258;

    public static final int googleplus = 2131165259;

    public static final int home = 2131165260;

    public static final int incentive_title = 2131165261;

    public static final int instagram_client_inavailable = 2131165263;

    public static final int kaixin = 2131165264;

    public static final int linkedin = 2131165266;

    public static final int list_friends = 2131165267;

    public static final int mingdao = 2131165268;

    public static final int mingdao_share_content = 2131165269;

    public static final int multi_share = 2131165270;

    public static final int neteasemicroblog = 2131165271;

    public static final int photo_smaill = 2131165272;

    public static final int pinch_txt = 2131165273;

    public static final int pinterest_client_inavailable = 2131165275;

    public static final int pull_to_refresh = 2131165276;

    /**
     * qq is declared among the low run, but its value 2131165362 lies far from
     * qq_client_inavailable at 2131165277.
     */
    public static final int qq = 2131165362;

    public static final int qq_client_inavailable = 2131165277;

    public static final int qudou_txt = 2131165278;

    public static final int qzone = 2131165279;

    public static final int refreshing = 2131165280;

    public static final int release_to_refresh = 2131165281;

    public static final int save_share = 2131165282;

    public static final int select_one_plat_at_least = 2131165283;

    public static final int shake2share = 2131165284;

    public static final int share = 2131165285;

    public static final int share_canceled = 2131165286;

    public static final int share_completed = 2131165287;

    public static final int share_fail = 2131165288;

    public static final int share_failed = 2131165289;

    /**
     * The four share_overlay_ values are consecutive, 2131165374 to 2131165377, although they are
     * declared between share_fail and share_succ.
     */
    public static final int share_overlay_go_to_beautify = 2131165374;

    public static final int share_overlay_go_to_camera = 2131165375;

    public static final int share_overlay_go_to_gallery = 2131165376;

    public static final int share_overlay_rating_us = 2131165377;

    public static final int share_succ = 2131165290;

    public static final int share_to = 2131165291;

    public static final int share_to_mingdao = 2131165292;

    public static final int share_to_qzone = 2131165293;

    public static final int sharing = 2131165294;

    public static final int shortmessage = 2131165295;

    /**
     * sina (2131165383) and sinaweibo (2131165296) are distinct values.
     */
    public static final int sina = 2131165383;

    public static final int sinaweibo = 2131165296;

    /**
     * The sns_label_ names and sns_wechat fill 2131165384 to 2131165391 in this order: facebook,
     * flickr, instagram, more, pinterest, tumblr, twitter, then sns_wechat.
     */
    public static final int sns_label_facebook = 2131165384;

    public static final int sns_label_flickr = 2131165385;

    public static final int sns_label_instagram = 2131165386;

    public static final int sns_label_pinterest = 2131165388;

    public static final int sns_label_twitter = 2131165390;

    public static final int sns_msg_network_unavailable = 2131165297;

    public static final int sns_save_image = 2131165298;

    public static final int sns_wechat = 2131165391;

    public static final int sohumicroblog = 2131165299;

    public static final int sohusuishenkan = 2131165300;

    public static final int tencentweibo = 2131165301;

    public static final int text_edit_share_title = 2131165302;

    public static final int text_not_installed_market_app = 2131165303;

    public static final int tumblr = 2131165304;

    public static final int vkontakte = 2131165310;

    public static final int website = 2131165311;

    public static final int wechat_client_inavailable = 2131165313;

    public static final int wechatfavorite = 2131165314;

    public static final int wechatmoments = 2131165315;

    public static final int weibo_oauth_regiseter = 2131165316;

    public static final int weibo_upload_content = 2131165317;

    public static final int yixin = 2131165318;

    public static final int yixin_client_inavailable = 2131165319;

    public static final int yixinmoments = 2131165320;

    /**
     * youdao, at 2131165321, closes the gap-free run that started at 2131165184.
     */
    public static final int youdao = 2131165321;
}
