/*
 * Drives one EggStar's cycle with messages every 130 ms. Message 1 raises the frame, message 2
 * lowers it, and message 3 picks new positions and starts the cycle again.
 */
package com.melnetor.selfie.star;

import android.os.Handler;
import android.os.Message;

class EggStarHandler extends Handler {
    final EggStar eggStar;

    EggStarHandler(EggStar eggStar) {
        this.eggStar = eggStar;
    }

    @Override
	public void handleMessage(Message msg) {
		if (!eggStar.running) {
			return;
		}
		if (msg.what == 1) {
			// With 7 scales, the frame climbs from 0 to 6 in six steps (about 780 ms) and then
			// switches to shrinking.
			if (eggStar.frame < eggStar.particles[0].scales.length-1) {
				eggStar.frame++;
				eggStar.view.postInvalidate();
				eggStar.handler.sendEmptyMessageDelayed(1, 130L);
			} else {
				eggStar.frame = eggStar.particles[0].scales.length-1;
				eggStar.handler.sendEmptyMessageDelayed(2, 130L);
			}
		} else if (msg.what == 2) {
			if (eggStar.frame > 0) {
				eggStar.view.postInvalidate();
				eggStar.frame--;
				eggStar.handler.sendEmptyMessageDelayed(2, 130L);
			} else {
				eggStar.frame = 0;
				// After the last particle shrinks, activeIndex wraps to 0 and new positions are
				// picked. Otherwise the next particle starts growing.
				if (eggStar.activeIndex == eggStar.count - 1) {
					eggStar.activeIndex = 0;
					eggStar.handler.sendEmptyMessage(3);
				} else {
					eggStar.activeIndex++;
					eggStar.handler.sendEmptyMessageDelayed(1, 130L);
				}
			}
		} else if (msg.what == 3) {
			eggStar.initParticles();
			eggStar.startAnimation();
		}
	}
}
