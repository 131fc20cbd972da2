/*
 * Static helpers for the app's dialogs, its launch and usage counters, filter and collage unlocks,
 * and network checks. Each counter method reads a SharedPreferences file, works out new values and
 * writes them through one editor with commit, so the writes finish before the method returns. The
 * "isFilterUnlocked" file is shared: updateFilterUnlockState appends names to its
 * semicolon-separated new-filter list, and removeNewFilterName takes them out. recordLikeAppLaunch
 * advances the like-app preferences file and resetLikeAppCounters resets it; the decline button of
 * showLikeAppDialog calls the reset. Collage unlock flags live in "isCollageUnlocked", and setting
 * one reloads the CollageRepository.
 */
package com.melnetor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.cydelor.share.dispatch.ToastUtils;
import com.melnetor.collage.CollageRepository;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.selfie720.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppHelper {

	public static void showProgressDialog(Activity activity, Runnable runnable, Handler handler)
	{
		// The dialog is shown before the worker thread starts. The same dialog is passed into
		// ProgressTask so the task can reach it later; DismissDialogTask reads it back as
		// task.dialog.
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		dialog.setContentView(R.layout.camera_panel_progress);
        // The dialog is not cancelable, so back cannot close it and it stays up until code
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        
        Thread thread = new Thread(new ProgressTask(activity, runnable, dialog, handler));
        thread.start();
	}

	public static void showEasterEggDialog(Context activity, DismissCallback callback)
	{
		final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_easter_egg_open);
		// The button only dismisses the dialog. The dismiss listener below drives the callback, so
		// the callback fires on any dismissal, not only a button press.
		dialog.findViewById(R.id.btn_get_it).setOnClickListener(new EasterEggDismissClick(dialog));

        dialog.setOnDismissListener(new EasterEggDismissListener(callback));
        dialog.show();
	}
	
    // Callback value : 0-princess 1-love;
    public static void updateFilterUnlockState(Context context, FilterUnlockCallback callback) {
        // The first call only seeds the counters and never unlocks anything or calls back. Later
        // calls restore earlier unlocks into FilterLibrary, count the launch and update the day
        // streak. They unlock Princess once the thresholds are met, or Believe on the day
        // isValentineDay matches.
        SharedPreferences sp = context.getSharedPreferences("isFilterUnlocked",
                context.MODE_PRIVATE);
        long lastTime = sp.getLong("lastFilterLaunchTime", 0);
        SharedPreferences.Editor editor = sp.edit();
        if (lastTime == 0) {
            // first launch
            lastTime = System.currentTimeMillis();
            editor.putLong("lastFilterLaunchTime", lastTime);
            editor.putInt("launchFilterCount", 1);
            editor.putBoolean("isFilterUnlocked", false);

            // The list is seeded with a "null;" entry only when it is empty, so names appended
            // later follow a closing semicolon.
            String newName = sp.getString("newFilterNameList", "");
            if (newName.equals("")) {
                editor.putString("newFilterNameList", "null;");
            }
            editor.commit();
        } else {
            // not first launch
            boolean unlocked = sp.getBoolean("isFilterUnlocked", false);
            // Unlocks recorded on earlier launches are reapplied to FilterLibrary on each later
            // launch.
            if (unlocked) {
                FilterLibrary.unlockPrincess();
            }
            boolean lovelocked = sp.getBoolean("isLoveFilterUnlocked", false);
            if (lovelocked) {
                FilterLibrary.unlockBelieve();
            }
            long currentTime = System.currentTimeMillis();
            // Counts total launches: a stored 1 becomes 2 on the second launch.
            int count = sp.getInt("launchFilterCount", 1) + 1;
            int countByDay = sp.getInt("launchFilterCountByDay", 1);
            // Both day checks count whole 24-hour periods since the previous launch, not calendar
            // dates. A gap of 30 hours extends the streak, 5 hours leaves it unchanged, and 50
            // hours resets it to 1.
            if (isConsecutiveDay(lastTime, currentTime)) {
                countByDay++;
                editor.putInt("launchFilterCountByDay", countByDay);
            } else if (!isSameDay(lastTime, currentTime)) {
                editor.putInt("launchFilterCountByDay", 1);
            }
            editor.putInt("launchFilterCount", count);
            // The timestamp is updated on every launch, so the streak measures the gaps between
            // successive launches.
            editor.putLong("lastFilterLaunchTime", currentTime);
            // Princess unlocks when total launches reach 12 or the streak reaches 3, and only
            // while it is not yet unlocked. Once the flag is true this first branch runs on every
            // later launch, so the unlock and the callback happen once. On the launch that unlocks
            // Princess the Valentine check is not reached.
            if ((count < 12 && countByDay < 3) || unlocked) {

                if(isValentineDay() && !lovelocked) {

                    FilterLibrary.unlockBelieve();

                    callback.onUnlocked(1);

                    editor.putBoolean("isLoveFilterUnlocked", true);

                    // The old list is read from the stored preferences, not the pending editor,
                    // and written back with the new name appended.
                    String oldName = sp.getString("newFilterNameList", "");
                    String newName = oldName + "Believe;";
                    editor.putString("newFilterNameList", newName);
                }
            }else{

                FilterLibrary.unlockPrincess();

                callback.onUnlocked(0);

                editor.putBoolean("isFilterUnlocked", true);

                String oldName = sp.getString("newFilterNameList", "");
                String newName = oldName + "Princess;";
                editor.putString("newFilterNameList", newName);
            }
            // One commit writes the counters, the timestamp and any unlock flags together.
            editor.commit();
        }
    }

    public static void showValentineBoxDialog(Context activity, ValentineBoxCallback callback){
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_valentine_box_open);
        // As with the easter-egg dialog, the button only dismisses and the dismiss listener calls
        // onBoxClosed.
        dialog.findViewById(R.id.btn_get_it).setOnClickListener(new ValentineDismissClick(dialog));
        dialog.setOnDismissListener(new ValentineDismissListener(callback));
        dialog.show();
    }

    /**
     * Rebuilds the semicolon-separated list without any entry equal to name. Example:
     * "null;Princess;Believe;" with name "Princess" splits into three entries and becomes
     * "null;Believe;".
     */
    public static void removeNewFilterName(Context context, String name) {
        if(name.equals("Moon")){
            // Removing "Moon" also removes "Moonlight". The recursive call commits before this
            // call reads the list below, so the outer write keeps the inner removal instead of
            // overwriting it.
            removeNewFilterName(context, "Moonlight");
        }
        SharedPreferences preference = context.getSharedPreferences("isFilterUnlocked",
                context.MODE_PRIVATE);
        String string = preference.getString("newFilterNameList", "");
        String[] split = string.split(";");
        String newString = "";
        for (int i = 0; i < split.length; i++) {
            if (!split[i].equals(name)) {
                newString += split[i] + ";";
            }
        }
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("newFilterNameList", newString);
        editor.commit();
    }

    public static void showLikeAppDialog(Context context, boolean newMsg) {
        final SharedPreferences preferences = context.getSharedPreferences("likeapp20151130",
                Context.MODE_PRIVATE);

        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_like_app);
        // Outside touches are ignored and BackKeyListener swallows back, so the dialog closes only
        // through its three buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        // Decline resets the like-app counters; the feedback and rate buttons both set likeappOk
        // in the same preferences.
        dialog.findViewById(R.id.btn_no_thanks).setOnClickListener(new NoThanksClickListener(dialog, context));
        dialog.findViewById(R.id.btn_feedback).setOnClickListener(new FeedbackClickListener(dialog, preferences, context));
        dialog.findViewById(R.id.btn_ok_sure).setOnClickListener(new RateClickListener(dialog, preferences, context));

        dialog.show();
    }

    private static boolean isValentineDay(){
        // Formats the current time in the default time zone and compares its year, month and day
        // with one fixed day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String curTime = sdf.format(curDate);
        String[] split = curTime.split("-");
        return (split[0].equals("2016")&&split[1].equals("02")&&split[2].equals("14"));
    }

    /**
     * Integer division counts whole elapsed days, so a gap of 7.9 days gives 7 and passes, while 8
     * days fails; a negative gap also passes.
     */
    public static boolean isWithinLastWeek(long fromTime, long toTime) {
        // 86,400,000 ms fits in an int, so the multiplication does not overflow.
        long oneday = 1000 * 3600 * 24;
        return ((toTime - fromTime) / (oneday) <= 7);
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null manager, a null array or any
     * exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                if (infos != null) {
                    for (int i = 0; i < infos.length; i++) {
                        if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isCollageFacebookUnlocked(Context context, int CollageItem) {
        boolean isUnlocked = false;
        SharedPreferences sp = context.getSharedPreferences("isCollageUnlocked", context.MODE_PRIVATE);
        // Only item 1 is recognised; any other value returns false.
        switch (CollageItem) {
            case 1://COLLAGE_FACEBOOK
                isUnlocked = sp.getBoolean("isCollageFaceBookUnlocked",false);
                break;
        }
        return isUnlocked;
    }

    public static boolean wasShownToday(SharedPreferences preferences) {
        // The key is today's date in the default time zone, in the same format markShownToday
        // writes, so the pair gives a once-per-day flag. Keys from earlier days stay in place.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        Date curDate = new Date(System.currentTimeMillis());
        String tempDay = sdf.format(curDate);
        return preferences.getBoolean(tempDay, false);
    }

    public static void syncCollageUnlock(Context context) {
        // If the collage is already unlocked, rewriting the flag through setCollageUnlocked makes
        // the repository reload.
        if(isCollageFacebookUnlocked(context,1)){
            setCollageUnlocked(context, 1);
        }
    }


    public static void setCollageUnlocked(Context context, int CollageItem) {
        SharedPreferences sp = context.getSharedPreferences("isCollageUnlocked", context.MODE_PRIVATE);
        // Only item 1 is handled, and the flag is committed before the repository reloads; any
        // other value does nothing.
        switch (CollageItem) {
            case 1:
                sp.edit().putBoolean("isCollageFaceBookUnlocked", true).commit();
                CollageRepository repository = CollageRepository.getInstance(context);
                repository.reload();
                break;
        }
    }

    public static void markShownToday(SharedPreferences preferences) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        Date curDate = new Date(System.currentTimeMillis());
        String tempDay = sdf.format(curDate);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(tempDay, true);
        editor.commit();
    }

    private static boolean isConsecutiveDay(long first, long second) {
        long oneday = 1000 * 3600 * 24;
        // True when the elapsed time is at least 24 hours and under 48 hours, whatever the
        // calendar dates.
        return ((second - first) / (oneday) == 1);
    }

    public static void recordLikeAppLaunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("likeapp20151130",
                Context.MODE_PRIVATE);
        // A stored 0 means no previous launch, which is also the value resetLikeAppCounters
        // writes.
        long fromTime = preferences.getLong("lastlaunchtime", 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (fromTime == 0) {
            editor.putLong("lastlaunchtime", System.currentTimeMillis());
            editor.putInt("launchCountIn7days", 1);
            editor.commit();
        } else {
            long toTime = System.currentTimeMillis();
            // Launches more than 7 whole days apart leave the count unchanged rather than
            // resetting it; the timestamp moves forward either way.
            if (isWithinLastWeek(fromTime, toTime)) {
                int count = preferences.getInt("launchCountIn7days", 1) + 1;
                editor.putInt("launchCountIn7days", count);
            }
            editor.putLong("lastlaunchtime", toTime);
            editor.commit();
        }

    }

    private static boolean isSameDay(long first, long second) {
        long oneday = 1000 * 3600 * 24;
        // True for any gap under 24 hours. Because division truncates toward zero, a negative gap
        // of less than 24 hours also counts.
        return ((second - first) / (oneday) == 0);
    }

    private static boolean isDifferentDay(long first, long second) {
        // Unlike isSameDay and isConsecutiveDay, this compares calendar dates in the default time
        // zone, so 23:00 and 01:00 the next morning count as different days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
        Date firstDate = new Date(first);
        Date secondDate = new Date(second);
        String firstDay = format.format(firstDate);
        String secondDay = format.format(secondDate);
        return !firstDay.equals(secondDay);
    }

    public static boolean ensureNetworkAvailable(Context context) {

        // Uses MiscUtil's check rather than isNetworkConnected in this class, and shows a toast
        // when offline.
        if (!MiscUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(context, R.string.sns_msg_network_unavailable);
            return false;
        } else {
            return true;
        }

    }

    public static void resetLikeAppCounters(Context context) {
        SharedPreferences preference = context.getSharedPreferences("likeapp20151130",
                Context.MODE_PRIVATE);
        // The limit starts at 4 and grows by 2 per reset up to 8: 4 becomes 6, then 8, then stays
        // 8.
        int times = preference.getInt("limitlaunchlength", 4);
        if (times < 8) {
            times += 2;
        }
        SharedPreferences.Editor editor = preference.edit();
        // Zeroing the last launch time sends the next recordLikeAppLaunch into its first-launch
        // branch, which restarts the count at 1.
        editor.putLong("lastlaunchtime", 0);
        editor.putInt("launchCountIn7days", 0);
        editor.putInt("limitlaunchlength", times);
        editor.commit();
    }

    /**
     * Counts total launches and the number of distinct launch days.
     */
    public static void recordTotalLaunch(Context context) {
        SharedPreferences preference = context.getSharedPreferences("TotalLaunchCount",
                Context.MODE_PRIVATE);
        long lastTime = preference.getLong("LastLaunchTime", 0);
        SharedPreferences.Editor editor = preference.edit();
        if (lastTime == 0) {
            editor.putLong("LastLaunchTime", System.currentTimeMillis());
            editor.putInt("TotalLaunchCount", 1);
            editor.putInt("TotalLaunchDayCount", 1);
            editor.commit();
        } else {
            long currentTime = System.currentTimeMillis();
            // The day count rises only when this launch falls on a different calendar date from
            // the previous one.
            if (isDifferentDay(lastTime, currentTime)) {
                int dayCount = preference.getInt("TotalLaunchDayCount", 0) + 1;
                editor.putInt("TotalLaunchDayCount", dayCount);
            }
            int totalCount = preference.getInt("TotalLaunchCount", 0) + 1;
            editor.putInt("TotalLaunchCount", totalCount);
            editor.putLong("LastLaunchTime", currentTime);
            editor.commit();
        }
        // The values are read back after commit; 233 appears only if a key is missing.
        Log.d("TOTAL_LAUNCH_COUNT", "TOTAL_LAUNCH_COUNT:" + preference.getInt("TotalLaunchCount", 233));
        Log.d("TOTAL_LAUNCH_COUNT", "TOTAL_LAUNCH_DAY_COUNT:" + preference.getInt("TotalLaunchDayCount", 233));
    }

    public static void recordTotalCapture(Context context) {

        // Shares the "TotalLaunchCount" file with recordTotalLaunch. The capture count starts from
        // 0, so the first capture stores 1.
        SharedPreferences preference = context.getSharedPreferences("TotalLaunchCount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        int totalCaptureCount = preference.getInt("TotalCaptureCount", 0) + 1;
        editor.putInt("TotalCaptureCount", totalCaptureCount);
        editor.commit();
        Log.d("TOTAL_LAUNCH_COUNT", "TOTAL_CAPTURE_COUNT:" + preference.getInt("TotalCaptureCount", 233));
    }
}
