/*
 * Draws the calorie ruler under the heat picker: one tick per unit from x 11 to 411 units. Every
 * tenth tick is taller, teal and labelled. The value at tick i is (i - 11) × 10, so the labels run
 * 0, 100, … 4000 and each unit step is 10. Geometry uses unit, one twentieth of half the display
 * height, set up only by the two-argument constructor.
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

public class Heat_Line_View extends View {

	private Display display;
	private WindowManager windowManager;
	private int unit;
	private float density;
	private int halfHeight;

	private Paint tickPaint;
	private Paint majorTickPaint;
	private TextPaint labelPaint;

	public Heat_Line_View(Context context) {
		super(context);
	}

	public Heat_Line_View(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public Heat_Line_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private void init() {

		density = getContext().getResources().getDisplayMetrics().density;

		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		halfHeight = display.getHeight() / 2;
		// A 1280-pixel display gives unit 32, so the ruler is 13456 pixels wide.
		unit = halfHeight / 20;

		// init details paint
		tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Stroke widths are raw pixels, not scaled by density.
		tickPaint.setStrokeWidth(4.0f);
		tickPaint.setColor(0xffd2d2d2);

		majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		majorTickPaint.setStrokeWidth(4.0f);
		majorTickPaint.setColor(0xff23d3c6);

		labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(12f * density);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < 412; i++) {
			float x = unit * i;
			// Indices 0 to 10 draw nothing, so the 0 tick sits 11 units in from the left edge.
			if (i >= 11 && i <= 411)
			{
				if ((i-11) % 10 == 0) {
					canvas.drawLine(x, getHeight(), x, getHeight() - 4 * unit,
							majorTickPaint);
					// The label sits 0.1 unit right of its major tick, with its baseline 3 units
					// above the bottom.
					canvas.drawText((i-11) * 10 + "", x + 0.1f * unit, getHeight() - 3 * unit,
							labelPaint);
				} else {
					canvas.drawLine(x, getHeight(), x, getHeight() - 2 * unit,
							tickPaint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 420.5 units of width covers the last tick at 411 units. halfHeight / 5 is about 4 units,
		// so a major tick spans the full height and a minor tick half of it.
		setMeasuredDimension((int) (420.5f * unit), halfHeight / 5);
	}

}
