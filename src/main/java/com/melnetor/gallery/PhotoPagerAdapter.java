/*
 * Supplies one full-screen ImageView per photo to a ViewPager, and the view itself serves as the
 * page key. A page's bitmap is decoded when the page is instantiated and recycled when the page is
 * destroyed, so only the pages the pager keeps alive hold bitmaps. Replacing the list recreates
 * every page.
 */
package com.melnetor.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnetor.gallery.GalleryUtil.PhotoInfo;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter{

    private List<PhotoInfo> photos;
    private Context context;
    private GalleryUtil util;
    
    public PhotoPagerAdapter(List<PhotoInfo> photos, Context context){
        this.photos = photos;
        this.context = context;
        util = GalleryUtil.getInstance(context);
    }
    
    /**
     * The pager rebuilds every page after this, because getItemPosition reports each old page as
     * gone.
     */
    public void setPhotos(List<PhotoInfo> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}

	@Override
    public int getCount() {
        return photos.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so a plain identity check matches a view
        // to its page.
        return view == object;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // item position none: every page is recreated on data change
        return POSITION_NONE;
    }
    @Override
     public void destroyItem(ViewGroup container, int position, Object object) {  
        Log.d("View Pager", "destoryItem");
         // Only ImageView pages are unwired and removed; any other object is left as it is.
         if (object instanceof ImageView) {  
             ImageView iv = (ImageView) object;  
             Drawable d = iv.getDrawable();  
             if (d instanceof BitmapDrawable) {  
                 Bitmap bm = ((BitmapDrawable) d).getBitmap();  
                 if (bm != null && !bm.isRecycled()) {  
                     // The view is cleared before recycle, so it never draws a recycled bitmap.
                     iv.setImageBitmap(null);  
                     bm.recycle();  
                }  
             }  
           container.removeView(iv);
         }  
     }  
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d("View Pager", "instantiateItem");
        String path = photos.get(position).path;
        // The bitmap is decoded on the calling thread before the view is attached, so that call
        // lasts as long as the decode.
        Bitmap b = util.decodeSampledBitmap(path);
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(b);
        container.addView(iv);
         
        return iv;
    }
    

}
