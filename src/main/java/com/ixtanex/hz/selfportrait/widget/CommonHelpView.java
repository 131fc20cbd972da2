/*
 * A RelativeLayout that inflates the shared help layout into itself when constructed, so its
 * children exist right away.
 */
package com.ixtanex.hz.selfportrait.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melnetor.faceeditor.EditorLayoutIds;

/**
 * Help overlay shown over a panel the first time it opens.
 */
public class CommonHelpView extends RelativeLayout
{
	public CommonHelpView(Context context)
	{
		super(context);
		inflate(context, EditorLayoutIds.common_help_view, this);
	}
}
