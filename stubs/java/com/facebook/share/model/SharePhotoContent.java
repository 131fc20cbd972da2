// Stands in for the Facebook SDK's SharePhotoContent: its photos are written to JPEG files and sent as streams.
package com.facebook.share.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
	private final List<SharePhoto> photos;

	private SharePhotoContent(List<SharePhoto> photos) {
		this.photos = photos;
	}

	@Override
	public Intent toIntent(Context context) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		ArrayList<Uri> streams = new ArrayList<Uri>();
		for (SharePhoto photo : photos) {
			// Photos set only by an image URL are dropped here, though the SDK's SharePhoto can
			// also share from a URL.
			if (photo.bitmap == null)
				continue;
			File file = new File(dir, "facebook_share_" + streams.size() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				photo.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				streams.add(Uri.fromFile(file));
			} catch (IOException e) {
				// a photo that cannot be written is left out
			}
		}
		if (streams.isEmpty())
			return null;
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("image/*");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
		return intent;
	}

	public static final class Builder {
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		public Builder addPhoto(SharePhoto photo) {
			photos.add(photo);
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(photos);
		}
	}
}
