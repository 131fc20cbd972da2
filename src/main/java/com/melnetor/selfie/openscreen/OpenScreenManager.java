/*
 * Supplies the splash-screen bitmap shown at start from a locally cached list of dated,
 * country-filtered screen items and their cached images. When the stored day-of-month differs from
 * today's, getOpenScreenBitmap starts a background fetchConfig. That fetch gets the item list from
 * OpenScreenServer, rewrites the JSON config file and saves each image to a private file named
 * with the "openScreenFile" prefix. Reads use only the cache: the current item is chosen from the
 * stored list, and a missing list or image just starts a background download for a later launch,
 * so the first launches can return null. The single instance comes from getInstance.
 */
package com.melnetor.selfie.openscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.melnetor.analytics.Analytics;
import com.melnetor.faceeditor.AppState;
import com.melnetor.util.ImageLoader;
import com.melnetor.util.MiscUtil;
import com.cydelor.server.openscreen.OpenScreenItem;
import com.cydelor.server.openscreen.OpenScreenItemBuilder;
import com.cydelor.server.openscreen.OpenScreenResponse;
import com.cydelor.server.openscreen.OpenScreenServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenScreenManager {
	/**
	 * Set by fetchConfig on a worker thread and replaced on each call.
	 */
	OpenScreenServer configClient;
	OpenScreenResponse config;
	
	/**
	 * Private, so the eager instance created below is the only one.
	 */
	private OpenScreenManager(){};
	/**
	 * Returns false, starting nothing, only when the day-of-month saved under
	 * "openScreenConfigDataKey" equals today's and the config file loads. Otherwise it starts a
	 * CheckConfigTask thread, saves today's day and returns true. On a first run the stored
	 * default is 0, which "dd" never yields, so a fetch always starts.
	 */
	private boolean checkConfigDaily(Context context){
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		Date today = new Date(System.currentTimeMillis());
		int now = Integer.valueOf(sdf.format(today));
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
		if (now == sharedPreferences.getInt("openScreenConfigDataKey", 0) && loadScreenListFromFile(context) != null) return false;
		
		Thread checkConfigThread = new Thread(new CheckConfigTask(this, context));	
		checkConfigThread.setName("CheckConfigThread");
		checkConfigThread.start();
		
		// Saved before the fetch finishes, so a later call on the same day with a loadable file
		// skips fetching even if this fetch fails.
		editor.putInt("openScreenConfigDataKey", now);
		editor.commit();
		return true;
	}
	
	/**
	 * Runs on the CheckConfigTask and FetchConfigTask threads. A null or unsuccessful response
	 * leaves the saved file and images as they were.
	 */
	final void fetchConfig(Context context){
		configClient = new OpenScreenServer(context); 		

        config = configClient.fetchConfig();
		if (config == null || config.isSuccess() == false) {
			Log.e(TAG, "getOpenScreenConfig response failed");
			return;
		}
		// The list is saved before the images are fetched, so a reader may find items whose image
		// file does not exist yet; loadCachedImage handles that case by scheduling a download.
		saveScreenList(context, config.getItems());

		for (OpenScreenItem item:config.getItems()) {
			loadScreenImage(context, item);
		}
	}
	/**
	 * Reads the cache first and returns the decoded private file if there is one. Otherwise it
	 * downloads imgUrl when the device reports a network connection and writes the image back as
	 * PNG under the same name, so the next read finds it. Returns null when neither works; if
	 * writing fails, the error is only logged and the downloaded bitmap is still returned.
	 */
	final Bitmap loadScreenImage(Context context, OpenScreenItem item){
		if(item == null) return null;

		Bitmap bitmap = null;
		FileInputStream in = null;
		try {
			in = context.openFileInput("openScreenFile"+item.getImageName());
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			MiscUtil.closeQuietly(in);
		}
		
		if (bitmap != null) return bitmap;
		
		if (item.imgUrl != null 
				&& com.melnetor.util.MiscUtil.isNetworkConnected(context)) {
			bitmap = com.melnetor.util.ImageLoader.loadBitmap(item.imgUrl);
		}
		
		if (bitmap == null) return null;

		try {
			FileOutputStream out = context.openFileOutput("openScreenFile"+item.getImageName(), Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Keys must match those read in parseScreenList, including "star_date". Texts are URL-encoded,
	 * as parseScreenList decodes them.
	 */
	private String toJson(OpenScreenItem item) {
		// Numbers are written unquoted and strings quoted; the last key has no trailing comma, so
		// the object stays valid JSON.
		String jsonstr = "";
		jsonstr += "{\n";
		
		jsonstr += "\"code\":" + item.code + ",\n";
		jsonstr += "\"title\":\"" + URLEncoder.encode(item.title) + "\",\n";
		jsonstr += "\"flag\":" + item.flag + ",\n";
		jsonstr += "\"imgurl\":\"" + URLEncoder.encode(item.imgUrl) + "\",\n";
		jsonstr += "\"action\":\"" + URLEncoder.encode(item.action) + "\",\n";
		jsonstr += "\"star_date\":\"" + URLEncoder.encode(item.startDate) + "\",\n";
		jsonstr += "\"end_date\":\"" + URLEncoder.encode(item.endDate) + "\",\n";
		jsonstr += "\"country\":\"" + URLEncoder.encode(item.country) + "\",\n";
		jsonstr += "\"version\":" + item.version + "\n";

		jsonstr += "}";
		
		return jsonstr;
	}
	
	/**
	 * Writes {"screen":[...]} with a comma after every item but the last. For three items, entries
	 * 0 and 1 get ",\n" and entry 2 gets "\n"; an empty list gives an empty array. MODE_PRIVATE
	 * replaces any earlier config file.
	 */
	private void saveScreenList(Context context, List<OpenScreenItem> list) {
		String jsonstr = "";
		jsonstr += "{\n";
		
		jsonstr += "\"screen\":[\n";
		
		for (int i = 0; i < list.size()-1; i++) {
			jsonstr += toJson(list.get(i));
			jsonstr += ",\n";
		}
		if (list.size() != 0) {
			jsonstr += toJson(list.get(list.size()-1));
			jsonstr += "\n";
		}
		
		jsonstr += "]\n";
		
		jsonstr += "}\n";
		try {
			FileOutputStream out = context.openFileOutput("openScreenFile"+"config", Context.MODE_PRIVATE);
			out.write(jsonstr.getBytes());
			out.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			
		}
	}
	/**
	 * An absent key is not set on the builder, so that field keeps the builder's default; string
	 * values are URL-decoded to undo toJson.
	 */
	private List<OpenScreenItem> parseScreenList(JSONObject o) throws JSONException {
		List<OpenScreenItem> list = new ArrayList<OpenScreenItem>();

		JSONArray array = o.getJSONArray("screen");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			OpenScreenItemBuilder builder = new OpenScreenItemBuilder();
			if (item.has("code")) {
				builder.setCode(item.getInt("code"));
			}
			if (item.has("title")) {
				builder.setTitle(URLDecoder.decode(item.getString("title")));
			}
			if (item.has("flag")) {
				builder.setFlag(item.getInt("flag"));
			}
			if (item.has("imgurl")) {
				builder.setImgUrl(URLDecoder.decode(item.getString("imgurl")));
			}
			if (item.has("action")) {
				builder.setAction(URLDecoder.decode(item.getString("action")));
			}
			if (item.has("star_date")) {
				builder.setStartDate(URLDecoder.decode(item.getString("star_date")));
			}
			if (item.has("end_date")) {
				builder.setEndDate(URLDecoder.decode(item.getString("end_date")));
			}
			if (item.has("country")) {
				builder.setCountry(URLDecoder.decode(item.getString("country")));
			}
			if (item.has("version")) {
				builder.setVersion(item.getInt("version"));
			}
			list.add(builder.build());
		}
		
		return list;
	}
	
	/**
	 * Reads the whole config file into a string in 1024-byte chunks. If the file is missing, the
	 * string stays empty, parsing fails and an empty list is returned, so the result is never
	 * null.
	 */
	private List<OpenScreenItem> loadScreenListFromFile(Context context) {
		String result = "";
		try {
			String filename = "openScreenFile"+"config";
			FileInputStream inputStream = context.openFileInput(filename);

		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    byte[] buff=new byte[1024];
		    int len=0;
		    while ((len=inputStream.read(buff))!=-1){
		        baos.write(buff, 0, len);
		    }
		    baos.close();
		    inputStream.close();

		    result = baos.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		List<OpenScreenItem> list = new ArrayList<OpenScreenItem>();		
		try {
            JSONObject object = new JSONObject(result);
			list = parseScreenList(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Used when today's check has already run. With an empty cached list it starts a
	 * FetchConfigTask and returns null; otherwise it returns the current item's cached image, or
	 * null.
	 */
	private Bitmap getFallbackImage(Context context) {
		List<OpenScreenItem> list = loadScreenListFromFile(context);
		if (list == null || list.size() == 0) {
			//nothing cached yet: fetch the config from the server
			Thread fetchConfigThread = new Thread(new FetchConfigTask(this, context));	
			fetchConfigThread.setName("getOpenScreenImageFromNetThread");
			fetchConfigThread.start();
			Log.e(TAG,"getOpenScreenImageFromFile null");
			Log.e(TAG,"getOpenScreenListFromFile size=0");
		}
		else{
			OpenScreenItem item = getCurrentOpenScreen(list);
			if (item == null) {
				Log.e(TAG, "getCurrentOpenScreen failed");
			} else {
				return  loadCachedImage(context, item);
			}
		}
		return null;
	}
	
	/**
	 * Never downloads on the calling thread. On a cache miss it starts a LoadImageTask so the
	 * image is on disk for a later launch, and returns null now; on a hit it logs an
	 * "open_screen_event" with the item's string form.
	 */
	private Bitmap loadCachedImage(Context context, OpenScreenItem item) {
		//will load once later. Not real time
		Bitmap bitmap = null;
		if(item != null){
			FileInputStream in = null;
			try {
				in = context.openFileInput("openScreenFile"+item.getImageName());
				bitmap = BitmapFactory.decodeStream(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				MiscUtil.closeQuietly(in);
			}
			//for open screen event
			if(bitmap == null){
				Log.e(TAG,"getOpenScreenImageFromFile failed");				
				Thread getOpenScreenImageThread = new Thread(new LoadImageTask(this, context, item));	
				getOpenScreenImageThread.setName("getOpenScreenImageLocalFailedThread");
				getOpenScreenImageThread.start();
			}
			else{
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("open_screen", "" + item);
				Analytics.logEventWithParams(context, "open_screen_event", map);
			}
		}
		return bitmap;
	}
	

	/**
	 * When checkConfigDaily starts a fetch, the list read here is still the one on disk from
	 * before that fetch completes.
	 */
	public Bitmap getOpenScreenBitmap(Context context) {
		if (checkConfigDaily(context)) {
			
			List<OpenScreenItem> list = loadScreenListFromFile(context);
			
			if (list == null || list.size() == 0) return null;
			
			OpenScreenItem item = getCurrentOpenScreen(list);			
			if (item == null) {
				Log.e(TAG, "getCurrentOpenScreen failed");
			} else {
				return  loadCachedImage(context, item);
			}
		} else {
			return getFallbackImage(context);
		}
		
		return null;
	}

	/**
	 * Keeps the active item (started before now, ending after now) with the latest start date
	 * whose country matches. The start comparison runs before the country test. For example, if A
	 * started ten days ago and B five days ago and both are active, B wins when its country
	 * matches; otherwise A stays. An item with the same start instant does not replace the one
	 * already kept.
	 */
	private OpenScreenItem getCurrentOpenScreen(List<OpenScreenItem> list) {
		Date curDate = new Date(System.currentTimeMillis());

		OpenScreenItem currentOpenScreen = null;

		if (list == null || list.size() == 0) {
			Log.e(TAG, "getCurrentOpenScreen input null or size=0");
			return currentOpenScreen;
		}
		for (OpenScreenItem item : list) {
			if (item.getStartDate().before(curDate) && item.getEndDate().after(curDate)){
				if (currentOpenScreen==null || currentOpenScreen.getStartDate().before(item.getStartDate())){
					if (matchesCountry(item)) {
						currentOpenScreen = item;
					}
				}
			}
		}
		return currentOpenScreen;
	}
	
	/**
	 * A null or empty country matches every country; otherwise the test is a substring check, so
	 * "CN,US" matches the code "US".
	 */
	private boolean matchesCountry(OpenScreenItem item) {
		if (item.country == null || item.country.equals("") 
				|| item.country.contains(AppState.getInstance().countryCode))
			return true;
		return false;
	}

	private static String TAG = "OpenScreenManager";
	/**
	 * Created eagerly when the class loads.
	 */
	private static OpenScreenManager instance = new OpenScreenManager();
	public static OpenScreenManager getInstance() {
		return instance;
	}
}
