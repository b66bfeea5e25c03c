/*
 * Polls a horizontal day scroller until its scroll position stops changing, then snaps it to the
 * nearest multiple of five units and reports the 1-based step number. While the scroller is still
 * moving, the snapper saves the position and reposts the scroller's checkStopRunnable after
 * delayMillis.
 */
package com.lanvilin.t2up.view;

class DayScrollSnapper implements Runnable {
	final Day_ObservableHorizontalScrollView os;

	DayScrollSnapper(Day_ObservableHorizontalScrollView os) {
		this.os = os;
	}

	@Override
	public void run() {
		int newX = os.getScrollX();
		if (os.lastScrollX - newX == 0) { // 最终停下来了
			if (os.listener != null) { // 监听器不为空时回调
				// Rounds half up: unit 10 and lastScrollX 130 give 130/50 = 2.6, so index 3, a
				// scroll to 150 and a report of 4.
				if (((float) os.lastScrollX / (5 * os.unit)) % 1 >= 0.5) {
					int currentIndex = os.lastScrollX / (5 * os.unit) + 1;
					os.scrollTo(currentIndex * 5 * os.unit, 0);
					os.listener.onValueChanged(currentIndex + 1);
				} else {// 向下取整
					int currentIndex = os.lastScrollX / (5 * os.unit);
					os.scrollTo(currentIndex * 5 * os.unit, 0);
					os.listener.onValueChanged(currentIndex + 1);
				}
			}
		} else { // 还在滚动
			os.lastScrollX = os.getScrollX();
			os.postDelayed(os.checkStopRunnable, os.delayMillis);
		}

	}
}
