/*
 * Integer id constants for the collage package, referenced by field name. CollageListItemView
 * passes collage_thumb and collage_lock to findViewById to reach its thumbnail and lock image
 * views. Most fields are initialized inline and so are compile-time constants. collage_lock and
 * collage_thumb are blank finals assigned in the static block at the end, which changes how
 * referencing code sees them.
 */
package com.melnetor.collage;

public final class CollageIds {
	/**
	 * Fields initialized inline like this are constant variables, which javac copies into every
	 * class that references them, so changing a value here only takes effect in callers once they
	 * are recompiled.
	 */
	public static final int action0 = 2131558760;
	public static final int action_bar = 2131558502;
	public static final int action_bar_activity_content = 2131558400;
	public static final int action_bar_container = 2131558501;
	public static final int action_bar_root = 2131558497;
	public static final int action_bar_spinner = 2131558401;
	public static final int action_bar_subtitle = 2131558471;
	public static final int action_bar_title = 2131558470;
	public static final int action_context_bar = 2131558503;
	public static final int action_divider = 2131558764;
	public static final int action_menu_divider = 2131558402;
	public static final int action_menu_presenter = 2131558403;
	public static final int action_mode_bar = 2131558499;
	public static final int action_mode_bar_stub = 2131558498;
	public static final int action_mode_close_button = 2131558472;
	public static final int activity_chooser_view_content = 2131558473;
	public static final int alertTitle = 2131558485;
	public static final int always = 2131558447;
	public static final int beginning = 2131558444;
	public static final int buttonPanel = 2131558480;
	public static final int cancel_action = 2131558761;
	public static final int checkbox = 2131558494;
	public static final int chronometer = 2131558767;
	/**
	 * Blank final assigned once in the static initializer below, so it is not a constant
	 * expression: code using it reads the value at run time instead of having it copied in at
	 * compile time, and it cannot serve as a switch case label.
	 */
	public static final int collage_lock;
	/**
	 * Assigned in the same static block as collage_lock, with the same consequences;
	 * CollageListItemView finds its thumbnail ImageView with this id.
	 */
	public static final int collage_thumb;
	public static final int collapseActionView = 2131558448;
	public static final int contentPanel = 2131558486;
	public static final int custom = 2131558492;
	public static final int customPanel = 2131558491;
	public static final int decor_content_parent = 2131558500;
	public static final int default_activity_button = 2131558476;
	public static final int disableHome = 2131558432;
	public static final int edit_query = 2131558504;
	public static final int end = 2131558445;
	public static final int end_padder = 2131558772;
	public static final int expand_activities_button = 2131558474;
	public static final int expanded_menu = 2131558493;
	public static final int home = 2131558404;
	public static final int homeAsUp = 2131558433;
	public static final int icon = 2131558478;
	public static final int ifRoom = 2131558449;
	public static final int image = 2131558475;
	public static final int info = 2131558771;
	public static final int item_touch_helper_previous_elevation = 2131558405;
	public static final int line1 = 2131558765;
	public static final int line3 = 2131558769;
	public static final int listMode = 2131558429;
	public static final int list_item = 2131558477;
	public static final int media_actions = 2131558763;
	public static final int middle = 2131558446;
	public static final int multiply = 2131558439;
	public static final int never = 2131558450;
	public static final int none = 2131558434;
	public static final int normal = 2131558430;
	public static final int parentPanel = 2131558482;
	public static final int progress_circular = 2131558406;
	public static final int progress_horizontal = 2131558407;
	public static final int radio = 2131558496;
	public static final int screen = 2131558440;
	public static final int scrollIndicatorDown = 2131558490;
	public static final int scrollIndicatorUp = 2131558487;
	public static final int scrollView = 2131558488;
	public static final int search_badge = 2131558506;
	public static final int search_bar = 2131558505;
	public static final int search_button = 2131558507;
	public static final int search_close_btn = 2131558512;
	public static final int search_edit_frame = 2131558508;
	public static final int search_go_btn = 2131558514;
	public static final int search_mag_icon = 2131558509;
	public static final int search_plate = 2131558510;
	public static final int search_src_text = 2131558511;
	public static final int search_voice_btn = 2131558515;
	public static final int select_dialog_listview = 2131558516;
	public static final int shortcut = 2131558495;
	public static final int showCustom = 2131558435;
	public static final int showHome = 2131558436;
	public static final int showTitle = 2131558437;
	public static final int spacer = 2131558481;
	public static final int split_action_bar = 2131558423;
	public static final int src_atop = 2131558441;
	public static final int src_in = 2131558442;
	public static final int src_over = 2131558443;
	public static final int status_bar_latest_event_content = 2131558762;
	public static final int submit_area = 2131558513;
	public static final int tabMode = 2131558431;
	public static final int text = 2131558770;
	public static final int text2 = 2131558768;
	public static final int textSpacerNoButtons = 2131558489;
	public static final int time = 2131558766;
	public static final int time_progressbar = 2131558577;
	public static final int title = 2131558479;
	public static final int title_template = 2131558484;
	public static final int topPanel = 2131558483;
	public static final int up = 2131558424;
	public static final int useLogo = 2131558438;
	public static final int withText = 2131558451;
	public static final int wrap_content = 2131558452;

	static {
		// Runs once during class initialization, so every read of these two fields that happens
		// after initialization sees the values set here.
		collage_lock = 2131558750;
		collage_thumb = 2131558749;
	}
}
