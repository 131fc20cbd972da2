/*
 * Names fixed int values in the range 2131558400 to 2131558880 and holds nothing else. It has no
 * methods and no mutable state. Each public static final int field is set from a literal, so it is
 * a compile-time constant that the compiler inlines into any class reading it, and it can serve as
 * a switch case label. Classes that read a field keep the inlined number until they are recompiled
 * after a change here.
 */
package com.melnetor.faceeditor;

/**
 * Some names repeat names in EditorStringIds with different numbers, for example home (2131558404
 * here, 2131165260 there) and one_key_beautify. Qualify such names with the class, since static
 * imports of both make the shared simple name unusable.
 */
public final class EditorViewIds {

    /**
     * The panel values are not adjacent: top is 2131558714 and bottom is 2131558715, then
     * editor_filter_seek takes 2131558716 before overlay at 2131558717.
     */
    public static final int editor_panel_top = 2131558714;
    public static final int editor_panel_bottom = 2131558715;
    public static final int editor_panel_overlay = 2131558717;
    public static final int editor_label_ba = 2131558710;
    public static final int editor_button_ba = 2131558709;
    /**
     * The undo button value 2131558671 lies inside the 2131558653 to 2131558729 run, between
     * top_bar_rl at 2131558670 and line_image at 2131558672.
     */
    public static final int editor_deblemish_undobn = 2131558671;
    public static final int editor_button_confirm = 2131558668;
    public static final int editor_button_cancel = 2131558667;
    public static final int editor_bar_txt = 2131558712;
    /**
     * In both display pairs the layout value is exactly one less than the view value: 2131558728
     * and 2131558729 here, and 2131558707 and 2131558708 for editor_display_.
     */
    public static final int face_display_layout = 2131558728;
    public static final int face_display_view = 2131558729;
    public static final int face_point_image = 2131558713;
    public static final int editor_display_layout = 2131558707;
    public static final int editor_display_view = 2131558708;
    /**
     * The editor_button_ values from load through save run 2131558683 to 2131558696. Numerically,
     * facetrim (2131558690) comes before enlargeeyes (2131558691), although it is declared after
     * it.
     */
    public static final int editor_button_load = 2131558683;
    public static final int editor_button_crop = 2131558684;
    public static final int editor_button_filter = 2131558685;
    public static final int editor_button_facesoften = 2131558686;
    public static final int editor_button_facewhiten = 2131558687;
    public static final int editor_button_facecolor = 2131558688;
    public static final int editor_button_deblemish = 2131558689;
    public static final int editor_button_enlargeeyes = 2131558691;
    public static final int editor_button_facetrim = 2131558690;
    public static final int editor_button_eyebag = 2131558692;
    public static final int editor_button_eyecircle = 2131558693;
    public static final int editor_button_brighteyes = 2131558694;
    public static final int editor_button_back = 2131558695;
    public static final int editor_button_save = 2131558696;
    /**
     * title_txt through editor_trim_seek take 2131558697 to 2131558703, directly after
     * editor_button_save.
     */
    public static final int title_txt = 2131558697;
    public static final int opter_rl = 2131558698;
    public static final int last_opter_rl = 2131558699;
    public static final int last_opter = 2131558700;
    public static final int next_opter_rl = 2131558701;
    public static final int next_opter = 2131558702;
    public static final int editor_trim_seek = 2131558703;
    public static final int camera_cheelview_layout = 2131558644;
    /**
     * The three whiten_button_ values are consecutive, 2131558704 to 2131558706, in the order
     * soften, whiten, color.
     */
    public static final int whiten_button_soften = 2131558704;
    public static final int whiten_button_whiten = 2131558705;
    public static final int whiten_button_color = 2131558706;
    /**
     * level_item_ll is 2131558660, and the five onekey levels follow it as 2131558661 to
     * 2131558665 in level order. For example, level 3 is 2131558663.
     */
    public static final int level_item_ll = 2131558660;
    public static final int editor_onekey_level_1 = 2131558661;
    public static final int editor_onekey_level_2 = 2131558662;
    public static final int editor_onekey_level_3 = 2131558663;
    public static final int editor_onekey_level_4 = 2131558664;
    public static final int editor_onekey_level_5 = 2131558665;
    public static final int editor_deblemish_seekbar = 2131558673;
    public static final int line_image = 2131558672;
    public static final int main_opter_ll = 2131558674;
    /**
     * big_button is 2131558675. The next value, 2131558676, belongs to button2, which is declared
     * much further down.
     */
    public static final int big_button = 2131558675;
    public static final int one_key_beautify = 2131558681;
    public static final int top_bar_rl = 2131558670;
    public static final int bottom_soften_rl = 2131558666;
    public static final int eye_button = 2131558677;
    public static final int shine_button = 2131558679;
    public static final int black_button = 2131558678;
    /**
     * filter_frame_fl (2131558720) sits between color_grid (2131558719) and color_item_image
     * (2131558721), not next to the other filter names.
     */
    public static final int filter_frame_fl = 2131558720;
    public static final int bottom_face_bar_ll = 2131558724;
    public static final int face_button_back = 2131558725;
    public static final int face_button_done = 2131558726;
    public static final int face_hint_rl = 2131558727;
    public static final int color_grid = 2131558719;
    public static final int face_color_ll = 2131558718;
    public static final int editor_button_face = 2131558711;
    /**
     * These seven fields fill 2131558653 to 2131558659. By number the crop pair (2131558655,
     * 2131558656) comes before editor_main_btn_image, editor_image_new_icon and
     * editor_main_btn_text.
     */
    public static final int icon_image = 2131558653;
    public static final int icon1_image = 2131558654;
    public static final int editor_main_btn_image = 2131558657;
    public static final int editor_crop_btn_image = 2131558655;
    public static final int editor_crop_btn_text = 2131558656;
    public static final int editor_image_new_icon = 2131558658;
    public static final int editor_main_btn_text = 2131558659;
    public static final int color_item_image = 2131558721;
    public static final int color_item_image_focus = 2131558722;
    /**
     * The dialog and confirm values form an unbroken run from 2131558592 to 2131558605.
     * cancel_image, declared last in this group, takes 2131558596 from the middle of the run.
     */
    public static final int back_dialog_confirm = 2131558592;
    public static final int back_dialog_cancel = 2131558593;
    public static final int title_ll = 2131558594;
    public static final int dialog_header = 2131558595;
    public static final int dialog_context = 2131558600;
    public static final int bottom_bar_ll = 2131558601;
    public static final int dialog_leftbutton = 2131558598;
    public static final int dialog_rightbutton = 2131558599;
    public static final int opter_ll = 2131558597;
    public static final int confirm_message_rl = 2131558604;
    public static final int confirm_button_confirm = 2131558602;
    public static final int confirm_button_cancel = 2131558603;
    public static final int confirm_message = 2131558605;
    public static final int cancel_image = 2131558596;
    /**
     * load_ll is 2131558620, apart from the msg_ll group, which runs 2131558631 to 2131558636.
     */
    public static final int load_ll = 2131558620;
    public static final int msg_ll = 2131558631;
    public static final int txt1 = 2131558632;
    public static final int txt2 = 2131558633;
    public static final int txt3 = 2131558634;
    public static final int message_rl = 2131558635;
    public static final int check_phone_image = 2131558636;
    /**
     * bottom_yuan through light_txt cover 2131558643 to 2131558652. camera_cheelview_layout
     * (2131558644) and camera_cheelview (2131558645) take two of those numbers even though they
     * are declared elsewhere.
     */
    public static final int bottom_yuan = 2131558643;
    public static final int center_line = 2131558646;
    public static final int deep_layout = 2131558647;
    public static final int deep_image = 2131558648;
    public static final int deep_txt = 2131558649;
    public static final int light_layout = 2131558650;
    public static final int light_image = 2131558651;
    public static final int light_txt = 2131558652;
    /**
     * save_succeed_layout (2131558773) starts a run that continues with the share_overlay_ fields
     * declared near the end, 2131558774 to 2131558778.
     */
    public static final int save_succeed_layout = 2131558773;
    public static final int editor_filter_seek = 2131558716;

    /**
     * The com_facebook_ values cover 2131558581 to 2131558587. linearLayout and
     * alter_dialog_main_text follow them as 2131558588 and 2131558589.
     */
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131558584;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131558587;
    public static final int com_facebook_body_frame = 2131558583;
    public static final int com_facebook_button_xout = 2131558585;
    public static final int com_facebook_fragment_container = 2131558581;
    public static final int com_facebook_login_activity_progress_bar = 2131558582;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131558586;
    /**
     * top_camera_rl through share_overlay_view take 2131558572 to 2131558575. time_progressbar is
     * 2131558577, so no field here holds 2131558576.
     */
    public static final int time_progressbar = 2131558577;
    public static final int share_back_image = 2131558573;
    public static final int share_home_image = 2131558574;
    public static final int share_overlay_view = 2131558575;
    public static final int top_camera_rl = 2131558572;
    public static final int camera_cheelview = 2131558645;
    /**
     * dialog_share_main (2131558809) is one above icon_txt (2131558808), the reverse of their
     * declaration order.
     */
    public static final int dialog_share_main = 2131558809;
    public static final int icon_txt = 2131558808;
    /**
     * The four magic_cate and new-filter values are consecutive, 2131558751 to 2131558754.
     */
    public static final int iv_magic_cate_bk = 2131558751;
    public static final int iv_magic_cate_cover = 2131558752;
    public static final int tv_magic_cate_text = 2131558753;
    public static final int iv_new_filter = 2131558754;

    /**
     * These fourteen fields fill 2131558759 to 2131558772 with no gaps. By number the order is
     * messenger_send_button, action0, cancel_action, status_bar_latest_event_content,
     * media_actions, action_divider, line1, time, chronometer, text2, line3, text, info and
     * end_padder.
     */
    public static final int messenger_send_button = 2131558759;
    public static final int cancel_action = 2131558761;
    public static final int action0 = 2131558760;
    public static final int action_divider = 2131558764;
    public static final int end_padder = 2131558772;
    public static final int media_actions = 2131558763;
    public static final int chronometer = 2131558767;
    public static final int text = 2131558770;
    public static final int line3 = 2131558769;
    public static final int text2 = 2131558768;
    public static final int line1 = 2131558765;
    public static final int time = 2131558766;
    public static final int info = 2131558771;
    public static final int status_bar_latest_event_content = 2131558762;
    /**
     * icon_share and text_share are adjacent at 2131558780 and 2131558781.
     */
    public static final int icon_share = 2131558780;
    public static final int text_share = 2131558781;
    /**
     * The helpview pair holds the two largest values in the class, 2131558879 and 2131558880.
     */
    public static final int helpview_image = 2131558879;
    public static final int helpview_message = 2131558880;

    /**
     * From here to the end, together with the short groups that follow, the values fill 2131558400
     * to 2131558516 without gaps. action_bar_activity_content at 2131558400 is the smallest value
     * in the class.
     */
    public static final int action_bar_root = 2131558497;
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558501;
    public static final int action_bar = 2131558502;
    public static final int action_context_bar = 2131558503;
    public static final int action_bar_subtitle = 2131558471;
    public static final int search_edit_frame = 2131558508;
    public static final int search_mag_icon = 2131558509;
    public static final int search_plate = 2131558510;
    public static final int search_src_text = 2131558511;
    public static final int search_close_btn = 2131558512;
    public static final int submit_area = 2131558513;
    public static final int search_go_btn = 2131558514;
    public static final int search_voice_btn = 2131558515;
    public static final int action_bar_spinner = 2131558401;
    public static final int select_dialog_listview = 2131558516;
    public static final int list_item = 2131558477;
    public static final int icon = 2131558478;
    public static final int title = 2131558479;
    public static final int buttonPanel = 2131558480;
    public static final int topPanel = 2131558483;
    public static final int parentPanel = 2131558482;
    public static final int scrollView = 2131558488;
    public static final int spacer = 2131558481;
    public static final int contentPanel = 2131558486;
    public static final int title_template = 2131558484;
    public static final int alertTitle = 2131558485;
    public static final int customPanel = 2131558491;
    public static final int custom = 2131558492;
    public static final int expanded_menu = 2131558493;
    public static final int shortcut = 2131558495;
    public static final int checkbox = 2131558494;
    public static final int radio = 2131558496;

    /**
     * The sns_item_ values run 2131558408 to 2131558422. The three empty entries come first, and
     * the named ones follow in declared order.
     */
    public static final int sns_item_empty1 = 2131558408;
    public static final int sns_item_empty2 = 2131558409;
    public static final int sns_item_empty3 = 2131558410;
    public static final int sns_item_facebook = 2131558411;
    public static final int sns_item_flickr = 2131558412;
    public static final int sns_item_kaixin = 2131558413;
    public static final int sns_item_mengmei = 2131558414;
    public static final int sns_item_mixi = 2131558415;
    public static final int sns_item_qzone = 2131558416;
    public static final int sns_item_renren = 2131558417;
    public static final int sns_item_sina = 2131558418;
    public static final int sns_item_sohu = 2131558419;
    public static final int sns_item_tencent = 2131558420;
    public static final int sns_item_tumblr = 2131558421;
    public static final int sns_item_twitter = 2131558422;
    public static final int split_action_bar = 2131558423;
    public static final int up = 2131558424;
    /**
     * The four direction values are 2131558425 to 2131558428 in the order bottomToTop,
     * leftToRight, rightToLeft, topToBottom, so their numeric order differs from the order shown.
     */
    public static final int topToBottom = 2131558428;
    public static final int bottomToTop = 2131558425;
    public static final int leftToRight = 2131558426;
    public static final int rightToLeft = 2131558427;
    public static final int decor_content_parent = 2131558500;
    public static final int action_mode_bar_stub = 2131558498;
    public static final int action_mode_bar = 2131558499;
    public static final int search_bar = 2131558505;
    public static final int search_badge = 2131558506;
    public static final int search_button = 2131558507;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_menu_divider = 2131558402;
    /**
     * listMode, normal and tabMode hold 2131558429, 2131558430 and 2131558431, the reverse of
     * their declaration order.
     */
    public static final int tabMode = 2131558431;
    public static final int normal = 2131558430;
    public static final int listMode = 2131558429;
    public static final int image = 2131558475;
    public static final int default_activity_button = 2131558476;
    public static final int expand_activities_button = 2131558474;
    public static final int activity_chooser_view_content = 2131558473;
    public static final int action_mode_close_button = 2131558472;
    public static final int action_bar_title = 2131558470;
    public static final int large = 2131558468;
    public static final int small = 2131558469;
    public static final int never_display = 2131558467;
    /**
     * never (2131558450) and always (2131558447) are separate from never_display (2131558467) and
     * display_always (2131558466). No pair of these shares a value.
     */
    public static final int never = 2131558450;
    public static final int always = 2131558447;
    public static final int beginning = 2131558444;
    public static final int middle = 2131558446;
    public static final int end = 2131558445;
    public static final int ifRoom = 2131558449;
    public static final int withText = 2131558451;
    public static final int wrap_content = 2131558452;
    public static final int open_graph = 2131558453;
    public static final int page = 2131558454;
    public static final int box_count = 2131558456;
    public static final int button = 2131558457;
    public static final int standard = 2131558458;
    /**
     * The six position names fill 2131558459 to 2131558464, in the order bottom, inline, top,
     * center, left, right.
     */
    public static final int left = 2131558463;
    public static final int right = 2131558464;
    public static final int top = 2131558461;
    public static final int bottom = 2131558459;
    public static final int center = 2131558462;
    public static final int inline = 2131558460;
    /**
     * The blend names take 2131558439 to 2131558443, in the order multiply, screen, src_atop,
     * src_in, src_over.
     */
    public static final int screen = 2131558440;
    public static final int src_over = 2131558443;
    public static final int src_in = 2131558442;
    public static final int src_atop = 2131558441;
    public static final int multiply = 2131558439;

    /**
     * linearLayout (2131558588) sits just after the com_facebook_ run, not in the low run around
     * it.
     */
    public static final int linearLayout = 2131558588;

    public static final int alter_dialog_main_text = 2131558589;
    public static final int automatic = 2131558465;
    public static final int button2 = 2131558676;
    public static final int collapseActionView = 2131558448;
    public static final int disableHome = 2131558432;
    public static final int display_always = 2131558466;
    public static final int edit_query = 2131558504;
    /**
     * editor_filter_recyclerView (2131558680) falls between shine_button (2131558679) and
     * one_key_beautify (2131558681).
     */
    public static final int editor_filter_recyclerView = 2131558680;
    public static final int editor_label_title = 2131558669;
    public static final int filter_new_icon = 2131558723;
    /**
     * This home is 2131558404, in the low run. EditorStringIds.home is a different number.
     */
    public static final int home = 2131558404;
    public static final int homeAsUp = 2131558433;
    public static final int item_touch_helper_previous_elevation = 2131558405;
    public static final int none = 2131558434;
    public static final int one_key_beautify_line = 2131558682;
    public static final int progress_circular = 2131558406;
    public static final int progress_horizontal = 2131558407;
    public static final int scrollIndicatorDown = 2131558490;
    public static final int scrollIndicatorUp = 2131558487;
    /**
     * The share_overlay_ values here are 2131558774 to 2131558778: button_layout, go_to_camera,
     * ratingus, grid_layout, grid. go_to_camera also exists in EditorStringIds with another value.
     */
    public static final int share_overlay_button_layout = 2131558774;
    public static final int share_overlay_go_to_camera = 2131558775;
    public static final int share_overlay_grid = 2131558778;
    public static final int share_overlay_grid_layout = 2131558777;
    public static final int share_overlay_ratingus = 2131558776;
    public static final int showCustom = 2131558435;
    public static final int showHome = 2131558436;
    public static final int showTitle = 2131558437;
    public static final int textSpacerNoButtons = 2131558489;
    public static final int unknown = 2131558455;
    /**
     * useLogo (2131558438) is declared last but its value lies inside the low gap-free run.
     */
    public static final int useLogo = 2131558438;
}
