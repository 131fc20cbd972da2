/*
 * Handles the decline button of the like-app dialog. It closes the dialog, calls
 * AppHelper.resetLikeAppCounters to restart the launch count and raise the stored limit, and logs
 * the click. Unlike the other two buttons, it does not set likeappOk.
 */
package com.melnetor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.melnetor.analytics.Analytics;

import java.util.HashMap;

final class NoThanksClickListener implements android.view.View.OnClickListener {
        private final Dialog dialog;
        private final Context context;
        NoThanksClickListener(Dialog dialog, Context context) {
            this.dialog = dialog;
            this.context = context;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            AppHelper.resetLikeAppCounters(context);
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("click_button", "no");
            Analytics.logEventWithParams(context, "page_event", paramsMap);
        }
    }
