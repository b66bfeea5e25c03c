/*
 * Waits for a horizontal year scroller to stop, snaps it to the nearest multiple of nine units and
 * reports the step count plus 1900 to yearStopListener. While the scroller is still moving, the
 * snapper records the position and reposts scrollRunnable after checkDelay.
 */
package com.lanvilin.t2up.view;

class YearScrollSnapper implements Runnable {
	final Year_ObservableHorizontalScrollView os;

	YearScrollSnapper(Year_ObservableHorizontalScrollView os) {
		this.os = os;
	}

	@Override
	public void run() {
		int newX = os.getScrollX();
		if (os.lastScrollX - newX == 0) { // 最终停下来了
			if (os.yearStopListener != null) { // 监听器不为空时回调
				// Example: unitSize 10 and lastScrollX 200 give 200/90 = 2.22, which rounds down,
				// so a scroll to 180 and a report of 1902.
				if (((float) os.lastScrollX / (9 * os.unitSize)) % 1 >= 0.5) {
					int currentIndex = os.lastScrollX / (9 * os.unitSize) + 1;
					os.scrollTo(currentIndex * 9 * os.unitSize, 0);
					os.yearStopListener.onValueChanged(currentIndex + 1900);
				} else {// 取不多余的年份
					int currentIndex = os.lastScrollX / (9 * os.unitSize);
					os.scrollTo(currentIndex * 9 * os.unitSize, 0);
					os.yearStopListener.onValueChanged(currentIndex + 1900);
				}
			}
		} else { // 还在滚动
			os.lastScrollX = os.getScrollX();
			os.postDelayed(os.scrollRunnable, os.checkDelay);
		}

	}
}
