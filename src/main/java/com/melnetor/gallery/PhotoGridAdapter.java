package com.melnetor.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetor.gallery.GalleryUtil.PhotoInfo;
import com.melnetor.selfie720.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Backs a photo list whose rows are either a date header or a row of up to `columns` photo cells.
 * The photos are grouped by date and split into rows by the gallery helper, and each row's view
 * type is chosen by asking the helper whether it is a header. Headers show month, day and weekday
 * derived from the first photo's added time. Photo rows lay out square cells sized from the parent
 * width, load thumbnails through the helper, and attach a click handler per cell that reports the
 * bucket and photo.
 */
public class PhotoGridAdapter extends BaseAdapter {

    public int mode = 0;
    public int columns = 4;
    public int dateMode = 0;
    public int dateCount = 0;
    public int lineCount = 1;
    /**
     * Recomputed from the parent width for every cell, so this starting value is overwritten
     * before it is used.
     */
    public int itemSize = 150;
    
    private ArrayList<ArrayList<PhotoInfo>> groups = null;
    private Context context;
    private GalleryUtil util;
    GalleryUtil.BucketInfo bucket;
    PhotoClickListener clickListener;

    public PhotoGridAdapter(Context context, GalleryUtil.BucketInfo bucket,
            PhotoClickListener listener){
        this.context = context;
        clickListener = listener;
        // The helper comes from getInstance, so every adapter built on the same context shares its
        // cache and loader.
        util = GalleryUtil.getInstance(context);
        
        this.bucket = bucket;
        // Photos are first grouped by date, then split into rows.
        this.groups = util.toRows(util.groupByDate(this.bucket.photos));
    }
    
    /**
     * Replaces both the bucket and the rows, then refreshes the list so it redraws from the new
     * data.
     */
    public void setGroups(ArrayList<ArrayList<PhotoInfo>> groups, GalleryUtil.BucketInfo bucket){
        this.bucket = bucket;
        // The date groups passed in are split into rows before the list refreshes.
        this.groups = util.toRows(groups);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so rows are reached only through the groups list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public int getViewTypeCount() {
        // Must stay at 2, because getItemViewType returns only 0 for headers and 1 for photo rows,
        // and ListView requires each type to be below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return util.isDateHeaderRow(groups.get(position)) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        int viewType = getItemViewType(position);
        
        TextView tv_month = null, tv_day = null;
        TextView tv_weekday = null;
        RelativeLayout layout = null;
        
        // The header and the row layouts keep their child views under different tags, and ListView
        // recycles views only within the same type, so the tag read in the else branch matches the
        // inflated layout.
        if(convertView == null){
            switch(viewType){
            case 0:
                //text header
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_date_text, null);
                tv_month = (TextView) convertView.findViewById(R.id.tv_month);
                tv_day = (TextView) convertView.findViewById(R.id.tv_day);
                tv_weekday = (TextView) convertView.findViewById(R.id.tv_weekday);
                // Each text view is stored under its own id-keyed tag, since the header needs
                // three references and the plain tag holds only one.
                convertView.setTag(R.id.tv_month, tv_month);
                convertView.setTag(R.id.tv_day, tv_day);
                convertView.setTag(R.id.tv_weekday, tv_weekday);
        
                break;
            case 1:
                //image
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_photo_line, null);
                layout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
                convertView.setTag(layout);
                
                break;
            }
            
        }else{
            switch(viewType){
            case 0:
                //text header
                tv_month = (TextView) convertView.getTag(R.id.tv_month);
                tv_day = (TextView) convertView.getTag(R.id.tv_day);
                tv_weekday = (TextView) convertView.getTag(R.id.tv_weekday);
                break;
            case 1:
                //image
                layout = (RelativeLayout) convertView.getTag();
                break;
            }
            
        }
        
        switch(viewType){
        case 0:
                // parse text header
            try{
                
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd");
                // dateAdded is multiplied by 1000L to turn seconds into milliseconds, and the long
                // literal keeps large values from overflowing int arithmetic.
                String day = format.format(new Date(groups.get(position).get(0).dateAdded * 1000L));
                Date date = format.parse(day);
                
                // The pattern yields the year, an abbreviated month name and a two-digit day
                // joined by hyphens, so index 1 is the month and index 2 the day.
                String month = day.split("-")[1];
                String dayOfMonth = day.split("-")[2];
                // The date is parsed back from the formatted day so the weekday matches the local
                // calendar day, and "EE" gives the abbreviated weekday name.
                SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE");
                String weekDay = weekdayFormat.format(date);
                
                if(tv_weekday != null)
                    tv_weekday.setText(weekDay);
                if(tv_month != null)
                    tv_month.setText(month);
                if(tv_day != null)
                    tv_day.setText(dayOfMonth);
            }catch(Exception e){
                e.printStackTrace();
            }
            break;
        case 1:
            //parse image list
            layout.removeAllViews();
            for (int n = 0; n < groups.get(position).size(); n++) {
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(
                        context).inflate(R.layout.choose_imageview, null);
                ImageView iv = (ImageView) rl
                        .findViewById(R.id.imageviewinchoose);
                // With a parent 1080 pixels wide and 4 columns, margin is 1080 / 44 = 24 and
                // itemSize is 270 - 24 = 246, so each cell is 246 pixels square.
                int margin = parent.getWidth() / 44;
                itemSize = parent.getWidth()/ columns;
                itemSize -= margin;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        itemSize, itemSize);
                // Cell n starts at (itemSize + margin) * n, which places the cells above at 0,
                // 270, 540 and 810 pixels; before layout the parent width is 0 and the cells get
                // no size.
                if(n == 0)
                    margin = 0;
                lp.leftMargin = (itemSize + margin) * n;
                layout.addView(rl, lp);

                // This cast requires the adapter's context to be the gallery activity, whose
                // default bitmap serves as the placeholder.
                util.loadImage(groups.get(position).get(n).path, iv,
                        ((GalleryActivity) context).defaultDrawable.getBitmap());
                
                PhotoInfo photoInfo = groups.get(position).get(n);
                
                // Each cell gets its own handler bound to its photo, so a tap reports that photo
                // together with the adapter's current bucket.
                iv.setOnClickListener(new PhotoClickHandler(this, photoInfo));
                
            }
            
            break;
        }
        
        return convertView;
    }
    
}
