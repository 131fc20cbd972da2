/*
 * A frame that inflates imageitem_view and holds a photo image plus a separate selection image.
 */
package com.melnetor.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnetor.selfie720.R;

public class ImageItemView extends FrameLayout {

	private ImageView imageView = null;
	private ImageView selectImageView = null;

	public ImageItemView(Context context) {
		super(context);
		initViews();
	}
	    
	public ImageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		
	}
	    
	public ImageItemView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		initViews();
		
		// Index 0 is the first attribute of the styleable array; if unset, glimage_item_selector
		// is used. Only this two-argument constructor, used for XML inflation, applies it.
		TypedArray a = context.obtainStyledAttributes(attrs, com.melnetor.constants.Styleable.ImageItemView);

		int ID = a.getResourceId(0, R.drawable.glimage_item_selector);
		setSelectImage(ID);

		// The TypedArray must be recycled after reading, or the shared instance cannot be reused.
		a.recycle();
	}
	    
	private void initViews() {
		
		inflate(getContext(), R.layout.imageitem_view, this);
		imageView = (ImageView)findViewById(R.id.imageview);
		selectImageView = (ImageView)findViewById(R.id.imageview_sel);
	}
	
	public void setSelectImage(int ID){
		selectImageView.setImageResource(ID);
	}
}
