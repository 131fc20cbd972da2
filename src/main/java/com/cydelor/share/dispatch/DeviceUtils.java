/*
 * Static device checks: whether any network reports a connected state, and whether a package is
 * installed, judged by whether the package manager can find it.
 */
package com.cydelor.share.dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {
    public static boolean isNetworkConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service or null info array counts as offline, and the loop returns on the first
        // CONNECTED entry, so one connected network of any type is enough.
        if (cm != null) {
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        boolean ret = false;
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which leaves ret
            // false.
            pm.getPackageInfo(packageName, 0);
            ret = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }
}
