/*
 * Draws one of three white text summaries over horizontal rules, choosing which by
 * T2UpActivity.currentMode: 0 for calories, 1 for heart rate, 2 for sleep. Labels sit at the left
 * and values right-aligned at the right, each one unit in, on rows at 2.5, 5.5, 8 and 10.5 units.
 * The sleep total and calorie total are public static fields shared by all instances, while the
 * per-view breakdowns come through instance setters. None of those setters redraws the view.
 * Positions scale from a unit of one twentieth of half the display height.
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

import com.lanvilin.t2up.activity.T2UpActivity;

public class Vp_2_View extends View {
	
	/**
	 * These are static, so a value written here shows in every Vp_2_View on its next draw.
	 */
	public static int totalSleepHours=0;
	public static int totalSleepMinutes=0;
	public static int calorieCount=0;
	private Paint linePaint;
	private int calCount = 0;
	private int shallowSleepHours=0;
	private int shallowSleepMinutes=0;
	private int deepSleepHours=0;
	private int deepSleepMinutes=0;
	private int sleepHours=0;
	private int sleepMinutes=0;
	private TextPaint leftLabelPaint;
	private TextPaint rightLabelPaint;
	private WindowManager windowManager;
	private Display display;
	private int halfHeight;
	private int unitSize;
	private float density;
	/**
	 * onDraw sets this before drawGrid, so the rule count matches the mode just drawn; in any
	 * other mode it keeps its last value.
	 */
	private int lineCount;

	public Vp_2_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Vp_2_View(Context context) {
		super(context);
	}

	public Vp_2_View(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	private void drawSleepSummary(Canvas canvas){
		canvas.drawText("深度睡眠时间", unitSize, unitSize*5.5f, this.leftLabelPaint);
		canvas.drawText("浅度睡眠时间", unitSize, unitSize*8, this.leftLabelPaint);
		canvas.drawText("睡眠总时间", unitSize, unitSize*10.5f, this.leftLabelPaint);
		
			// The total sleep time goes on the top row at the left, above the three labelled rows.
			canvas.drawText(totalSleepHours+"时"+totalSleepMinutes+"分", unitSize, unitSize * 2.5f,
				this.leftLabelPaint);
	
		canvas.drawText(deepSleepHours + "时" + deepSleepMinutes + "分", this.getWidth() - unitSize,
			unitSize * 5.5f, this.rightLabelPaint);
	
		canvas.drawText(shallowSleepHours + "时" + shallowSleepMinutes + "分", this.getWidth() - unitSize,
			unitSize * 8, this.rightLabelPaint);
	
		canvas.drawText(sleepHours + "时" + sleepMinutes + "分", this.getWidth() - unitSize,
				unitSize * 10.5f, this.rightLabelPaint);
	}
	
	private void drawHeartRate(Canvas canvas){
		canvas.drawText("单次心率最小值",unitSize,unitSize*2.5f,this.leftLabelPaint);
		canvas.drawText("单次心率最大值",unitSize,unitSize*5.5f,this.leftLabelPaint);
		canvas.drawText("心率平均值",unitSize,unitSize*8,this.leftLabelPaint);
		// The heart-rate values are fixed strings and are not read from any field.
		canvas.drawText("70",this.getWidth()-unitSize,unitSize*2.5f,this.rightLabelPaint);
		canvas.drawText("120",this.getWidth()-unitSize,unitSize*5.5f,this.rightLabelPaint);
		canvas.drawText("100",this.getWidth()-unitSize,unitSize*8,this.rightLabelPaint);
	}
	
	private void drawCalorie(Canvas canvas){
		canvas.drawText("卡路里总量",unitSize,unitSize*5.5f,this.leftLabelPaint);
		// The static total sits at the top left, while calCount is shown right-aligned on the
		// label's row.
		canvas.drawText(calorieCount+"大卡",unitSize,unitSize*2.5f,this.leftLabelPaint);
		canvas.drawText(calCount+"",this.getWidth()-unitSize,unitSize*5.5f,this.rightLabelPaint);
	}
	
	private void drawGrid(Canvas canvas){
		
		// The first rule is at y = 0. The loop then adds lineCount rules from 4 units down in
		// 2.5-unit steps: mode 2 gives rules at 4, 6.5, 9 and 11.5 units, each just below a text
		// row.
		canvas.drawLine(unitSize, 0, this.getWidth()-unitSize, 0, this.linePaint);
		for(int i=0;i<this.lineCount;++i){
			canvas.drawLine(unitSize, unitSize*4+unitSize*2.5f*i, this.getWidth()-unitSize, unitSize*4+unitSize*2.5f*i, this.linePaint);
		}
	}
	public void init(){
		
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		display=windowManager.getDefaultDisplay();
		halfHeight=display.getHeight()/2;
		unitSize=halfHeight/20;
		density=getContext().getResources().getDisplayMetrics().density;	
		this.linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		this.linePaint.setColor(0xFFFFFFFF);
		this.linePaint.setStyle(Paint.Style.STROKE);
		// A stroke width of density makes the rules one dp wide.
		this.linePaint.setStrokeWidth(density);
		
		this.leftLabelPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.leftLabelPaint.setTextSize(16*density);
		this.leftLabelPaint.setColor(0xFFFFFFFF);
		this.rightLabelPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.rightLabelPaint.setTextAlign(Paint.Align.RIGHT);
		this.rightLabelPaint.setTextSize(16*density);
		this.rightLabelPaint.setColor(0xFFFFFFFF);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Any mode other than 0, 1 and 2 draws no text, only the rules left from the previous
		// lineCount.
		if(T2UpActivity.currentMode==0){
			this.lineCount=2;
			this.drawCalorie(canvas);
		}else if(T2UpActivity.currentMode==1){
			this.lineCount=3;
			this.drawHeartRate(canvas);
		}else if(T2UpActivity.currentMode==2){
			this.lineCount=4;
			this.drawSleepSummary(canvas);
		}
		drawGrid(canvas);
	}
	
	public void setCal_count(int cal_count) {
		this.calCount = cal_count;
	}
	
	public void setDeep_sleep_h(int deep_sleep_h) {
		this.deepSleepHours = deep_sleep_h;
	}
	
	public void setDeep_sleep_m(int deep_sleep_m) {
		this.deepSleepMinutes = deep_sleep_m;
	}
	
	public void setShallow_sleep_h(int shallow_sleep_h) {
		this.shallowSleepHours = shallow_sleep_h;
	}
	
	public void setShallow_sleep_m(int shallow_sleep_m) {
		this.shallowSleepMinutes = shallow_sleep_m;
	}
	
	public void setSleep_h(int sleep_h) {
		this.sleepHours = sleep_h;
	}
	
	public void setSleep_m(int sleep_m) {
		this.sleepMinutes = sleep_m;
	}

}
