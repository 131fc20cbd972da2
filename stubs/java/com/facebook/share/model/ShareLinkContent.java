// Stands in for the Facebook SDK's ShareLinkContent: a link sent as text.
package com.facebook.share.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
	private final Uri contentUrl;

	private ShareLinkContent(Uri contentUrl) {
		this.contentUrl = contentUrl;
	}

	@Override
	public Intent toIntent(Context context) {
		// The SDK's ShareLinkContent has no toIntent and is shared through its dialogs; here the
		// link is sent as a plain-text ACTION_SEND.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// String.valueOf turns a null URL into the text "null".
		intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(contentUrl));
		return intent;
	}

	public static final class Builder {
		private Uri contentUrl;

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(contentUrl);
		}
	}
}
