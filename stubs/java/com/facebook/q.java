// Stands in for the Facebook SDK's initialiser, under the shrunk name q.a(Context) that ShareActivity calls.
package com.facebook;

import android.content.Context;

public final class q {
	// The stand-in shares through the Facebook app itself, so there is nothing to set up.
	public static void a(Context context) {
	}
}
