/*
 * Scrolling is kept as currentItem plus a pixel offset of less than one row. moveBy adds movement
 * to offset and turns each full row into a change of currentItem, and onDraw paints five rows
 * shifted by offset. A drag feeds moveBy directly. On release, a Scroller runs an extra move of
 * four times the last step, and computeScroll feeds its progress into moveBy. An adapter must be
 * set before setCurrentItem is called.
 */
package com.lanvilin.t2up.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A wheel of text rows: the current row sits in the middle between two lines, and dragging or
 * flinging moves one row per row height. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

	private static final int VISIBLE_ROWS = 5;
	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private Scroller scroller;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float offset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	/**
	 * A cyclic wheel wraps first, so -1 among 10 items becomes 9; otherwise the index is clamped,
	 * so -1 becomes 0.
	 */
	public void setCurrentItem(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = ((index % count) + count) % count;
		}
		currentItem = Math.max(0, Math.min(count - 1, index));
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/**
	 * Shapes the fling after the finger lets go.
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller = new Scroller(getContext(), interpolator);
	}

	private int rowHeight() {
		// Never 0, so moveBy cannot divide by zero before layout.
		return Math.max(1, getHeight() / VISIBLE_ROWS);
	}

	private void moveBy(float dy) {
		offset += dy;
		// Truncates toward zero: with 40 px rows, a 130 px downward drag moves 3 rows and keeps 10
		// px. Positive (downward) moves lower the index.
		int rows = (int) (offset / rowHeight());
		if (rows != 0) {
			offset -= rows * rowHeight();
			setCurrentItem(currentItem - rows);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveBy(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			offset = 0;
			// The fling covers four times the last move step over 400 ms. offset and lastY restart
			// at 0 because the scroller counts from 0.
			scroller.startScroll(0, 0, 0, (int) (event.getY() - lastY) * 4, 400);
			lastY = 0;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Feeds only the change since the last frame; from here on lastY tracks the scroller
			// rather than the finger.
			moveBy(scroller.getCurrY() - lastY);
			lastY = scroller.getCurrY();
			if (scroller.isFinished()) {
				// Any partial row left at the end is dropped, so the wheel settles on a whole row.
				offset = 0;
			}
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int row = rowHeight();
		int middle = getHeight() / 2;
		paint.setTextSize(row * 0.6f);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, paint);
		canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, paint);
		int count = adapter.getItemsCount();
		for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Adding row * 0.2 lowers the baseline, so text sized at 0.6 of the row sits roughly
			// centred between the lines.
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, middle + i * row + offset + row * 0.2f, paint);
		}
	}
}
