// Stand-in for the Umeng push SDK (PushAgent): logs what it is given; no push service.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static PushAgent instance = null;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMessageChannel(String channel) {
        Log.i("PushAgent", "channel " + channel);
    }

    public void enable() {
        Log.i("PushAgent", "enable");
    }
}
