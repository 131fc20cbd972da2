/*
 * Shows short text toasts by reusing one cached Toast. The first call creates it from the given
 * context, and later calls only change its text and duration and show it again.
 */
package com.cydelor.share.dispatch;

import android.content.Context;
import android.widget.Toast;

import java.util.WeakHashMap;

public class ToastUtils {
    private static WeakHashMap<String, Toast> toasts = new WeakHashMap<String, Toast>();

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showFormattedToast(Context ctx, int duration, String format, Object... args) {
        Toast toast = toasts.get("");
        String msg = String.format(format, args);
        if (toast == null) {
            // The unformatted pattern is only the initial text; setText below replaces it with
            // msg.
            toast = Toast.makeText(ctx, format, duration);
            toasts.put("", toast);
        }
        toast.setText(msg);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        showFormattedToast(context, Toast.LENGTH_SHORT, "%s", text);
    }
}
