/*
 * A HorizontalScrollView whose checkScrollStop saves the current horizontal position and posts
 * scrollRunnable to run after 100 ms. The runnable is a YearScrollSnapper built over this view.
 * The YearListener set through setOnYearHorizontalScrollStopListner is stored in a package-visible
 * field. Only the two-argument constructor computes unitSize and creates the runnable; the other
 * two constructors leave scrollRunnable null.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

public class Year_ObservableHorizontalScrollView  extends HorizontalScrollView{

	int lastScrollX;
	int checkDelay=100;
	Runnable scrollRunnable;
	private WindowManager windowManager;
	private Display display;
	private int halfHeight;
	int unitSize;
	YearListener yearStopListener;
	public Year_ObservableHorizontalScrollView(Context context) {
		super(context);
		
	}
	
	public Year_ObservableHorizontalScrollView(Context context,AttributeSet attr){
		super(context, attr);
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		display=windowManager.getDefaultDisplay();
		halfHeight=display.getHeight()/2;
		unitSize=halfHeight/20;
		scrollRunnable=new YearScrollSnapper(this);
		
	}
	public Year_ObservableHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public void checkScrollStop(){
		lastScrollX=getScrollX();
		// Each call posts another run, and earlier pending posts stay queued.
		postDelayed(scrollRunnable, checkDelay);
	}
	public void setOnYearHorizontalScrollStopListner(YearListener listener){
		yearStopListener=listener;
	}
	
}
