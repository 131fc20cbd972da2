/*
 * Filter list item for the editor that shows its selected state by making the cover image visible
 * with a seek-bar drawable.
 */
package com.melnetor.selfie.editor;

import android.content.Context;
import android.view.View;

import com.melnetor.filter.FilterListItemView;
import com.melnetor.selfie720.R;

public class EditorFilterItemView extends FilterListItemView {

	public EditorFilterItemView(Context context) {
		super(context);
	}

	@Override
    public void showSelected() {
        coverImage.setImageResource(R.drawable.filter_item_seekbar);
        coverImage.setVisibility(View.VISIBLE);
    }

}
