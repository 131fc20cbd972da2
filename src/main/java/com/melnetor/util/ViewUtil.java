/*
 * Any nonzero duration gives a long toast, so 2 also means LENGTH_LONG.
 */
package com.melnetor.util;

import android.content.Context;
import android.widget.Toast;

public class ViewUtil {

    /**
     * The string id is the third argument; the second is the toast length (0 short, 1 long).
     */
    public static void show(Context context, int duration, int resId) {
        // The resource id is checked to be nonzero before the toast is built.
        DebugUtil.assertTrue(resId != 0);
        Toast.makeText(context, resId, duration != 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
