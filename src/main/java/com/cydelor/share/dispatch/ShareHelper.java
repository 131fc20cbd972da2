/*
 * Routes a share request by integer target id to one private method per target, then logs an
 * analytics event that names the target. Each helper holds one activity and one image, given both
 * as a file path and as a content URI. Path-based targets decode or pass the path, while
 * intent-based targets attach the URI as EXTRA_STREAM. Targets that need an installed app check
 * for it first and show a toast through ToastUtils when it is missing.
 */
package com.cydelor.share.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.melnetor.analytics.Analytics;
import com.melnetor.util.MiscUtil;
import com.cydelor.share.ShareStrings;
import com.cydelor.share.module.tools.FacebookSharer;
import com.cydelor.share.module.tools.WeChatShare;
import com.cydelor.share.module.tools.WeiboShare;

import java.util.HashMap;

/**
 * Shares one image, given by both its path and its URI, to the target a caller picks.
 */
public class ShareHelper {
    /**
     * Used as the context for package checks, toasts and startActivity for the whole life of the
     * helper.
     */
    private Activity activity;
    private Uri imageUri;
    private String imagePath;
    /**
     * Null until a Weibo share runs; each such share replaces it, so the helper keeps a reference
     * to the latest WeiboShare after shareToWeibo returns.
     */
    private WeiboShare weiboShare = null;

    private ShareHelper(Activity activity, String imagePath, Uri imageUri) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.imageUri = imageUri;
    }

    /**
     * Pass a path and a URI for the same image, since targets read one or the other. Each call
     * gives a new helper, so none keeps an activity once its caller drops it.
     */
    public static ShareHelper getInstance(Activity activity, String imagePath, Uri imageUri) {
        return new ShareHelper(activity, imagePath, imageUri);
    }

    private void shareToQQ() {
        if (!DeviceUtils.isAppInstalled(activity,"com.tencent.mobileqq")) {
            ToastUtils.showToast(activity, activity.getString(ShareStrings.qq_notinstall_alert));
            return;
        }
    }

    private void shareToQZone() {
        if (!DeviceUtils.isAppInstalled(activity,"com.tencent.mobileqq")) {
            ToastUtils.showToast(activity, activity.getString(ShareStrings.qq_notinstall_alert));
            return;
        }
    }

    private void shareToQQAvatar() {
        if (!DeviceUtils.isAppInstalled(activity,"com.tencent.mobileqq")) {
            ToastUtils.showToast(activity, activity.getString(ShareStrings.qq_notinstall_alert));
            return;
        }
    }

    private void shareToFacebook() {
        if (DeviceUtils.isAppInstalled(activity,"com.facebook.katana")) {
            // decodeFile loads the whole image at full size and returns null if the path cannot be
            // decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            FacebookSharer.sharePhoto(bitmap, activity);
        } else {
            ToastUtils.showToast(activity, activity.getString(ShareStrings.facebook_notinstall_alert));
        }
    }

    private void shareToInstagram() {
        if (DeviceUtils.isAppInstalled(activity, "com.instagram.android")) {
            // setPackage makes the intent explicit to the installed app, so no chooser appears;
            // the install check before it keeps startActivity from finding no matching activity.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT, "#Selfie720");
            share.setPackage("com.instagram.android");
            activity.startActivity(share);
        } else {
            ToastUtils.showToast(activity, activity.getString(ShareStrings.instagram_notinstall_alert));
        }
    }

	private void shareToOther() {
		// No package is set, so createChooser lets the user pick any app that accepts an image
		// stream, and no install check is needed.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		activity.startActivity(Intent.createChooser(intent, activity.getResources()
				.getText(ShareStrings.share_send_to)));
	}

	private void shareToTwitter() {
		if (DeviceUtils.isAppInstalled(activity, "com.twitter.android")) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, imageUri);
			share.putExtra(Intent.EXTRA_TEXT, "#Selfie720");
			share.setPackage("com.twitter.android");
			activity.startActivity(share);
		} else {
			ToastUtils.showToast(activity, activity.getString(ShareStrings.twitter_notinstall_alert));
		}
	}

	private void shareToWeChat() {
        // Passes the file path, not the URI, and makes no install check here.
        WeChatShare.getInstance(activity).shareImage(imagePath);
	}
	
	private void shareToWeibo() {
		// The caption wraps the app's display name in hashes, e.g. a name Foo gives "#Foo#".
		String appName = activity.getResources().getString(ShareStrings.app_name);
        weiboShare = new WeiboShare(activity);
		weiboShare.shareImage(imagePath, "#" + appName + "#");
	}

    /**
     * Public, unlike the other targets, so a direct call skips the network check and the analytics
     * log that shareTo adds.
     */
    public void shareToWeChatGroup() {
        WeChatShare.getInstance(activity).shareImageToTimeline(imagePath);
    }

	public void shareTo(int shareTarget) {
        // Returns before sharing and before logging when MiscUtil reports no connection, so an
        // offline request leaves no analytics event.
        if(!MiscUtil.isNetworkConnected(activity)){
            return;
        }
        HashMap<String, String> infos = new HashMap<String, String>();
		// share target ids as passed in by callers
		switch (shareTarget) {
		case 65537:
			shareToQQ();
            infos.put("share_item", "QQ");
			break;
		case 65542:
			shareToQZone();
            infos.put("share_item", "QZONE");
			break;
		case 65536:
			shareToQQAvatar();
            infos.put("share_item", "QQAvatar");
			break;
		case 65538:
			shareToWeChat();
            infos.put("share_item", "WECHAT");
			break;
        case 65539:
            shareToWeChatGroup();
            infos.put("share_item", "WECHATGP");
            break;
        case 65540:
            shareToWeibo();
            infos.put("share_item", "SINA");
            break;
		case 65544:
			shareToFacebook();
            infos.put("share_item", "FACEBOOK");
			break;
		case 65545:
			shareToTwitter();
            infos.put("share_item", "TWITTER");
			break;
		case 65554:
			shareToInstagram();
            infos.put("share_item", "INSTAGRAM");
			break;
        case 65552:
            shareToOther();
            infos.put("share_item", "OTHER");
            break;
		}
        // Logged even when a target only showed a not-installed toast, since the target methods
        // return nothing the switch could check.
        Analytics.logEventWithParams(activity, "share_event", infos);
	}
}
