// Stands in for the Facebook SDK's ShareContent, the base of the contents a ShareButton shares.
package com.facebook.share.model;

import android.content.Context;
import android.content.Intent;

/**
 * The SDK's ShareContent has no toIntent; this stub declares only that, without the SDK's shared
 * fields such as the content URL.
 */
public abstract class ShareContent {
	// The send intent that hands this content on, or null when there is nothing to send.
	public abstract Intent toIntent(Context context);
}
