/*
 * Caches one bucket cell's image and title views so a recycled cell skips its findViewById
 * lookups.
 */
package com.melnetor.gallery;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder
{

    BucketViewHolder(BucketAdapter adapter)
    {
        this.adapter = adapter;
    }

    final BucketAdapter adapter;
    ImageView image;
    TextView title;
}
