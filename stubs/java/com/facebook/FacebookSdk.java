// Stands in for the Facebook SDK's initialiser, FacebookSdk.sdkInitialize(Context), which ShareActivity calls.
package com.facebook;

import android.content.Context;

/**
 * sdkInitialize does nothing here, while the Facebook SDK's initialiser sets the SDK up for the
 * given context.
 */
public final class FacebookSdk {
	// The stand-in shares through the Facebook app itself, so there is nothing to set up.
	public static void sdkInitialize(Context context) {
	}
}
