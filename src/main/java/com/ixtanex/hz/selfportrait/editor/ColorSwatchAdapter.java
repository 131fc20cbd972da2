/*
 * Supplies color swatch drawables to the face editor's foundation picker. The item whose position
 * equals the face's skinColorId shows a visible focus image. Rows are recycled through a
 * ColorSwatchHolder stored as the view tag.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorViewIds;

class ColorSwatchAdapter extends BaseAdapter {
    EditorViewFace face;
    private LayoutInflater inflater;
    private int[] colors;

    ColorSwatchAdapter(final EditorViewFace face, final int[] colors) {
        this.face = face;
        this.inflater = LayoutInflater.from(face.getContext());
        this.colors = colors;
    }

    @Override
    public int getCount() {
        // A null or empty array yields zero items, so getView is never asked for a position.
        return colors != null && colors.length > 0 ? colors.length : 0;
    }

    @Override
    public Object getItem(final int position) {
        // No item object is exposed; the position also serves as the id.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ColorSwatchHolder holder;
        View view = convertView;
        // A fresh row is inflated and its two images are cached in the holder; recycled rows read
        // the holder from the tag instead of finding the views again.
        if (convertView == null) {
            holder = new ColorSwatchHolder(face);
            view = inflater.inflate(EditorLayoutIds.face_edit_color_item, null);
            holder.swatchImage = (ImageView) view.findViewById(EditorViewIds.color_item_image);
            holder.focusImage = (ImageView) view.findViewById(EditorViewIds.color_item_image_focus);
            view.setTag(holder);
        } else {
            holder = (ColorSwatchHolder) convertView.getTag();
        }

        // Each entry of colors is a drawable resource id that is set directly as the swatch image.
        holder.swatchImage.setImageResource(colors[position]);
        // Focus is reset on every bind, because a recycled row could otherwise keep a focus image
        // from its previous position.
        if (position != face.skinColorId) {
            holder.focusImage.setVisibility(View.GONE);
        } else {
            holder.focusImage.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
