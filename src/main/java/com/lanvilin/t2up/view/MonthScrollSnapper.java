/*
 * Polls a horizontal month scroller until two reads of its scroll position match, then snaps it to
 * the nearest multiple of five units and passes the 1-based month index to scrollStopListener.
 * While the scroller is still moving, the snapper saves the position and reposts scrollChecker
 * after checkDelay.
 */
package com.lanvilin.t2up.view;

class MonthScrollSnapper implements Runnable {
	final Month_ObservableHorizontalScrollView os;

	MonthScrollSnapper(Month_ObservableHorizontalScrollView os) {
		this.os = os;
	}

	@Override
	public void run() {
		int newX = os.getScrollX();
		if (os.lastScrollX - newX == 0) { // 最终停下来了
			if (os.scrollStopListener != null) { // 监听器不为空时回调
				// Exactly half rounds up: unitSize 8 and lastScrollX 100 give 100/40 = 2.5, so
				// index 3, a scroll to 120 and a report of 4.
				if (((float) os.lastScrollX / (5 * os.unitSize)) % 1 >= 0.5) {
					int currentIndex = os.lastScrollX / (5 * os.unitSize) + 1;
					// Writes the chosen value to standard output before snapping.
					System.out.println("mValue--" + (currentIndex + 1));
					os.scrollTo(currentIndex * 5 * os.unitSize, 0);
					os.scrollStopListener.onValueChanged(currentIndex + 1);
				} else {// 向下取整
					int currentIndex = os.lastScrollX / (5 * os.unitSize);
					System.out.println("mValue-----" + (currentIndex + 1));

					os.scrollTo(currentIndex * 5 * os.unitSize, 0);
					os.scrollStopListener.onValueChanged(currentIndex + 1);
				}
			}
		} else { // 还在滚动
			os.lastScrollX = os.getScrollX();
			os.postDelayed(os.scrollChecker, os.checkDelay);
		}

	}
}
