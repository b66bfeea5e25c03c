/*
 * Draws a horizontal row of day labels "1日" and onward, 5 units apart, with selectedDay in dark
 * grey and the rest in light grey. dayCount, default 31, sets both how many labels the loop covers
 * and the measured width. selectedDay is set through setDay_f. maxDay is only stored and returned.
 * None of the setters redraw, so callers post an invalidate themselves, as the day listener does.
 * init, and with it unit and the paints, runs only from the two-argument constructor.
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

public class Day_View extends View {

	private Display display;
	private WindowManager windowManager;
	private int unit;
	private float density;
	private int halfHeight;

	private TextPaint highlightPaint;
	private TextPaint dayPaint;

	private int maxDay;
	private int selectedDay = 1;
	private int dayCount = 31;// 每个月的天数

	public Day_View(Context context) {

		super(context);
	}

	public Day_View(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public Day_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private void init() {

		density = getContext().getResources().getDisplayMetrics().density;

		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		halfHeight = display.getHeight() / 2;
		unit = halfHeight / 20;

		// init selected day paint
		highlightPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		highlightPaint.setTextSize(28f * density);
		highlightPaint.setTextAlign(Paint.Align.CENTER);
		highlightPaint.setColor(0xff3a3a3a);

		// init day paint
		dayPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		dayPaint.setTextSize(28f * density);
		dayPaint.setTextAlign(Paint.Align.CENTER);
		dayPaint.setColor(0xffb1b1b1);

	}

	private void drawDays(Canvas canvas) {

		// Index i shows day i-1 at x = 3 + 5i units, so day 1 lands at 13 units, the same x as the
		// birth ruler's ticks. The i > 1 and i < 33 test caps the labels at days 1 to 31. For
		// example, with dayCount 28, i runs to 29 and days 1 to 28 are drawn; a count above 31
		// still stops at day 31.
		for (int i = 0; i < (dayCount + 2); i++) {
			float x = unit * 3 + unit * 5 * i;
			if (i > 1 && i < 33)
			{
				if (i-1 == selectedDay) {
					canvas.drawText((i-1) + "日", x , getHeight() -unit, highlightPaint);
				} else {
					canvas.drawText((i-1) + "日", x , getHeight() - unit, dayPaint);
				}
			}
		}
	}

	public int getDay_f() {
		return selectedDay;
	}

	public int getMaxDay() {
		return maxDay;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawDays(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// For 31 days the width is 175 units, which leaves room past the last label at 163 units.
		// A new dayCount takes effect on the next measure pass.
		setMeasuredDimension((dayCount) * unit * 5 + 20 * unit, halfHeight / 6);
	}

	public void setDay(int day) {
		this.dayCount = day;
	}

	public void setDay_f(int day) {
		this.selectedDay = day;
	}

	public void setMaxDay(int maxDay) {
		this.maxDay = maxDay;
	}
}
