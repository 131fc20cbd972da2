/*
 * Names the editor's drawable ids outside the generated R; each field holds the same int as its R
 * counterpart, so the two can be used interchangeably.
 */
package com.melnetor.faceeditor;

import com.melnetor.selfie720.R;

/**
 * Drawable resource ids of the face editor, taken from the generated R.
 */
public final class EditorDrawableIds {

    /**
     * Three drawables of the button named original, one for each suffix: normal, pressed and
     * disable.
     */
    public static final int but_original_normal = R.drawable.but_original_normal;
    public static final int but_original_pressed = R.drawable.but_original_pressed;
    public static final int but_original_disable = R.drawable.but_original_disable;
    /**
     * Two drawables each for the last and next buttons, a do_select one and an undo one.
     */
    public static final int btn_last_do_select = R.drawable.btn_last_do_select;
    public static final int btn_last_undo = R.drawable.btn_last_undo;
    public static final int btn_next_do_select = R.drawable.btn_next_do_select;
    public static final int btn_next_undo = R.drawable.btn_next_undo;
    /**
     * Five rings numbered 1 to 5; nothing here makes the ids consecutive, so choose one by its
     * field rather than by adding to ring_1.
     */
    public static final int ring_1 = R.drawable.ring_1;
    public static final int ring_2 = R.drawable.ring_2;
    public static final int ring_3 = R.drawable.ring_3;
    public static final int ring_4 = R.drawable.ring_4;
    public static final int ring_5 = R.drawable.ring_5;
    /**
     * Selected drawables for onkey levels 1 to 5.
     */
    public static final int onkey_level_1_select = R.drawable.onkey_level_1_select;
    public static final int onkey_level_2_select = R.drawable.onkey_level_2_select;
    public static final int onkey_level_3_select = R.drawable.onkey_level_3_select;
    public static final int onkey_level_4_select = R.drawable.onkey_level_4_select;
    public static final int onkey_level_5_select = R.drawable.onkey_level_5_select;
    /**
     * Pressed drawables for the same five levels.
     */
    public static final int level_1_pressed = R.drawable.level_1_pressed;
    public static final int level_2_pressed = R.drawable.level_2_pressed;
    public static final int level_3_pressed = R.drawable.level_3_pressed;
    public static final int level_4_pressed = R.drawable.level_4_pressed;
    public static final int level_5_pressed = R.drawable.level_5_pressed;
    /**
     * Deep and light each come as a select drawable and a selector.
     */
    public static final int deep_select = R.drawable.deep_select;
    public static final int btn_deep_selector = R.drawable.btn_deep_selector;
    public static final int light_select = R.drawable.light_select;
    public static final int btn_light_selector = R.drawable.btn_light_selector;
    /**
     * Drawables named for eye and mouth.
     */
    public static final int posting_eye = R.drawable.posting_eye;
    public static final int posting_mouth = R.drawable.posting_mouth;
    /**
     * Help images; the numbering jumps from 06 to 11, so there are ten of them, not fourteen.
     */
    public static final int face_point_help01 = R.drawable.face_point_help01;
    public static final int face_point_help02 = R.drawable.face_point_help02;
    public static final int face_point_help03 = R.drawable.face_point_help03;
    public static final int face_point_help04 = R.drawable.face_point_help04;
    public static final int face_point_help05 = R.drawable.face_point_help05;
    public static final int face_point_help06 = R.drawable.face_point_help06;
    public static final int face_point_help11 = R.drawable.face_point_help11;
    public static final int face_point_help12 = R.drawable.face_point_help12;
    public static final int face_point_help13 = R.drawable.face_point_help13;
    public static final int face_point_help14 = R.drawable.face_point_help14;
}
