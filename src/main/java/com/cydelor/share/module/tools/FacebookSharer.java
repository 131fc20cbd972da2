/*
 * Starts Facebook SDK share flows without any on-screen button. Each method builds share content,
 * attaches it to a new ShareButton made from the given context, and triggers the button with
 * callOnClick as if it were tapped.
 */
package com.cydelor.share.module.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;

public class FacebookSharer {
	public static void shareAppLink(Context context) {
		ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.melnetor.beautycameraselfie")).build();
		ShareButton shareButton = new ShareButton(context);
		shareButton.setShareContent(shareLinkContent);
		shareButton.callOnClick();
	}

    public static void sharePhoto(Bitmap bitmap, Context context) {
        // A null bitmap, which BitmapFactory.decodeFile returns for an undecodable file, is passed
        // straight to the builder.
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        ShareButton shareButton = new ShareButton(context);
        shareButton.setShareContent(content);
        shareButton.callOnClick();
    }
}
