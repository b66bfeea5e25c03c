/*
 * Horizontal scroller for the calorie ruler that can detect when scrolling ends.
 * checkScrollStopped records the current offset and posts the HeatScrollSnapper built with this
 * view after 100 ms. The listener is set through setOnHeatStopListner. unit uses the same
 * display-height formula as Heat_Line_View, so scroll offsets line up with the ruler's one-unit
 * tick spacing.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

public class Heat_ObservableHorizontalScrollView extends HorizontalScrollView {

	HeatListener listener;
	int lastScrollX;
	int delayMillis = 100;

	private WindowManager windowManager;
	private Display display;
	private int halfHeight;
	int unit;

	Runnable checkStopRunnable;

	public Heat_ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public Heat_ObservableHorizontalScrollView(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		halfHeight = display.getHeight() / 2;
		unit = halfHeight / 20;

		// Created only in the two-argument constructor.
		checkStopRunnable = new HeatScrollSnapper(this);
	}

	public Heat_ObservableHorizontalScrollView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	
    // call this when onTouchEvent ACTION_UP
    public void checkScrollStopped()
    {
		// Saved before posting, so the runnable has the offset from the moment of the touch-up.
		lastScrollX = getScrollX();
		postDelayed(checkStopRunnable, delayMillis);
	}

	public void setOnHeatStopListner(HeatListener l) {
		this.listener = l;
	}
}
