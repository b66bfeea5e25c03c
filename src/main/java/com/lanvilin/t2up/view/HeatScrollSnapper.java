/*
 * Waits for a horizontal heat scroller to stop, snaps it to the nearest whole unit and reports
 * that position in steps of ten, offset by two units so position 0 reports 20. While the scroller
 * is still moving, the snapper saves the position and reposts checkStopRunnable.
 */
package com.lanvilin.t2up.view;

class HeatScrollSnapper implements Runnable {
	final Heat_ObservableHorizontalScrollView os;

	HeatScrollSnapper(Heat_ObservableHorizontalScrollView os) {
		this.os = os;
	}

	@Override
	public void run() {
		int newX = os.getScrollX();
		if (os.lastScrollX - newX == 0) { // 最终停下来了
			if (os.listener != null) { // 监听器不为空时回调
				if (((float) os.lastScrollX / os.unit) % 1 >= 0.5) {
					// Example: unit 10 and lastScrollX 47 give 4.7, which rounds up to index 7, a
					// scroll to 70 - 20 = 50, and a report of 70.
					int currentIndex = os.lastScrollX / os.unit + 3;
					os.scrollTo(currentIndex * os.unit - 2 * os.unit, 0);
					os.listener.onValueChanged((currentIndex) * 10);
				} else {// 向下取整
					int currentIndex = os.lastScrollX / os.unit + 2;
					os.scrollTo(currentIndex * os.unit - 2 * os.unit, 0);
					os.listener.onValueChanged((currentIndex) * 10);
				}
			}
		} else { // 还在滚动
			os.lastScrollX = os.getScrollX();
			os.postDelayed(os.checkStopRunnable, os.delayMillis);
		}

	}
}
