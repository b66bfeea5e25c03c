/*
 * Draws a vertical height ruler along the right edge of a tall view, one tick per unit from 125 to
 * 205, with larger values higher up. setupDisplay derives every size from the default display and
 * builds the paints; the attribute-set constructor used by layout inflation calls it. onMeasure
 * fixes the view at a quarter of the screen wide and 100 tick spacings tall, and onDraw hands the
 * canvas to drawTicks.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Height_Line_View extends View{
	
	//每个刻度的长度
	private int tickLength;
	//屏幕密度
	private float density;
	

	
	private int baseValue = 120;//基准身高值
	
	//屏幕宽度
	private int screenWidth;
	
	//屏幕高度的一半
	private int halfScreenHeight;
	
	//每个刻度间隔
	private int tickSpacing;
	
	//窗口管理器
	private WindowManager windowManager;
	//显示组件
	private Display display;
	

	//长刻度的画笔
	private Paint majorTickPaint;
	//短刻度的画笔
	private Paint minorTickPaint;

	//刻度文本的画笔
	private TextPaint textPaint;
	


	//构造函数
	public Height_Line_View(Context context) {
		super(context);
	}

	
	//构造函数
	public Height_Line_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupDisplay();
	}

	private void setupDisplay() {
		Resources resources	=	this.getContext().getResources();
		DisplayMetrics dm	=	resources.getDisplayMetrics();
		//获取屏幕密度
		density = dm.density;
		//获取窗口管理器
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		//获得显示组件
		display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		halfScreenHeight = display.getHeight()/2;
		// Ten percent of the screen width. Major ticks are twice this long, so they use 0.2 of the
		// screen width inside a view that is a quarter of the screen wide.
		tickLength = (int) (screenWidth*0.1);
		// For example, a 1920 px tall screen gives a half height of 960 and a spacing of 48, so
		// the measured view height is 4800.
		tickSpacing = halfScreenHeight/20;
		
		minorTickPaint = new Paint();
		minorTickPaint.setStrokeWidth(4.0f);
		minorTickPaint.setColor(0xffd2d2d2);//浅灰色
		majorTickPaint = new Paint();
		majorTickPaint.setStrokeWidth(4.0f);
		majorTickPaint.setColor(0xff23d3c6);//青色
		
		//刻度尺字体
		textPaint =new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setColor(0xff7a7a7a);//灰色
		textPaint.setTextSize(12*density);
		
	}
	
	//设置刻度
	private void drawTicks(Canvas canvas) {
		canvas.save();//保存旧图像
		for (int i = 0; i < 100; i++) {
			// i counts upward from the bottom. With spacing 48 and half height 960, i=5 lands at
			// 3840+720-240=4320 and i=85 at 480, both inside the 4800 px view.
			float y = halfScreenHeight*4+tickSpacing*15 - tickSpacing * i;//刻度位置
			//刻度从125开始，到205结束
			if ((i>=5) && (i<=85)) {
				//整十处画长刻度
				if ((baseValue+i)%10 == 0) {
					canvas.drawLine(getWidth(), y, getWidth() - tickLength*2, y, majorTickPaint);					
					// The label starts where the long tick ends and sits one spacing below its
					// line.
					canvas.drawText(String.valueOf(baseValue+i), getWidth() - tickLength*2, y +tickSpacing, textPaint);
				} else {
					//其他的刻度是短刻度
					canvas.drawLine(getWidth(), y, getWidth() - tickLength, y, minorTickPaint);					
				}
			}
		}
		
		canvas.restore();  // 恢复值刻度之前的图像变换状态
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
				
		drawTicks(canvas);		
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = screenWidth / 4;
		// Ignores the parent's measure spec and sets the size from the screen values.
		setMeasuredDimension(width, tickSpacing*100);
	}
}
