/*
 * An eagerly created singleton that sends a bundled image resource with fixed text to one
 * installed app through ACTION_SEND. It returns false after a toast if the app is missing, and
 * true once the activity has been started.
 */
package com.cydelor.share.module.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cydelor.share.dispatch.ToastUtils;
import com.cydelor.share.ShareStrings;
import com.cydelor.share.ShareValues;
import com.cydelor.share.dispatch.DeviceUtils;

import java.util.List;

public class TwitterSharer {
	private static TwitterSharer instance = new TwitterSharer();
	
	private TwitterSharer() {
		
	}
	
	public static TwitterSharer getInstance() {
		return instance;
	}
	
	public boolean shareToTwitter(final Activity activity) {
		if (!DeviceUtils.isAppInstalled(activity,"com.twitter.android")) {
			ToastUtils.showToast(activity, activity.getString(ShareStrings.twitter_notinstall_alert));
			return false;
		}
		// The android.resource URI names this app's own packaged resource by its id, so no file on
		// storage is involved.
		Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + ShareValues.share_twitter);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// The query matches by action and type only; the first activity whose package starts with
		// the target name is pinned by class, and if none matches the intent stays implicit.
		List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
		for(ResolveInfo info : resInfo){
			if(info.activityInfo.packageName.startsWith("com.twitter.android")){
				share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				break;
			}
		}
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, "I find a cute selfie camera！ #Selfie720 \n app Link:https://play.google.com/store/apps/details?id=com.melnetor.beautycameraselfie");
		activity.startActivity(share);
		return true;
	}
}
