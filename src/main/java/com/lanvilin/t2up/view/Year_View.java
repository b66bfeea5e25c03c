/*
 * Draws a horizontal row of year labels spaced nine units apart, with the chosen year in dark grey
 * and the others in light grey. The unit is one fortieth of the display height, read once at
 * construction. onMeasure reads maxYear, so it must be set before measuring. Neither setter
 * triggers a redraw or relayout by itself.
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

public class Year_View extends View {

	/**
	 * 屏幕高度的一半
	 */
	private int halfHeight;
	Paint paint;
	
	private int year;

	private int maxYear;

	/**
	 * 单个单位所占的像素值，取为屏幕高度一半的1/20
	 */
	private int unit;

	private WindowManager windowManager;
	private Display display;

	/**
	 * 屏幕密度
	 */
	private float density;

	/**
	 * 设置选中的样式
	 */
	private TextPaint selectedPaint;

	/**
	 * 设置未选中的样式
	 */
	private TextPaint normalPaint;

	public Year_View(Context context) {
		super(context);
		initialize();
	}

	public Year_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public Year_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		// 获取屏幕密度
		density = getContext().getResources().getDisplayMetrics().density;
		// 获取屏幕宽高信息
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		
		halfHeight = display.getHeight() / 2;
		// Example: a 1920 px display gives halfHeight 960 and unit 48.
		unit = halfHeight / 20;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 实例化画笔及设置字体大小
		selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// Both paints use the same density-scaled size and centred alignment and differ only in
		// colour.
		selectedPaint.setTextSize(28 * density);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		// 颜色设置为深灰色
		selectedPaint.setColor(0xff3a3a3a);

		normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setTextSize(28 * density);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		// 颜色设置为灰色
		normalPaint.setColor(0xffb1b1b1);
	}

	public int getMaxYear() {
		return maxYear;
	}

	public int getYear() {
		return year;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Index i sits at x = 4u + 9u·i and stands for year i + 1899; only indices 1 to 201, the
		// years 1900 to 2100, get a label.
		for (int i = 0; i < 206; i++) {
			// 每个年份的x坐标
			float x	= unit * 4 + unit * 9 * i;
			if (i > 0 && i < 202) {
				// year - 1899 maps the selected year back to its index, for example 2000 to 101.
				if (i == year - 1899) {
					// The text baseline sits one unit above the bottom edge of the view.
					canvas.drawText((i + 1899) + "年", x, getHeight() - unit,
							selectedPaint);
				}else {
					canvas.drawText((i + 1899) + "年", x, getHeight() - unit,
							normalPaint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width covers maxYear - 1897 slots of nine units each, so maxYear 2020 gives 123 slots;
		// height is fixed at three units.
		setMeasuredDimension(unit * 9 * ( maxYear - 1897 ), unit * 3);
	}

	
	/**
	 * 设置最大的年
	 *@param maxYear
	 */
	public void setMaxYear(int maxYear) {
		this.maxYear = maxYear;
	}

	
	/**
	 * 设置当前年
	 *@param year
	 */
	public void setYear(int year) {
		this.year = year;
	}

}
