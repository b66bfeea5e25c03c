/*
 * Snaps a vertical scroller to a whole unit once it stops. It reports 175 at scrollRange, adding
 * one for each unit scrolled above that point and subtracting one for each unit below it. Values
 * are clamped at 205, 30 units above scrollRange, and at 130, 45 units below it. While the
 * scroller is still moving, the snapper stores the position and reposts scrollRunnable after
 * checkDelay.
 */
package com.lanvilin.t2up.view;

class ObservableScrollSnapper implements Runnable {
    final ObservableScrollView os;

    ObservableScrollSnapper(ObservableScrollView os) {
        this.os = os;
    }

    @Override
    public void run() {
        int newY = os.getScrollY();
        if (os.lastScrollY - newY == 0) { //最终停下来了
            if (os.scrollStopListener != null) { // 监听器不为空时回调
                // Above the base, the value is 175 plus the number of units above it, rounded half
                // up.
                if (os.scrollRange > os.lastScrollY) {// 滚动位置在基准之上
                    // At 30 or more units above, the value is pinned at 205 and the view is
                    // scrolled back to that limit.
                    if (os.lastScrollY <= os.scrollRange - 30 * os.unitSize) {
                        os.scrollStopListener.onValueChanged(205);
                        os.scrollTo(0, os.scrollRange - 30 * os.unitSize);
                        return;
                    }
                    // Example: with unitSize 10, 43 px above gives 4.3, so 179 and a scroll to 40
                    // px above; 47 px above gives 180 and a scroll to 50 px above.
                    if (((float) (os.scrollRange - os.lastScrollY) / os.unitSize) % 1 >= 0.5) {
                        int currentIndex = (os.scrollRange - os.lastScrollY) / os.unitSize + 175 + 1;
                        os.scrollTo(0, os.scrollRange - (currentIndex - 175) * os.unitSize);
                        os.scrollStopListener.onValueChanged(currentIndex);
                    } else {//向下取整
                        int currentIndex = (os.scrollRange - os.lastScrollY) / os.unitSize + 175;
                        os.scrollTo(0, os.scrollRange - (currentIndex - 175) * os.unitSize);
                        os.scrollStopListener.onValueChanged(currentIndex);

                    }
                }

                // Both tests read the same saved lastScrollY, so at most one branch runs; a
                // position exactly on the base gives a fraction of 0 and reports 175.
                if (os.scrollRange <= os.lastScrollY) {// 滚动位置在基准之下, or on it (175)
                    // At 45 or more units below, the value is pinned at 130 and the view is
                    // scrolled back to that limit.
                    if (os.lastScrollY >= os.scrollRange + 45 * os.unitSize) {
                        System.out.println("-----");
                        os.scrollStopListener.onValueChanged(130);
                        os.scrollTo(0, os.scrollRange + 45 * os.unitSize);
                    } else {
                        // Below the base, each unit lowers the value: with unitSize 10, 26 px down
                        // gives 2.6, so 175 - 2 - 1 = 172 and a scroll to 30 px below.
                        if (((float) (os.lastScrollY - os.scrollRange) / os.unitSize) % 1 >= 0.5) {
                            int currentIndex = 175 - (os.lastScrollY - os.scrollRange) / os.unitSize - 1;
                            os.scrollTo(0, os.scrollRange + (175 - currentIndex) * os.unitSize);
                            os.scrollStopListener.onValueChanged(currentIndex);
                        } else {//向下取整
                            int currentIndex = 175 - (os.lastScrollY - os.scrollRange) / os.unitSize;
                            os.scrollTo(0, os.scrollRange + (175 - currentIndex) * os.unitSize);
                            os.scrollStopListener.onValueChanged(currentIndex);

                        }
                    }
                }

            }
        } else {//还在滚动
            os.lastScrollY = os.getScrollY();
            os.postDelayed(os.scrollRunnable, os.checkDelay);
        }

    }
}
