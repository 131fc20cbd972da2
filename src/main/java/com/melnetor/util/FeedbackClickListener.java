/*
 * Handles the feedback button of the like-app dialog. It closes the dialog and records likeappOk.
 * It opens the Umeng feedback screen when online, or shows a network-error toast otherwise, and
 * logs the click.
 */
package com.melnetor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie720.R;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;

final class FeedbackClickListener implements android.view.View.OnClickListener {
        private final Dialog dialog;
        private final SharedPreferences preferences;
        private final Context context;
        FeedbackClickListener(Dialog dialog, SharedPreferences preferences, Context context) {
            this.dialog = dialog;
            this.preferences = preferences;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            SharedPreferences.Editor editor = preferences.edit();
            // Committed before the network check, so the prompt counts as answered even when
            // offline.
            editor.putBoolean("likeappOk", true);
            editor.commit();
            if (!MiscUtil.isNetworkConnected(context)) {
                Toast.makeText(context, R.string.common_network_error, Toast.LENGTH_SHORT).show();
            } else {
                FeedbackAgent agent = new FeedbackAgent(context);
                agent.startFeedbackActivity();
            }
            // The analytics event is sent whether or not the feedback screen opened.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("click_button", "feedback");
            Analytics.logEventWithParams(context, "page_event", paramsMap);
        }
    }
