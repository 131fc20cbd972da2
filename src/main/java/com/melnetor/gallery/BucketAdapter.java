/*
 * Feeds a grid of photo buckets, one cell per bucket, showing each bucket's name and its cover
 * image. Cells are recycled through a holder kept in the view tag. The cover is loaded through the
 * hosting activity's gallery helper, with the activity's default drawable shown as the
 * placeholder.
 */
package com.melnetor.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetor.gallery.GalleryUtil.BucketInfo;
import com.melnetor.selfie720.R;

import java.util.List;

public class BucketAdapter extends BaseAdapter {
    
    private List<BucketInfo> buckets = null;
	private Context context;

	
	public BucketAdapter(Context context ,List<BucketInfo> buckets){
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers must read buckets by position from the list passed to
		// the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		// A fresh cell is inflated only when there is no recycled view; a recycled one already
		// carries its holder as a tag.
		if(convertView == null){
			holder = new BucketViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bucket_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.floder_image);
			holder.title = (TextView) convertView.findViewById(R.id.floder_text);
			convertView.setTag(holder);
		}else{
			holder = (BucketViewHolder) convertView.getTag();
		}
		// This cast requires the adapter's context to be the gallery activity; the null check only
		// covers a null context.
		GalleryActivity act = (GalleryActivity) context;
		if(act != null){
			BucketInfo currBucket = buckets.get(position);
			holder.title.setText(currBucket.bucketName);
	
			// The activity's default bitmap is handed over as the placeholder for the load.
			act.galleryUtil.loadImage(currBucket.coverPath, holder.image, act.defaultDrawable.getBitmap());

		}
		return convertView;
	}


}
