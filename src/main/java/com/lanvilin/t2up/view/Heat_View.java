/*
 * Shows the current calorie value followed by "大卡", centred horizontally with its baseline one
 * unit above the bottom. heat starts at 20. setHeat only stores the value, so the caller must
 * invalidate to show it. init runs only from the two-argument constructor.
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

public class Heat_View extends View {

	private float density;
	private Display display;
	private WindowManager windowManager;
	private int unit;
	private int halfHeight;
	private TextPaint textPaint;

	private int heat = 20;

	public Heat_View(Context context) {
		super(context);
	}

	public Heat_View(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public Heat_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private void init() {

		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		halfHeight = display.getHeight() / 2;
		unit = halfHeight / 20;

		density = getContext().getResources().getDisplayMetrics().density;

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// No colour is set, so the Paint default of black applies. The size is 50 dp.
		textPaint.setTextSize(50f * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawText(heat + "大卡", getWidth() / 2, getHeight() - unit,
				textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With unit 32 and halfHeight 640, the view measures 640 by 160 pixels.
		setMeasuredDimension(20 * unit, halfHeight / 4);
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

}
