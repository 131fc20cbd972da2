/*
 * Lazily reads a list of emoji image paths from the config.json asset under "collage/emojis" and
 * hands out random distinct subsets of it, which CollageTemplate uses to fill its cells.
 */
package com.melnetor.collage;

import android.content.Context;

import com.melnetor.util.LogUtil;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiRepository extends EncryptedAssetLoader {

    private String[] emojiPaths = null;

    public EmojiRepository(Context context) {
        super(context, "collage/emojis");
    }

    private synchronized void loadEmojis() {
        if (emojiPaths != null) {
            return;
        }
        LogUtil.begin("loadConfig");
        String configText = readTextAsset("config.json");

        try {
            JSONObject configJson = new JSONObject(configText);
            JSONArray configArray = configJson.getJSONArray("list");
            int count = configArray.length();
            // Assigned before the loop, so a failure inside the loop leaves a partly filled array
            // with null tail entries that is not read again; a failure before this line leaves it
            // null, and the next call tries again.
            emojiPaths = new String[count];
            for (int i = 0; i < count; i++) {
                String path = configArray.getString(i);
                emojiPaths[i] = basePath + "/" + path;
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        LogUtil.end("loadConfig");
    }

    /**
     * Returns count distinct paths in random order, seeded from the clock. When the list has fewer
     * than count paths (or could not be read) the result stays all null.
     */
    public String[] pickRandomEmojis(int count) {
        loadEmojis();
        String[] result = new String[count];
        if (emojiPaths == null || emojiPaths.length < count) {
            return result;
        }
        Random random = new Random(System.currentTimeMillis());
        for(int i = 0; i < count;) {
            // nextFloat is in [0,1), so j is normally 0 to length-1; for example, length 10 and
            // 0.37 gives 3.
            int j = (int)((float)emojiPaths.length * random.nextFloat());
            String s = emojiPaths[j];
            boolean notFound = true;
            // Unfilled slots are still null and are skipped; a pick equal to one already kept is
            // drawn again, so the loop runs until count distinct paths are found.
            for (String aResult : result) {
                if (aResult == null) {
                    continue;
                }
                if (s.equals(aResult)) {
                    notFound = false;
                    break;
                }
            }

            if (notFound) {
                result[i] = s;
                i++;
            }
        }

        return result;
    }
}
