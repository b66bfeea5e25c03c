/*
 * A vertical ScrollView that sizes itself from the screen. When checkScrollStop is called, it
 * records the current vertical scroll position and posts scrollRunnable to run checkDelay (100 ms)
 * later. The runnable, the stop listener and the scroll range are kept in package-visible fields.
 * Only the two-argument constructor sets up the unit, the range and the runnable.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	int lastScrollY;
	int checkDelay=100;
	Runnable scrollRunnable;
	private WindowManager windowManager;
	private Display display;
	private int halfHeight;
	int unitSize;
	int scrollRange;
	ValueListener scrollStopListener;
	public ObservableScrollView(Context context) {
		super(context);
		
	}
	
	public ObservableScrollView(Context context,AttributeSet attr){
		super(context, attr);
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		display=windowManager.getDefaultDisplay();
		halfHeight=display.getHeight()/2;
		unitSize=halfHeight/20;
		// The range is the full display height less ten units, for example 1920 − 480 = 1440 when
		// unitSize is 48.
		scrollRange=halfHeight*2-10*unitSize;
		scrollRunnable=new ObservableScrollSnapper(this);
		
	}
	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public void checkScrollStop(){
		lastScrollY=getScrollY();
		postDelayed(scrollRunnable, checkDelay);
	}
	public void setOnScrollStopListner(ValueListener listener){
		scrollStopListener=listener;
	}

}
