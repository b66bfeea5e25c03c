/*
 * Draws a horizontal strip of month labels 1 to 12, spaced five units apart, with the current
 * month in a darker paint than the others. Every size comes from the screen: a unit is one
 * twentieth of half the display height, and the view measures itself from that unit instead of
 * from its layout specs. Only the two-argument constructor runs init, so the paints and unit are
 * set up only for views built with attributes. month and maxMonth are plain fields set from
 * outside; drawing reads only month.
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

public class Month_View extends View{

	private TextPaint selectedPaint;
	private TextPaint normalPaint;
	private WindowManager windowManager;
	private Display display;
	private float density;
	private int halfHeight;
	private int unitSize;
	private int month=1;
	private int maxMonth;
	
	public Month_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Month_View(Context context) {
		super(context);
	}
	
	public Month_View(Context context,AttributeSet attr){
		super(context, attr);
		init();
	}
	
	private  void init(){
		density=getContext().getResources().getDisplayMetrics().density;
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		display=windowManager.getDefaultDisplay();
		halfHeight=display.getHeight()/2;
		// For example, a 1920-pixel-high display gives halfHeight 960 and unitSize 48.
		unitSize=halfHeight/20;
		selectedPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setTextSize(density*28);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setColor(0xFF3A3A3A);
		normalPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setTextSize(density*28);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setColor(0xFFB1B1B1);
		
	}
	
	public int getMaxMonth() {
		return maxMonth;
	}
	
	public int getMonth() {
		return month;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Slots 0, 1, 14 and 15 draw nothing, so labels 1 to 12 fall in slots 2 to 13. Slot i sits
		// at x = 3u + 5u·i, which puts month 1 at 13 units and month 12 at 68 units.
		for(int i=0;i<16;i++){
			float x=unitSize*3+5*unitSize*i;
			if(i>1&&i<14){
				// Only the slot whose label equals month gets the dark paint; if month is outside
				// 1 to 12, every label is drawn grey.
				if(i-1==month){
					canvas.drawText((i-1)+"月", x, this.getHeight()-unitSize, this.selectedPaint);
				}else{
					canvas.drawText((i-1)+"月", x, this.getHeight()-unitSize,this.normalPaint);
				}
			}			
		}	
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A width of 80 units reaches past the last label at 68 units. The height is one sixth of
		// half the display, for example 160 px on a 1920-high screen.
		setMeasuredDimension(80*unitSize,halfHeight/6);
	}
	
	public void setMaxMonth(int maxMonth) {
		this.maxMonth = maxMonth;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}
}
