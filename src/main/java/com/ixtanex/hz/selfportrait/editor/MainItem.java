/*
 * Builds a menu item by inflating a layout with an icon, a label and a "new" badge into this
 * frame. When created from XML, it sets the icon and text from the Item styleable attributes.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetor.faceeditor.EditorViewIds;
import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.StyleableIds;

public class MainItem extends FrameLayout
{
	protected ImageView iconView = null;
	protected ImageView newIconView = null;
	protected TextView labelView = null;

	protected int imageResId = 0;

	public MainItem(Context context)
	{
		super(context);
		initViews();
	}

	public MainItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();

		// Absent attributes give resource id 0; the TypedArray is recycled once both ids are read.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Item);
		int imageResId = a.getResourceId(StyleableIds.Item_image, 0);
		int textResId = a.getResourceId(StyleableIds.Item_text, 0);

		setImage(imageResId);
		setText(textResId);
		a.recycle();
	}

	private void initViews()
	{
		inflate(getContext(), EditorLayoutIds.editor_item_main, this);
		iconView = (ImageView) findViewById(EditorViewIds.editor_main_btn_image);
		labelView = (TextView) findViewById(EditorViewIds.editor_main_btn_text);
		newIconView = (ImageView) findViewById(EditorViewIds.editor_image_new_icon);
	}

	public void setImage(int imageResourceId)
	{
		// The id is kept in a protected field so subclasses can read which image is shown.
		imageResId = imageResourceId;
		iconView.setImageResource(imageResId);
	}
	
	/**
	 * Only makes the badge visible; nothing in this class hides it again.
	 */
	public void setNewImageVisible()
	{
		newIconView.setVisibility(View.VISIBLE);
	}

	public void setText(int textResourceId)
	{
		labelView.setText(textResourceId);
	}
}
