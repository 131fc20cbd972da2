/*
 * Shows a web page in a WebView behind a loading dialog and closes itself when loading fails or
 * stalls. onCreate creates the Handler and sets active before setupViews, which wires the back
 * button, attaches a progress client and a 30-second timeout client, shows the dialog and starts
 * the load. Those clients dismiss the shared loadingDialog or call dismissAndFinish.
 */
package com.cydelor.activities.modelsearch;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cydelor.activities.IdResources;
import com.cydelor.activities.LayoutResources;
import com.cydelor.activities.StyleResources;

public class GlobalModelSearchActivity extends Activity {
	
	private WebView webView = null;
	Dialog loadingDialog;
    private Handler handler;
    private boolean active = false;
	
	private void setupViews(){
		
		findViewById(IdResources.setting_back_btn).setOnClickListener( new BackButtonListener(this) );
        webView = (WebView)findViewById(IdResources.model_search_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new ModelSearchChromeClient(this));
        
        // Pages must finish loading within 30000 ms of starting, else onTimeout closes the
        // activity.
        ModelSearchWebViewClient webViewClient = new ModelSearchWebViewClient(this, 30000);
        webView.setWebViewClient(webViewClient);
        
        loadingDialog = new Dialog(this, StyleResources.Theme_dialog);
    	loadingDialog.setContentView(LayoutResources.camera_panel_progress);
    	loadingDialog.show();
    	
    	String url = "https://activities.example/model_search/index.html";
		webView.loadUrl(url);
    	
	}
	
	final void dismissAndFinish() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // active is set in onCreate and cleared in onDestroy, so a timeout or error arriving after
        // destruction posts no toast and calls no finish.
        if (active) {
            handler.post(new ShowNetworkErrorTask(this));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_global_model_search);
        
        handler = new Handler();
        active = true;
        
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

}
