/*
 * Draws a fixed marker made of two small hollow circles stacked vertically and joined by a
 * straight line, all scaled from the screen height. The sizes and paints exist only after
 * setupDisplay, which the two-argument constructor calls.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class LC_Heart_Point_View extends View{

	//屏幕高度的一半
	private int halfScreenHeight;

	//数据点的长度
	private int unitSize;

	//窗口管理器
	private WindowManager windowManager;
	//显示组件
	private Display display;

	private Paint linePaint;	
	private Paint circlePaint;

	public LC_Heart_Point_View(Context context) {
		super(context);
	}

	public LC_Heart_Point_View(Context context, AttributeSet attrs) {
		super(context, attrs);		
		setupDisplay();
	}

	public LC_Heart_Point_View(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	private void setupDisplay() {
		//获取窗口管理器
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		//获得显示组件
		display = windowManager.getDefaultDisplay();

		halfScreenHeight = display.getHeight()/2;
		// The int cast applies before the halving: a half height of 960 gives 192, so unitSize is
		// 96.
		unitSize = (int) (halfScreenHeight*0.2)/2;

		//连线的画笔		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);//抗锯齿
		linePaint.setColor(0xffffffff);//设置画笔颜色
		// These widths use integer division: with unitSize 96 the line is 19 px wide and the
		// circle outline is 6 px.
		linePaint.setStrokeWidth(unitSize/5);//线的宽度

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);//抗锯齿
		circlePaint.setColor(0xffffffff);//设置画笔颜色
		circlePaint.setStyle(Paint.Style.STROKE);//空心圆
		circlePaint.setStrokeWidth(unitSize/15);//线的宽度
	}	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//绘制圆心		
		canvas.drawCircle(unitSize*2, unitSize*4, unitSize/10, circlePaint);
		//绘制圆心		
		canvas.drawCircle(unitSize*2, unitSize*6, unitSize/10, circlePaint);
		//画线		
		canvas.drawLine(unitSize*2, unitSize*4 + unitSize/10, unitSize*2, 
				unitSize*6 - unitSize/10, linePaint);
	}	

}
