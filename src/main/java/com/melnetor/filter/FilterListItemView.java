/*
 * Filter list entry that inflates its own layout with a thumbnail, a name label, a cover image and
 * a "new" badge. The cover is switched between selected, empty and hidden by three methods, and
 * setFilterThumb tints its background from the thumbnail. The badge shown by setAsNew is hidden by
 * consumeNew.
 */
package com.melnetor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetor.selfie720.R;

public class FilterListItemView extends RelativeLayout {
    private Context context = null;
    private ImageView bkImage = null;
    private TextView nameText = null;
    private FilterConfig filter = null;
    protected ImageView coverImage = null;

    private boolean checked = false;
    private boolean isNew = false;
    
    public FilterListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FilterListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    
    /**
     * Runs from both constructors after context is stored, so the lookups below find the inflated
     * children.
     */
    protected void initViews() {
        inflate(context, R.layout.item_filter_list, this);
        
        bkImage = (ImageView)findViewById(R.id.iv_magic_cate_bk);
        nameText = (TextView)findViewById(R.id.tv_magic_cate_text);
        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);  
        // -1 repeats the marquee without limit when the name does not fit.
        nameText.setMarqueeRepeatLimit(-1);  
        coverImage = (ImageView)findViewById(R.id.iv_magic_cate_cover);
    }
    
    public void showSelected(){
    	coverImage.setVisibility(View.VISIBLE);
    	coverImage.setImageResource(R.drawable.filter_item_select);
    }
    
    /**
     * Keeps the cover visible but empty, so only the background color from setFilterThumb shows.
     */
    public void clearCover(){
    	coverImage.setImageBitmap(null);
    	coverImage.setVisibility(View.VISIBLE);
    }
    
    public void hideCover(){
    	coverImage.setVisibility(View.GONE);
    }
    
    /**
     * True only on the first call after setAsNew, which also hides the badge; false until setAsNew
     * runs again.
     */
    public boolean consumeNew() {
        if (isNew) {
            isNew = false;
            findViewById(R.id.iv_new_filter).setVisibility(View.GONE);
            return true;
        }
        return false;
    }
    
    public FilterConfig getFilter() {
        return filter;
    }
    
    public String getFilterName() {
        return nameText != null ? nameText.getText().toString() : null;
    }

    public void setAsNew() {
        isNew = true;
        findViewById(R.id.iv_new_filter).setVisibility(View.VISIBLE);
    }
    
    public void setFilter(FilterConfig filter) {
        this.filter = filter;
    }
    
    public void setFilterName(String strName) {
        nameText.setText(strName);
    }
    
    public void setFilterThumb(Bitmap bitmap) {
        if (bitmap != null) {
            bkImage.setImageBitmap(bitmap);
            // Reading (4,4) needs a bitmap at least 5 by 5; RGB is kept and alpha forced to 0xDD,
            // so 0xFF336699 becomes 0xDD336699.
            int pixel = bitmap.getPixel(4, 4);
            pixel &= 0xFFFFFF;
            pixel |= 0xDD << 24;
            coverImage.setBackgroundColor(pixel);
        }
    }
}
