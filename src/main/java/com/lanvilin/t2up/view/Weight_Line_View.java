/*
 * Draws a horizontal ruler with one tick per unit from 5 to 105 units, each tick standing for
 * startValue + i, so values 25 to 125. Where the value is a multiple of ten the tick is tall and
 * teal with its number; elsewhere it is short and grey. A unit is one twentieth of half the
 * display height, and the display width is also kept for measuring. Only the two-argument
 * constructor sets up the paints and these sizes.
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

public class Weight_Line_View extends View {
	
	private Paint minorTickPaint;
	private Paint majorTickPaint;
	private TextPaint labelPaint;
	private WindowManager windowManager;
	private Display display;
	private int halfHeight;
	private int unitSize;
	private float density;
	private int width;
	private int startValue=20;
	

	public Weight_Line_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Weight_Line_View(Context context) {
		super(context);
	}
	
	public Weight_Line_View(Context context,AttributeSet attr){
		super(context, attr);
		init();
	}
	
	private void init(){
		density=getContext().getResources().getDisplayMetrics().density;
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		display=windowManager.getDefaultDisplay();
		width=display.getWidth();
		halfHeight=display.getHeight()/2;
		unitSize=halfHeight/20;
		minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		minorTickPaint.setStrokeWidth(4);
		minorTickPaint.setColor(0xFFD2D2D2);
		majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		majorTickPaint.setStrokeWidth(4);
		majorTickPaint.setColor(0xFF23D3C6);
		labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(12*density);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The loop runs to 114, but only i from 5 to 105 draws anything.
		for(int i=0;i<115;i++){
			float x=i*unitSize;
			if((i>=5)&&(i<=105)){
				// With startValue 20 the major ticks fall at i = 10, 20, … 100, labelled 30 to
				// 120. Changing startValue shifts which i are major.
				if((startValue+i)%10==0){
					canvas.drawLine(x, this.getHeight(), x,  this.getHeight()-unitSize*4, this.majorTickPaint);
					// Each label is the tick's value, starting a tenth of a unit to the right of
					// the tick and three units above the bottom.
					canvas.drawText((startValue+i)+"",x+unitSize*0.1f,this.getHeight()-unitSize*3,this.labelPaint);
				}else{
					canvas.drawLine(x, this.getHeight(), x, this.getHeight()-unitSize*2, this.minorTickPaint);
				}
			}
		}		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The scroll view reports 120 at 88 units (scrollRange 18 plus 70), so the ruler is that
		// long plus one screen width; 1080 x 1920 gives 5304, past the last tick at 105 units.
		setMeasuredDimension(88*unitSize+width,halfHeight/5);
	}

}
