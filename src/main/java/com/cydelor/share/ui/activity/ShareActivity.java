/*
 * Hosts the share screen. It reads the shared content's URI, an image path and a caller code from
 * the launching intent, then wires the home and back buttons and the overlay view to one result
 * handler. The back key, the back and home buttons and the overlay's camera button each finish the
 * activity with RESULT_OK. Each also sets a shareActivityReturnType extra of 0, 1 or 2, which
 * tells the caller how the user left.
 */
package com.cydelor.share.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.facebook.FacebookSdk;
import com.cydelor.share.ShareIds;
import com.cydelor.share.ShareLayouts;
import com.cydelor.share.ui.widget.ShareOverlayView;

public class ShareActivity extends Activity {
	Uri shareUri;
	String shareImagePath;
	ImageView homeImage, backImage;
	ShareOverlayView overlayView;
	private int callFrom;
	
	/**
	 * Shared by the home and back listeners and the overlay; each sends a message whose what code
	 * picks the return type.
	 */
	Handler returnHandler = new ShareResultHandler(this);
    
    private void initViews() {
    	homeImage = (ImageView) findViewById(ShareIds.share_home_image);
    	backImage = (ImageView) findViewById(ShareIds.share_back_image);
    	homeImage.setOnClickListener(new HomeClickListener(this));
    	backImage.setOnClickListener(new BackClickListener(this));
    	
    	overlayView = (ShareOverlayView) findViewById(ShareIds.share_overlay_view);
    	overlayView.setReturnHandler(returnHandler);
    	overlayView.setShareInfo(shareImagePath, shareUri);
    	overlayView.setFromActivity(callFrom);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Facebook library setup with the application context
        FacebookSdk.sdkInitialize(getApplicationContext());
        
        setContentView(ShareLayouts.activity_share);
        
        shareUri = getIntent().getData();
        shareImagePath = getIntent().getStringExtra("shareImagePath");
        // Defaults to 1 when the extra is absent; the overlay only relabels its camera button for
        // 0.
        callFrom = getIntent().getIntExtra("shareActivityCallFrom", 1);
        
        // Must come after setContentView and the intent reads, because initViews looks up views in
        // the inflated layout and hands shareImagePath, shareUri and callFrom to the overlay.
        initViews();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key skips the handler but sets the same result as the back button, type 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent resultIntent = new Intent();
            resultIntent.putExtra("shareActivityReturnType", 0);
            setResult(RESULT_OK, resultIntent);
            finish();
            result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
