/*
 * Int resource identifiers for animations, kept as constants in a final class. BaseActivity passes
 * slide_in and slide_out to overridePendingTransition whenever it starts an activity for a result.
 * The values must match the resources the app is built with, so change them only alongside those
 * resources.
 */
package com.melnetor.faceeditor;

public final class AnimRes
{

public static final int abc_fade_in = 2131034112;
public static final int abc_fade_out = 2131034113;
public static final int abc_grow_fade_in_from_bottom = 2131034114;
public static final int abc_popup_enter = 2131034115;
public static final int abc_popup_exit = 2131034116;
public static final int abc_shrink_fade_out_from_bottom = 2131034117;
public static final int abc_slide_in_bottom = 2131034118;
public static final int abc_slide_in_top = 2131034119;
public static final int abc_slide_out_bottom = 2131034120;
public static final int abc_slide_out_top = 2131034121;
public static final int anim_vert_seeekbar = 2131034122;
public static final int cycle_7 = 2131034123;
public static final int fade = 2131034124;
public static final int hide = 2131034125;
public static final int hold = 2131034126;
public static final int jump = 2131034127;
public static final int push_out = 2131034129;
public static final int shake = 2131034130;
public static final int shrink_to_middle = 2131034132;
/**
 * Used together with slide_out for every transition that BaseActivity starts.
 */
public static final int slide_in = 2131034133;
public static final int slide_in_back = 2131034134;
public static final int slide_out = 2131034135;
public static final int slide_out_back = 2131034136;
public static final int start_alpha = 2131034137;
public static final int transition_in = 2131034138;
public static final int transition_out = 2131034139;
public static final int welcome_alpha = 2131034140;
public static final int zoom_enter = 2131034141;
public static final int zoom_exit = 2131034142;

}
