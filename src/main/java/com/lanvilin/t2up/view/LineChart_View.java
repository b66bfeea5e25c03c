/*
 * Draws a chart frame whose content depends on the static T2UpActivity.currentMode. Mode 0 shows
 * calorie progress with a dashed middle line and hour labels. Mode 1 shows heart-rate text and
 * axis values. Mode 2 shows sleep totals over a 24-hour timeline with tick marks. Every
 * constructor calls setupPaints, which sizes everything from the display height and density.
 * onDraw first draws the shared grid lines and then the mode's content; the numbers come from the
 * setters and are read at the next draw.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lanvilin.t2up.R;
import com.lanvilin.t2up.activity.T2UpActivity;

public class LineChart_View extends View{


	//屏幕密度
	private float density;


	//画笔
	//直线画笔
	private Paint solidLinePaint;
	//点线画笔
	private Paint dashedLinePaint;
	//透明直线画笔
	private Paint faintLinePaint;
	//点线路径
	private Path dashPath;
	//主标题画笔
	private TextPaint titlePaint;
	//右标题画笔
	private TextPaint rightTextPaint;

	//值画笔
	private TextPaint valueTextPaint;
	//坐标刻度画笔
	private TextPaint axisTextPaint;
	//时间画笔
	private TextPaint timeLabelPaint;
	//底部文本画笔
	private TextPaint footerPaint;
	//屏幕高度的一半
	private int halfScreenHeight;

	//单位长度
	private int unitSize;

	//视图的高度
	public static int lastMeasuredHeight = 0;

	//视图的高度
	private int viewHeight;

	//窗口管理器
	private WindowManager windowManager;

	//显示组件
	private Display display;

	//完成的计划数
	private int completeNum;

	//目标计划数
	private int targetNum;

	//浅睡眠的时间（小时）
	private int shallowSleepHours = 0;

	//浅睡眠的时间（分钟）
	private int shallowSleepMinutes = 0;

	//深睡眠的时间（小时）
	private int deepSleepHours = 0;

	//深睡眠的时间（分钟）
	private int deepSleepMinutes = 0;

	public LineChart_View(Context context) {
		super(context);
		this.setupPaints();
	}

	public LineChart_View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setupPaints();
	}

	public LineChart_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setupPaints();
	}


	/**
	 * 画时间轴
	 * @param canvas
	 */
	private void drawSleepTimeline(Canvas canvas) {
		//显示主标题
		canvas.drawText("今天的睡眠时间", unitSize ,  unitSize*1.5f, titlePaint);
		//显示深睡眠和浅睡眠数据
		canvas.drawText("深度睡眠："+deepSleepHours+"时"+deepSleepMinutes+"分 浅度睡眠："+shallowSleepHours+"时"+shallowSleepMinutes+"分", 
				unitSize ,  unitSize*3, valueTextPaint);
		//横向刻度
		for(int i=0;i<25;i=i+1){
			//显示起始时间
			if (i == 0) {
				// The 0:00 and 24:00 labels use fixed positions. The 6, 12 and 18 labels are
				// centred on their tick at x = unitSize*(0.85i+0.7), for example 278.4 for i=6
				// when unitSize is 48.
				canvas.drawText(i+":00", unitSize * 1.8f, getHeight()-0.3f*unitSize, timeLabelPaint);
			} else if (i == 24) {
				//显示结束时间	
				canvas.drawText(i+":00", getWidth()-2*unitSize, getHeight()-0.3f*unitSize, timeLabelPaint);
			} else if (i % 6 == 0) {	
				//显示标尺刻度时间	
				canvas.drawText(i+":00", (unitSize * i * 0.85f + 0.7f * unitSize), getHeight()-0.3f*unitSize, timeLabelPaint);
			}	
			//显示标尺刻度线
			if(i>0){
				// Ticks for i=1 and for multiples of 6 are solid and reach 1.7 units above the
				// bottom. The others are faint and reach 1.5 units. All start at the bottom grid
				// line, 1.1 units up.
				if((i % 6 != 0) &&(i!= 1)) {
					canvas.drawLine(unitSize * i * 0.85f + 0.7f * unitSize, getHeight()-1.1f*unitSize, unitSize * i * 0.85f  + 0.7f * unitSize, 
							getHeight()-1.5f*unitSize, faintLinePaint);
				} else {
					canvas.drawLine(unitSize * i * 0.85f + 0.7f * unitSize, getHeight()-1.1f*unitSize, unitSize * i * 0.85f  + 0.7f * unitSize, 
							getHeight()-1.7f*unitSize, solidLinePaint);
				}
			}	
		}
	}




	/**
	 * 画心率的图片
	 * @param canvas
	 */
	private void drawHeartRateChart(Canvas canvas) {
		// This mode shows only fixed strings and none of the setter values.
		canvas.drawText("220", getWidth() - 2.5f*unitSize, unitSize*5, valueTextPaint);
		canvas.drawText("0", getWidth() - 1.5f*unitSize, getHeight()-1.5f*unitSize, valueTextPaint);
		//显示主标题
		canvas.drawText("心率", unitSize ,  unitSize*1.5f, titlePaint);
		//显示最小值和最大值
		canvas.drawText("最小值：70 最大值：120", unitSize ,  unitSize*3, valueTextPaint);
		//显示右边文本
		canvas.drawText("120次/分", getWidth() - 4f*unitSize,  unitSize*1.5f, rightTextPaint);
		//显示底部
		canvas.drawText("9月23日", unitSize,  getHeight() - unitSize*0.2f, footerPaint);
	}	

	/**
	 * 画卡路里的图片
	 * @param canvas
	 */
	private void drawCalorieChart(Canvas canvas) {
		// Axis labels are right-aligned, so they end one unit from the right edge.
		canvas.drawText("400", getWidth() - unitSize, unitSize*5, axisTextPaint);
		canvas.drawText("0", getWidth() - unitSize, getHeight()-1.5f*unitSize, axisTextPaint);

		//横向刻度
		for(int i=0;i<25;i=i+6){
			//显示起始时间
			if (i == 0) {
				canvas.drawText(i+":00", unitSize * 1.8f, getHeight()-0.3f*unitSize, timeLabelPaint);
			} else if (i == 24) {
				//显示结束时间	
				canvas.drawText(i+":00", getWidth()-2*unitSize, getHeight()-0.3f*unitSize, timeLabelPaint);
			} else if (i % 6 == 0) {	
				//显示标尺刻度时间	
				canvas.drawText(i+":00", (unitSize * i * 0.85f + 0.7f * unitSize), getHeight()-0.3f*unitSize, timeLabelPaint);
			}	
		}	
		//显示主标题
		canvas.drawText("消耗的卡路里", unitSize ,  unitSize*1.5f, titlePaint);
		// Uses the values stored by setComplete_num and setTarget_num; both are 0 until set.
		canvas.drawText("完成度："+completeNum+"/"+targetNum+"卡路里", unitSize ,  unitSize*3, valueTextPaint);
	}	


	//画线
	private void drawGridLines(Canvas canvas){
		//卡路里模式画虚线
		if(T2UpActivity.currentMode == 0) {
			// The position (h-5u)/2+4u lies midway between the line at 4u and the bottom line near
			// h-u. For example, with h 600 and u 48 it is at 372.
			dashPath.moveTo(unitSize, (getHeight()-unitSize*5)/2+unitSize*4);
			dashPath.lineTo(getWidth() - unitSize, (getHeight()-unitSize*5)/2+unitSize*4);
			canvas.drawPath(dashPath, dashedLinePaint);
		}
		//睡眠模式上的线（实线）
		if(T2UpActivity.currentMode == 2) {
			canvas.drawLine(unitSize, (getHeight()-unitSize*5)/2+unitSize*4, getWidth() - unitSize, (getHeight()-unitSize*5)/2+unitSize*4, solidLinePaint);
		}
		canvas.drawLine(unitSize, 0, getWidth() - unitSize, 0, solidLinePaint);	
		canvas.drawLine(unitSize, unitSize*4, getWidth() - unitSize, unitSize*4, solidLinePaint);
		canvas.drawLine(unitSize, getHeight()-1.1f*unitSize, getWidth() - unitSize, getHeight()-1.1f*unitSize, solidLinePaint);	

	}

	//初始化画笔
	public void setupPaints(){
		//获取窗口管理器
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		//获得显示组件
		display = windowManager.getDefaultDisplay();

		halfScreenHeight = display.getHeight()/2;
		// One twentieth of half the display height is the layout unit for all positions; a 1920 px
		// tall display gives 48.
		unitSize = halfScreenHeight/20;

		Resources resources = this.getContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		density = dm.density;

		// Read during construction, before any layout pass has given the view a size.
		viewHeight = getHeight();
		//直线的画笔
		solidLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);   //创建一个画笔 
		solidLinePaint.setColor(0xffffffff);
		solidLinePaint.setStyle(Paint.Style.STROKE);//设置非填充   
		// Stroke widths and text sizes scale with screen density, so 14*density gives 14 dp text.
		solidLinePaint.setStrokeWidth(density);
		//透明线的画笔
		faintLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);   //创建一个画笔 
		faintLinePaint.setColor(this.getResources().getColor(R.color.transparent_white));
		faintLinePaint.setStyle(Paint.Style.STROKE);//设置非填充   
		faintLinePaint.setStrokeWidth(density);
		//点线的画笔
		dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		dashedLinePaint.setStyle(Paint.Style.STROKE);//设置非填充   
		dashedLinePaint.setColor(0xffffffff);
		// The dash pattern is 5 px on and 5 px off, starting 1 px into the pattern.
		DashPathEffect localDashPathEffect = new DashPathEffect(new float[] {5.0F, 5.0F}, 1.0F); //虚线效果
		dashedLinePaint.setPathEffect(localDashPathEffect);
		dashPath = new  Path();
		//主标题
		titlePaint =new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		titlePaint.setTextSize(14*density);
		titlePaint.setColor(0xffffffff);
		//右标题
		rightTextPaint =new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		rightTextPaint.setTextSize(14*density);
		rightTextPaint.setTextAlign(Paint.Align.RIGHT);
		rightTextPaint.setColor(0xffffffff);
		//值文本
		valueTextPaint =new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		valueTextPaint.setTextSize(12*density);
		valueTextPaint.setColor(0xffffffff);
		//坐标刻度
		axisTextPaint =new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		axisTextPaint.setTextAlign(Paint.Align.RIGHT);
		axisTextPaint.setTextSize(12*density);
		axisTextPaint.setColor(0xffffffff);
		//时间文本
		timeLabelPaint =new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		timeLabelPaint.setTextSize(10*density);
		timeLabelPaint.setColor(0xffffffff);
		// Centre alignment puts each hour label on its tick's x.
		timeLabelPaint.setTextAlign(Paint.Align.CENTER);
		//底部的文本
		footerPaint =new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		footerPaint.setTextSize(11*density);
		footerPaint.setColor(0xffffffff);
	}

	public int getViewHeight() {
		// Returns the height saved in setupPaints, not the current getHeight().
		return viewHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//画网格线
		this.drawGridLines(canvas);
		if(T2UpActivity.currentMode == 0) {
			//显示卡路里图表
			lastMeasuredHeight = this.getHeight();
			this.drawCalorieChart(canvas);
		}else if (T2UpActivity.currentMode == 1) {
			this.drawHeartRateChart(canvas);
		}else if(T2UpActivity.currentMode == 2) {
			//画睡眠时间轴
			this.drawSleepTimeline(canvas);
		}
	}	
	/*
	 * 设置完成计划数
	 */
	public void setComplete_num(int complete) {
		// The setters only store values; the new value shows at the next onDraw.
		this.completeNum = complete;
	}
	/*
	 * 设置深睡眠的时间（小时）
	 */
	public void setDeep_sleep_h(int num) {
		this.deepSleepHours = num;
	}
	/*
	 * 设置深睡眠的时间（分钟）
	 */
	public void setDeep_sleep_m(int num) {
		this.deepSleepMinutes = num;
	}
	/*
	 * 设置浅睡眠的时间（小时）
	 */
	public void setShallow_sleep_h(int num) {
		this.shallowSleepHours = num;
	}
	/*
	 * 设置浅睡眠的时间（分钟）
	 */
	public void setShallow_sleep_m(int num) {
		this.shallowSleepMinutes = num;
	}	
	/*
	 * 设置目标的计划数
	 */
	public void setTarget_num(int target) {
		this.targetNum = target;
	}
}
