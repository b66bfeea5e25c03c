/*
 * Waits for a horizontal time scroller to stop, snaps it to the nearest whole unit and reports the
 * unit count plus five to timeStopListener. While the scroller is still moving, the snapper stores
 * the position and reposts scrollRunnable after checkDelay.
 */
package com.lanvilin.t2up.view;

class TimeScrollSnapper implements Runnable {
	final Time_ObservableHorizontalScrollView os;

	TimeScrollSnapper(Time_ObservableHorizontalScrollView os) {
		this.os = os;
	}

	@Override
	public void run() {
		int newX = os.getScrollX();
		if (os.lastScrollX - newX == 0) { // 最终停下来了
			if (os.timeStopListener != null) { // 监听器不为空时回调
				if (((float) os.lastScrollX / os.unitSize) % 1 >= 0.5) {
					// Example: unitSize 20 and lastScrollX 75 give 3.75, so index 9, a scroll to
					// 180 - 100 = 80, and a report of 9.
					int currentIndex = os.lastScrollX / os.unitSize + 6;
					os.scrollTo(currentIndex * os.unitSize - 5 * os.unitSize, 0);
					os.timeStopListener.onValueChanged(currentIndex);
				} else {// 向下取整
					int currentIndex = os.lastScrollX / os.unitSize + 5;
					os.scrollTo(currentIndex * os.unitSize - 5 * os.unitSize, 0);
					os.timeStopListener.onValueChanged(currentIndex);
				}
			}
		} else { // 还在滚动
			os.lastScrollX = os.getScrollX();
			os.postDelayed(os.scrollRunnable, os.checkDelay);
		}

	}
}
