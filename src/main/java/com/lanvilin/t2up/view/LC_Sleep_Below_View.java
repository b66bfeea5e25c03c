/*
 * Draws each entry of the static SleepDayFragment.deepSleepList as a vertical bar hanging down
 * from the top edge, reading the list again on every draw. setupDisplay, called by the
 * two-argument constructor, sizes the paint from the display. onMeasure makes the view as wide as
 * the screen and four units tall.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.example.model.IntPair;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.activity.SleepDayFragment;

public class LC_Sleep_Below_View extends View{

	//屏幕宽度
	private int screenWidth;

	//屏幕高度的一半
	private int halfScreenHeight;

	//数据点的长度
	private int unitSize;

	//窗口管理器
	private WindowManager windowManager;
	//显示组件
	private Display display;

	private Paint sleepPaint;

	private IntPair pair;

	//构造函数
	public LC_Sleep_Below_View(Context context) {
		super(context);
	}

	public LC_Sleep_Below_View(Context context, AttributeSet attrs) {
		super(context, attrs);		
		setupDisplay();
	}

	public LC_Sleep_Below_View(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	private void setupDisplay() {
		//获取窗口管理器
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		//获得显示组件
		display = windowManager.getDefaultDisplay();

		screenWidth = display.getWidth();
		halfScreenHeight = display.getHeight()/2;
		unitSize = halfScreenHeight/20;

		sleepPaint = new Paint();
		sleepPaint.setAntiAlias(true);//抗锯齿
		sleepPaint.setColor(this.getResources().getColor(R.color.sleep_deep));//设置画笔颜色
		// With unitSize 48 the stroke is 19.2 px, and the round caps add half of that past each
		// end of a bar.
		sleepPaint.setStrokeWidth(unitSize/2.5f);//线的宽度
		sleepPaint.setStrokeCap(Paint.Cap.ROUND);
	}	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < SleepDayFragment.deepSleepList.size(); i++) {
			pair = SleepDayFragment.deepSleepList.get(i);
			// getFirst gives the bar's x and getSecond its length downward from y 0. For example,
			// (100, 60) spans y 0 to 60.
			canvas.drawLine(pair.getFirst(), 0, pair.getFirst(), 
					pair.getSecond(), sleepPaint);
		}

	}	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width is the full screen width and the height is unitSize*4, whatever the parent's
		// spec asks for.
		setMeasuredDimension(screenWidth, unitSize*4);
	}

}
