/*
 * Horizontal scroll view that can schedule a delayed scroll check and store a MonthListener. The
 * two-argument constructor computes a unit size from the display height. It also creates the
 * MonthScrollSnapper task that checkScrollStopped posts.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

public class Month_ObservableHorizontalScrollView extends HorizontalScrollView {

	MonthListener scrollStopListener;

	int unitSize;

	//窗口管理器
	private WindowManager windowManager;

	//显示组件
	private Display display;

	private int halfScreenHeight;

	//检测滚动是否停止的任务
	Runnable scrollChecker;

	int lastScrollX;
	//频率检测停止滚动
	int checkDelay = 100;

	public Month_ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public Month_ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取窗口管理器
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		//获得显示组件
		display = windowManager.getDefaultDisplay();
		halfScreenHeight = display.getHeight()/2;
		unitSize = halfScreenHeight/20;
		scrollChecker = new MonthScrollSnapper(this);
	}

	public Month_ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void checkScrollStopped() {
		// Records the current offset, then queues scrollChecker to run on the view's thread after
		// checkDelay, which is 100 ms.
		lastScrollX = getScrollX();
		postDelayed(scrollChecker, checkDelay);
	}

	public void setOnMonthHorizontalScrollStopListner(MonthListener listner){
		// Replaces any listener set earlier.
		scrollStopListener = listner;
	}

}
