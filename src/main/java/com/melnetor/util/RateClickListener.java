/*
 * Handles the rate button of the like-app dialog. It closes the dialog, records likeappOk, opens
 * the app's store page when a network is available, and logs the click.
 */
package com.melnetor.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie720.R;

import java.util.HashMap;

final class RateClickListener implements android.view.View.OnClickListener {
        private final Dialog dialog;
        private final SharedPreferences preferences;
        private final Context context;
        RateClickListener(Dialog dialog, SharedPreferences preferences, Context context) {
            this.dialog = dialog;
            this.preferences = preferences;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            SharedPreferences.Editor editor = preferences.edit();
            // Saved before anything can fail, so the answer is kept even when offline or when no
            // store app exists.
            editor.putBoolean("likeappOk", true);
            editor.commit();
            // When offline, ensureNetworkAvailable has already shown its toast, so nothing more is
            // done here.
            if (AppHelper.ensureNetworkAvailable(context)) {
                try {
                    // The market scheme with this package's own name opens its store listing.
                    // ActivityNotFoundException means no app handles the scheme, and a toast
                    // reports it.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no market app installed
                    Toast.makeText(context, R.string.text_not_installed_market_app, Toast.LENGTH_SHORT).show();
                }

            }
            // Logged in every case, even after a failed launch.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("click_button", "sure");
            Analytics.logEventWithParams(context, "page_event", paramsMap);
        }
    }
