// Stand-in for the Umeng feedback SDK's conversation, kept on the device in the
// "umeng_feedback" preferences as a JSON array of {"dev": boolean, "content": text}.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public interface SyncListener {
        void onReceiveDevReply(List<DevReply> replies);

        void onSendUserReply(List<Reply> replies);
    }

    private final SharedPreferences prefs;

    public Conversation(Context context) {
        prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    private JSONArray load() {
        try {
            return new JSONArray(prefs.getString("conversation", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public List<Reply> getReplyList() {
        JSONArray array = load();
        List<Reply> replies = new ArrayList<Reply>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String content = item.optString("content");
            replies.add(item.optBoolean("dev") ? new DevReply(content) : new Reply(content));
        }
        return replies;
    }

    public void addUserReply(String content) {
        try {
            JSONArray array = load();
            array.put(new JSONObject().put("dev", false).put("content", content));
            prefs.edit().putString("conversation", array.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands the listener the developer replies not handed over before ("handed_dev_replies"
     * counts them) and the user's messages the conversation holds.
     */
    public void sync(SyncListener listener) {
        // Nothing goes over the network in this stub, unlike the real SDK. Every user message the
        // conversation holds goes to onSendUserReply on each call, not just newly sent ones.
        // Developer replies come only from what is already stored.
        List<DevReply> devReplies = new ArrayList<DevReply>();
        List<Reply> userReplies = new ArrayList<Reply>();
        int handed = prefs.getInt("handed_dev_replies", 0);
        int devCount = 0;
        for (Reply reply : getReplyList()) {
            if (reply instanceof DevReply) {
                if (devCount++ >= handed)
                    devReplies.add((DevReply) reply);
            } else {
                userReplies.add(reply);
            }
        }
        prefs.edit().putInt("handed_dev_replies", devCount).commit();
        listener.onReceiveDevReply(devReplies);
        listener.onSendUserReply(userReplies);
    }
}
