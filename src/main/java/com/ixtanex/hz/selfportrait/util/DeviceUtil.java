/*
 * One static storage check that compares the external storage state with MEDIA_MOUNTED, so a
 * read-only mount returns false.
 */
package com.ixtanex.hz.selfportrait.util;

import android.content.Context;
import android.os.Environment;

public class DeviceUtil {

	/**
	 * True when the device can keep the editor's files: external storage is mounted and writable.
	 */
	public static boolean check(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
