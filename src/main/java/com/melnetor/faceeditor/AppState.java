/*
 * One shared state object for the process, created on the first getInstance call, holding the app
 * context, screen size, editor reference, update response and version information. Loading the
 * class also loads two native libraries. context must be set before getWatermark, getVersionCode
 * or saveVersionIfAbsent is called, because all three read it.
 */
package com.melnetor.faceeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixtanex.hz.selfportrait.editor.EditorActivity;
import com.melnetor.selfie720.R;
import com.umeng.update.UpdateResponse;

import java.util.Locale;

public class AppState {
	private static final int VERSION_NOT_EXISTS = -1;
	
	private static AppState instance = null;
	
	public EditorActivity editorActivity = null;
	
	public Context context = null;
	public int screenWidth = 0;
	public int screenHeight = 0;

	/**
	 * The camera side's selected filter and the user's country, which open-screen items are
	 * matched against.
	 */
	public int filterIndex = 0;
	public String countryCode = Locale.getDefault().getCountry();
	
	public boolean loaded = false;
	
	static {
		// Runs once, when the class is first initialised; MainApplication loads the same libraries
		// and also stlport_shared.
		System.loadLibrary("FacialOutline");
		System.loadLibrary("makeupengine");
	}
	
	/**
	 * Computed from the external storage path when the class is first initialised, not on each
	 * use.
	 */
	public static final String resDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/HerCamera/.res"; 

	private SharedPreferences prefs = null;

    private String versionName = null;
    /**
     * Stays VERSION_NOT_EXISTS until a lookup in loadPackageInfo succeeds.
     */
    private int versionCode = VERSION_NOT_EXISTS;

    public UpdateResponse updateResponse = null;

	private Bitmap watermark = null;
	
	private AppState() {
	}
	
	public static AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}
	
	/**
	 * The logo drawn into saved photos and collages, decoded once.
	 */
	public Bitmap getWatermark() {
		if (watermark == null) {
			watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark);
		}
		return watermark;
	}

    private void loadPackageInfo() {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            
            versionCode = pi.versionCode;
            versionName = pi.versionName; 
            
        } catch (PackageManager.NameNotFoundException e) {	
            e.printStackTrace();
        }
    }
    
    /**
     * Asks the package manager again on every call instead of caching the result.
     */
    public int getVersionCode() {
        loadPackageInfo();
        return versionCode;
    }
    
	/**
	 * Stores the current version code under key only when no int is stored there yet. It returns
	 * true only on that first write: on first launch the key is absent, so the code is stored and
	 * true is returned, and later calls return false.
	 */
	public boolean saveVersionIfAbsent(String key) {
		boolean saved = false;
		
		if (prefs == null) {
			prefs = context.getSharedPreferences("config_pref", Context.MODE_PRIVATE);
		}
		int lastVersionCode = prefs.getInt(key, VERSION_NOT_EXISTS);
		
		if (lastVersionCode == VERSION_NOT_EXISTS) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, getVersionCode());
			editor.commit();
			
			saved = true;
		}
		
		return saved;
	}
}
