/*
 * Supplies the share targets from ShareItem.sortedValues to a grid, inflating one icon-and-name
 * cell per position, with the names hidden when labels are turned off.
 */
package com.cydelor.share.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.share.ShareIds;
import com.cydelor.share.ShareLayouts;
import com.cydelor.share.module.ShareItem;

public class ShareItemAdapter extends BaseAdapter {
	private Context context = null;
	private ShareItem[] items = null;
	private boolean showLabels = true;
	
	public ShareItemAdapter(Context context) {
		super();
		
		this.context = context;
		this.items = ShareItem.sortedValues();
		Log.d("ShareItemAdapter", items.length + "");
	}
	
	/**
	 * Only views built after this call see the new value.
	 */
	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so callers must look items up by position through getItem.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on each call and convertView is ignored, so a GONE label never
		// carries over from a recycled cell.
		View view = LayoutInflater.from(context).inflate(ShareLayouts.share_item, null);
		
		ImageView iconImage = (ImageView) view.findViewById(ShareIds.icon_image);
		iconImage.setImageResource(items[position].getIcon());
		TextView iconTxt = (TextView) view.findViewById(ShareIds.icon_txt);
		iconTxt.setText(items[position].getName());
		if(!showLabels)
			iconTxt.setVisibility(View.GONE);
		
		return view;
	}
}
