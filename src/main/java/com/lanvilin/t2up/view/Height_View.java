/*
 * Draws a height number followed by a "cm" unit near the upper middle of the screen. setupDisplay,
 * run by the attribute-set constructor, takes the sizes from the default display. The value starts
 * at 175 and is replaced through setHeight_text.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Height_View  extends View{
	private WindowManager windowManager;
	//显示组件
	private Display display;
	//文本框的画笔
	private TextPaint unitPaint;
	private TextPaint valuePaint;
	private int screenWidth;
	private int halfScreenHeight;
	private int margin;
	private int heightText = 175;
	private int unitTextSize;
	
	public Height_View(Context context) {
		super(context);
	}
	
	public Height_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupDisplay();
	}
	
	//设置显示窗口
	private void setupDisplay() {
		//获取窗口管理器
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		//获得显示组件
		display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		halfScreenHeight = display.getHeight()/2;
		margin = (int) (screenWidth*0.1);
		// This is also the unit's text size. On a 1080×1920 screen it is 48, and the number's text
		// size (margin) is 108.
		unitTextSize = halfScreenHeight/20;
		
		//单位画笔
		unitPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		unitPaint.setTextSize(unitTextSize);
		//数值画笔
		valuePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		valuePaint.setTextSize(margin);
		
	}
	
	//获取文本框里的内容
	public int getHeight_text() {
		return heightText;
	}
	//绘制身高文本
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//绘制单位
		canvas.drawText("cm", screenWidth/2 + unitTextSize, halfScreenHeight - 3.5f*unitTextSize, unitPaint);
		//绘制数值
		canvas.drawText(heightText +"",screenWidth/2 - 3*unitTextSize,
				halfScreenHeight - 3.5f*unitTextSize, valuePaint);
	}
	
	//设置文本框内容
	public void setHeight_text(int text) {
		// Only stores the value; it appears on the next onDraw.
		heightText = text;
	}
}
