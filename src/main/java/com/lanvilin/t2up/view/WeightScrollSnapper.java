/*
 * Snaps a horizontal weight scroller to a whole unit after it stops and reports the units scrolled
 * plus 32 to weightStopListener. Left of scrollRange, positions 15 or more units short report 35
 * and scroll to three units. At or past scrollRange, positions 70 or more units beyond report 120
 * and scroll to that limit. While the scroller is still moving, the snapper saves the position and
 * reposts scrollRunnable after checkDelay.
 */
package com.lanvilin.t2up.view;

class WeightScrollSnapper implements Runnable {
	final Weight_ObservableHorizontalScrollView os;

	WeightScrollSnapper(Weight_ObservableHorizontalScrollView os) {
		this.os = os;
	}

	@Override
	public void run() {
		int newX = os.getScrollX();
		if (os.lastScrollX - newX == 0) { // 最终停下来了
			if (os.weightStopListener != null) { // 监听器不为空时回调
				if (os.scrollRange > os.lastScrollX) {// 滚动位置在基准左侧
					// Floor case: the value is fixed at 35, which matches three units plus 32, the
					// spot the view is scrolled to.
					if (os.lastScrollX <= os.scrollRange - 15 * os.unitSize) {
						os.weightStopListener.onValueChanged(35);
						os.scrollTo(3 * os.unitSize, 0);
						return;
					}
					// Example: unitSize 10 and lastScrollX 56 give 5.6, so index 38 - 5 - 1 = 32,
					// a scroll to 60, and a report of 70 - 32 = 38.
					if (((float) os.lastScrollX / os.unitSize) % 1 >= 0.5) {
						int currentIndex = 38 - os.lastScrollX / os.unitSize - 1;
						os.scrollTo((38 - currentIndex) * os.unitSize, 0);
						os.weightStopListener.onValueChanged(70 - currentIndex);
					} else {
						int currentIndex = 38 - os.lastScrollX / os.unitSize;
						os.scrollTo((38 - currentIndex) * os.unitSize, 0);
						os.weightStopListener.onValueChanged(70 - currentIndex);
					}
				}
				// Both tests use the same saved lastScrollX, so at most one branch runs per stop.
				if (os.scrollRange <= os.lastScrollX) {
					// Ceiling case: the value is pinned at 120 and the view is scrolled back to 70
					// units past scrollRange.
					if (os.lastScrollX >= os.scrollRange + 70 * os.unitSize) {
						os.weightStopListener.onValueChanged(120);
						os.scrollTo(os.scrollRange + 70 * os.unitSize, 0);
					} else {
						// Rounded half up; the value is units plus 32, the same mapping as the
						// left-hand branch.
						if (((float) os.lastScrollX / os.unitSize) % 1 >= 0.5) {
							int currentIndex = os.lastScrollX / os.unitSize + 1;
							os.scrollTo(currentIndex * os.unitSize, 0);
							os.weightStopListener.onValueChanged(currentIndex + 32);
						} else {
							int currentIndex = os.lastScrollX / os.unitSize;
							os.scrollTo(currentIndex * os.unitSize, 0);
							os.weightStopListener.onValueChanged(currentIndex + 32);
						}
					}

				}
			}
		} else { // 还在滚动
			os.lastScrollX = os.getScrollX();
			os.postDelayed(os.scrollRunnable, os.checkDelay);
		}

	}
}
