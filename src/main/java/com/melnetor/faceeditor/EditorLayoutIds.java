/*
 * Names the editor's layout ids outside the generated R; each equals its R.layout value, so views
 * can inflate through this class without importing R.
 */
package com.melnetor.faceeditor;

import com.melnetor.selfie720.R;

/**
 * Layout resource ids of the face editor, taken from the generated R.
 */
public final class EditorLayoutIds {

    /**
     * The base view, then the main screen's bottom and top panels, its help overlay and its list
     * item.
     */
    public static final int editor_view_base = R.layout.editor_view_base;
    public static final int editor_panel_main_bottom = R.layout.editor_panel_main_bottom;
    public static final int editor_panel_main_top = R.layout.editor_panel_main_top;
    public static final int edit_main_help_view = R.layout.edit_main_help_view;
    public static final int editor_item_main = R.layout.editor_item_main;
    /**
     * One bottom panel for each editing tool, plus the one-key beautify layout.
     */
    public static final int editor_panel_trim_bottom = R.layout.editor_panel_trim_bottom;
    public static final int editor_panel_deblemish_bottom = R.layout.editor_panel_deblemish_bottom;
    public static final int editor_panel_filter_bottom = R.layout.editor_panel_filter_bottom;
    public static final int editor_panel_color_bottom = R.layout.editor_panel_color_bottom;
    public static final int editor_one_key_beautify = R.layout.editor_one_key_beautify;
    public static final int editor_panel_eye_bottom = R.layout.editor_panel_eye_bottom;
    public static final int editor_panel_whiten_bottom = R.layout.editor_panel_whiten_bottom;
    /**
     * The color grid and its cell, then the filter list item.
     */
    public static final int face_edit_color_gridview = R.layout.face_edit_color_gridview;
    public static final int face_edit_color_item = R.layout.face_edit_color_item;
    public static final int filter_item = R.layout.filter_item;
    public static final int touch_view = R.layout.touch_view;
    public static final int dialog_back = R.layout.dialog_back;
    /**
     * CommonHelpView inflates this into itself when it is constructed.
     */
    public static final int common_help_view = R.layout.common_help_view;
    public static final int face_point_activity = R.layout.face_point_activity;
}
