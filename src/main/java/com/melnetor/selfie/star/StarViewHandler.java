/*
 * Starts a StarView's groups 1 to 4 when the delayed messages 4 to 7 arrive; any other message is
 * ignored.
 */
package com.melnetor.selfie.star;

import android.os.Handler;
import android.os.Message;

class StarViewHandler extends Handler {
    final StarView starView;

    StarViewHandler(StarView view) {
        starView = view;
    }

    @Override
    public void handleMessage(Message msg) {
		if (msg.what == 4) {
			starView.stars[1].startAnimation();
		} else if (msg.what == 5) {
			starView.stars[2].startAnimation();
		} else if (msg.what == 6) {
			starView.stars[3].startAnimation();
		} else if (msg.what == 7) {
			starView.stars[4].startAnimation();
		}
	}
}
