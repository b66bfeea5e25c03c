/*
 * Shows one centred line of text made of hours and minutes, each followed by its unit character,
 * drawn in 50 dp text near the bottom of the view. setTime_h and setTime_m only store values and
 * do not invalidate, so new values show only on the next redraw. Sizes come from the screen, where
 * a unit is a twentieth of half the display height.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Time_View extends View {
	
	private TextPaint textPaint;
	private WindowManager windowManager;
	private Display display;
	private int halfHeight;
	private int unitSize;
	private float density;
	private int hours=0;
	private int minutes=50;
	
	public Time_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Time_View(Context context) {
		super(context);
	}
	
	public Time_View(Context context,AttributeSet attr){
		super(context, attr);
		init();
	}
	
	private void  init(){
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		display=windowManager.getDefaultDisplay();
		halfHeight=display.getHeight()/2;
		unitSize=halfHeight/20;
		density=getContext().getResources().getDisplayMetrics().density;
		textPaint=new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);		
		textPaint.setTextSize(50*density);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline sits one unit above the bottom edge, and the centre alignment set in init
		// puts the text's midpoint at half the width.
		canvas.drawText(hours+"时"+minutes+"分", this.getWidth()/ 2, this.getHeight()-unitSize, textPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// For example, unitSize 48 gives a 960 by 240 view on a 1920-high display.
		setMeasuredDimension(20*unitSize,halfHeight/4);
	}
	
	public void setTime_h(int time_h) {
		this.hours = time_h;
	}
	
	public void setTime_m(int time_m) {
		this.minutes = time_m;
	}

}
