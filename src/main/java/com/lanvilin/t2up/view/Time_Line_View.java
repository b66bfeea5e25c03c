/*
 * Draws an hour ruler with one tick per unit starting eight units in. Every sixth tick is a taller
 * teal tick with an hour number, so each hour is split into six minor steps. Sizes derive from the
 * screen, where a unit is one twentieth of half the display height. Only the two-argument
 * constructor sets up the paints and the unit.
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

public class Time_Line_View extends View {

	private Paint minorTickPaint;
	private Paint majorTickPaint;
	private TextPaint labelPaint;
	private WindowManager windowManager;
	private Display display;
	private float density;
	private int halfHeight;
	private int unitSize;

	public Time_Line_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Time_Line_View(Context context) {
		super(context);
	}

	public Time_Line_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		density = getContext().getResources().getDisplayMetrics().density;
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		halfHeight = display.getHeight() / 2;
		unitSize = halfHeight / 20;
		minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		minorTickPaint.setStrokeWidth(4);
		minorTickPaint.setColor(0xFFD2D2D2);
		majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		majorTickPaint.setStrokeWidth(4);
		majorTickPaint.setColor(0xFF23D3C6);
		labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(12 * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ticks run from i = 8 to 98, and (i − 8)/6 gives the hour. Hour 0 is at 8 units and hour
		// 15, the last the loop reaches, is at 98 units.
		for (int i = 0; i < 99; i++) {
			float x = i * unitSize;
			if (i >= 8 && i <= 98) {
				if ((i - 8) % 6 == 0) {
					canvas.drawLine(x, this.getHeight(), x, this.getHeight()
							- unitSize * 4, this.majorTickPaint);
					// Each label starts a tenth of a unit to the right of its tick and sits three
					// units above the bottom edge, inside the four-unit major tick.
					canvas.drawText(String.valueOf((i - 8) / 6), x + unitSize
							* 0.1f, this.getHeight() - unitSize * 3,
							this.labelPaint);
				} else {
					canvas.drawLine(x, this.getHeight(), x, this.getHeight()
							- unitSize * 2, this.minorTickPaint);
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A width of 107.5 units extends past the last tick at 98 units. The height is a fifth of
		// half the display, for example 192 px on a 1920-high screen.
		setMeasuredDimension((int) (107.5f * unitSize), halfHeight / 5);
	}

}
