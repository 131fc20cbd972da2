/*
 * Process-wide holder of the collage template list, read lazily from the "list" array of the
 * config.json asset and cached until reload. getCollages builds the list on first use. reload
 * turns off the share lock for templates created afterwards, rebuilds the list, then notifies each
 * listener still reachable. Listeners are held weakly, so registering one does not keep it in
 * memory.
 */
package com.melnetor.collage;

import android.content.Context;

import com.melnetor.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollageRepository extends EncryptedAssetLoader {

    private ArrayList<CollageTemplate> collages = null;
    private List<WeakReference<CollageListener>> listeners = null;
    private static CollageRepository instance = null;

    private CollageRepository(Context context) {
        super(context, "collage");
        listeners = new LinkedList<WeakReference<CollageListener>>();
    }

	/**
	 * Not synchronized; the context passed on the first call is the one the instance keeps, and
	 * later contexts are ignored.
	 */
	public static CollageRepository getInstance(Context context) {
		if (instance == null) {
			instance = new CollageRepository(context);
		}
		return instance;
	}

    private synchronized void loadCollages() {
        if (collages != null) {
            return;
        }
        LogUtil.begin("loadConfig");
        String configText = readTextAsset("config.json");
        collages = new ArrayList<CollageTemplate>();
        try {
            JSONObject configJson = new JSONObject(configText);
            JSONArray configArray = configJson.getJSONArray("list");
            int count = configArray.length();
            for (int i = 0; i < count; i++) {
                String path = configArray.getString(i);

                CollageTemplate collage = new CollageTemplate(context, basePath + "/" + path);
                collages.add(collage);
            }
        } catch (JSONException | NullPointerException e) {
			// A malformed or missing config leaves collages holding whatever templates were added
			// before the failure, possibly none, and it is not read again.
			e.printStackTrace();
        }
        LogUtil.end("loadConfig");
    }

    public ArrayList<CollageTemplate> getCollages() {
        loadCollages();
        return collages;
    }

    public void addListener(CollageListener listener) {
        listeners.add(new WeakReference<CollageListener>(listener));
    }

    public void reload() {
        // Set before rebuilding so the new templates, which parse their config lazily, skip the
        // share lock.
        CollageTemplate.bypassFbLock();
        collages = null;
        loadCollages();
        for (WeakReference<CollageListener> listenerRef : listeners) {
            CollageListener listener = listenerRef == null ? null : listenerRef.get();
            if (listener != null) {
                listener.onCollagesChanged();
            }
        }
    }
}
