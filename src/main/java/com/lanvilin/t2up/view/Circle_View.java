/*
 * Ring gauge whose central text depends on the static T2UpActivity.currentMode. Mode 0 shows
 * calories and steps, 1 shows heart rate and 2 shows sleep time; any other mode draws only the
 * rings. Progress comes from the static sweep, which every instance shares. onDraw reposts an
 * invalidate each frame, so new values from sweep, the mode or the setters appear without callers
 * invalidating. All geometry is in units of one twentieth of half the display height. Those values
 * are computed only by init, which only the two-argument constructor calls.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lanvilin.t2up.R;
import com.lanvilin.t2up.activity.T2UpActivity;

public class Circle_View extends View {
	
	/**
	 * Degrees of the white progress arc, drawn clockwise from 12 o'clock; 180 fills half the ring.
	 */
	public static int sweep = 0;
	private float density;
	private int unit;
	private Display display;
	private WindowManager windowManager;
	private int halfHeight;
	private Paint arcPaint; 
	private Paint outerPaint; 
	private Paint innerPaint; 
	
	private TextPaint centerTextPaint; 
	private TextPaint leftTextPaint;
	private TextPaint rightTextPaint;
	
	private RectF outerRect;
	private RectF innerRect;// 内圆弧
	
	/**
	 * Bottom-left label in heart mode; it is public so callers can replace it.
	 */
	public String caption="最近一次心率";
	private int calCom;
	private int calTarget;
	private float kmNum;
	private int steps=0;
	private int sleepCom=0;
	private TextPaint stepsPaint;
	private TextPaint hoursPaint;
	
	
	private int timeHour=0;
	private int timeMin=0;
	
	
	
	public Circle_View(Context context) {
		super(context);
		
		
	}
	public Circle_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public Circle_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	/**
	 * Track first, then the progress arc over it, then a small filled oval at the top of the ring
	 * where the arc starts. onDraw calls this after the mode text, so the rings paint over any
	 * text they overlap.
	 */
	private void drawRings(Canvas canvas) {
		canvas.drawArc(outerRect, 0, 360, false, outerPaint);
		canvas.drawArc(outerRect, -90, sweep, false, arcPaint);
		canvas.drawArc(innerRect, 0, 360, false, innerPaint);
	}
	
	/**
	 * Time mode: hours in large right-aligned text ending at 12 units, minutes centred at 13
	 * units, and the sleepCom percentage on a line below.
	 */
	private void drawTime(Canvas canvas) {
		canvas.drawText(timeHour+"时", 12*unit, 10*unit, hoursPaint);
		canvas.drawText(timeMin+"分", 13*unit, 10*unit, centerTextPaint);
		canvas.drawText("目标完成"+sleepCom+"%", 9*unit, 12*unit, centerTextPaint);
	}
	/**
	 * The centre reading "120" and the bottom-right "99次/分" are literals; only caption varies
	 * here. The bottom texts are left-aligned at x 0 and right-aligned at the view's width, so
	 * they hug opposite edges one unit above the bottom.
	 */
	private void drawHeart(Canvas canvas) {
		canvas.drawText("120", 12*unit, 11*unit, hoursPaint);
		canvas.drawText("次/分", 13*unit, 11*unit, centerTextPaint);
		//draw left bottom
			canvas.drawText(caption, 0, getHeight() - unit, leftTextPaint);
		//draw right bottom
			canvas.drawText("99次/分", getWidth(), getHeight() - unit, rightTextPaint);
	}

	/**
	 * Steps mode: calCom is drawn large and centred at 9 units, calTarget as a percentage below
	 * it, and steps and kmNum in the bottom corners.
	 */
	private void drawSteps(Canvas canvas) {
		//draw centered words 
		canvas.drawText("大卡", 13.5f*unit, 8*unit, centerTextPaint);
		canvas.drawText("目标完成"+calTarget+"%", 9*unit, 11.5f*unit, centerTextPaint);
		canvas.drawText(calCom+"", 9*unit, 10*unit, stepsPaint);
		//draw left bottom
			canvas.drawText(steps+"步", 0, getHeight() - unit, leftTextPaint);
		//draw right bottom
			canvas.drawText(kmNum+"公里", getWidth(), getHeight() - unit, rightTextPaint);
	}
	
	public void init() {
		
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		halfHeight = display.getHeight() / 2;
		// A 1280-pixel display gives halfHeight 640 and unit 32.
		unit = halfHeight / 20;

		density = getContext().getResources().getDisplayMetrics().density;// 获取分辨率

		outerRect = new RectF();
		// The rect is 13 by 13 units, so the ring is a circle centred at (9, 7.5) units. With its
		// 1.5-unit stroke it spans 0.25 to 14.75 units vertically, inside the 17-unit measured
		// height.
		outerRect.set(2.5f * unit, 1 * unit, 15.5f * unit, 14 * unit);
		innerRect = new RectF();
		innerRect.set(8.8f * unit, 0.75f * unit, 9.3f * unit, 1.3f * unit);
		
		outerPaint = new Paint();
		outerPaint.setAntiAlias(true);
		outerPaint.setColor(getContext().getResources().getColor(R.color.circle_outer));
		// Alpha is set after the colour and replaces its alpha: 153 of 255 is 60% opacity.
		outerPaint.setAlpha(153);
		outerPaint.setStrokeWidth(1.5f * unit);
		outerPaint.setStyle(Paint.Style.STROKE);

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(Color.WHITE);
		arcPaint.setStrokeWidth(1.5f * unit);
		arcPaint.setStyle(Paint.Style.STROKE);
		// Round caps give the progress arc rounded ends.
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		
		
		innerPaint = new Paint();
		innerPaint.setAntiAlias(true);
		innerPaint.setColor(getContext().getResources().getColor(R.color.circle_outer));
		innerPaint.setAlpha(153);
		innerPaint.setStrokeWidth(1f * unit);

		centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		centerTextPaint.setColor(Color.WHITE);
		centerTextPaint.setTextAlign(Paint.Align.CENTER);
		// Text sizes scale with density while the ring scales with unit, so the text-to-ring ratio
		// differs between screens.
		centerTextPaint.setTextSize(14f * density);

		hoursPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		hoursPaint.setColor(Color.WHITE);
		hoursPaint.setTextAlign(Paint.Align.RIGHT);
		hoursPaint.setTextSize(55f * density);
		
		stepsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		stepsPaint.setColor(Color.WHITE);
		stepsPaint.setTextAlign(Paint.Align.CENTER);
		stepsPaint.setTextSize(55f * density);

		rightTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		rightTextPaint.setColor(Color.WHITE);
		rightTextPaint.setTextAlign(Paint.Align.RIGHT);
		rightTextPaint.setTextSize(20f*density);

		leftTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		leftTextPaint.setColor(Color.WHITE);
		leftTextPaint.setTextAlign(Paint.Align.LEFT);
		leftTextPaint.setTextSize(20f*density);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (T2UpActivity.currentMode==0)
		{
			drawSteps(canvas);
		}
		else if (T2UpActivity.currentMode==1) 
		{
			drawHeart(canvas);
		}
		else if(T2UpActivity.currentMode==2)
		{
			drawTime(canvas);
		}
		drawRings(canvas);
		// 刷新
		postInvalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's measure spec is overridden: the size is always 18 by 17 units.
		setMeasuredDimension(18 * unit, 17 * unit);
	}
	
	/**
	 * The setters only store values; the continuous redraw shows them on the next frame.
	 */
	public void setCalCom(int calCom) {
		this.calCom = calCom;
	}
	
	public void setCalTarget(int calTarget) {
		this.calTarget = calTarget;
	}
	
	public void setKmNum(float kmNum) {
		this.kmNum = kmNum;
	}
	
	/**
	 * Stores the percentage drawn in time mode.
	 */
	public void setSleepCom(int calCom) {
		this.sleepCom = calCom;
	}
	
	public void setStepsNum(int stepsNum) {
		this.steps = stepsNum;
	}
	
	public void setTimeHour(int hours) {
		this.timeHour= hours;
	}
	
	public void setTimeMin(int min) {
		this.timeMin= min;
	}
	
}
