/*
 * Draws a checkbox as a rounded track with a square thumb whose side equals the view height.
 * frameRect and thumbRect describe the layout, and placeThumb snaps the thumb to one end. The
 * package-private pieces (isAnimating, moveThumb, getStatusBasedOnPos and setCheckedInClass) are
 * there for the animation listener built with this view.
 */
package com.example.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关控件: a rounded frame with a thumb that slides to the right when checked. A tap animates the
 * thumb; the checked state follows where it stops.
 */
public class SwitchButton extends CheckBox {
	boolean isAnimating = false;
	final Rect frameRect = new Rect();
	final Rect thumbRect = new Rect();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SwitchAnimator animator = SwitchAnimator.create().setListener(new SwitchButtonAnimator(this));

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Removes the default checkbox box, so onDraw alone paints the control.
		setButtonDrawable(null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		frameRect.set(0, 0, w, h);
		// The thumb's size depends on the height, so it is placed again on every size change: a
		// 120x40 view puts a checked thumb at 80..120.
		placeThumb(isChecked());
	}

	private void placeThumb(boolean checked) {
		int side = frameRect.height();
		int left = checked ? frameRect.right - side : frameRect.left;
		thumbRect.set(left, frameRect.top, left + side, frameRect.bottom);
	}

	/**
	 * Moves the thumb by dx, no further than the frame's edges.
	 */
	void moveThumb(int dx) {
		// Clamps the new left edge into [frame.left, frame.right - thumb width]. With frame 0..120
		// and thumb 40, moving from 70 by +30 stops at 80.
		int left = Math.max(frameRect.left, Math.min(frameRect.right - thumbRect.width(), thumbRect.left + dx));
		thumbRect.offsetTo(left, thumbRect.top);
	}

	boolean getStatusBasedOnPos() {
		// A thumb exactly at the centre counts as unchecked.
		return thumbRect.centerX() > frameRect.centerX();
	}

	void setCheckedInClass(boolean checked) {
		// Calls the superclass directly and skips the override below, so the thumb stays where the
		// animation left it.
		super.setChecked(checked);
		invalidate();
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// The superclass constructor can call this before the field initialisers run, while
		// thumbRect is still null. During an animation the thumb is left to the animator.
		if (thumbRect != null && !isAnimating) {
			placeThumb(checked);
			invalidate();
		}
	}

	@Override
	public void toggle() {
		// Before the first layout there is no frame to animate in, so the state flips at once.
		if (frameRect.isEmpty()) {
			super.toggle();
		} else if (!isAnimating) {
			// Animates from the current left edge to the opposite end. With frame 0..120 and thumb
			// 40, a checked switch goes from 80 to 0.
			animator.start(thumbRect.left, isChecked() ? frameRect.left : frameRect.right - thumbRect.width());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Corners are capped at half the height, so the ends are at most semicircles.
		float radius = Math.min(SwitchButtonDefaults.DEFAULT_RADIUS, frameRect.height() / 2f);
		paint.setColor(isChecked() ? Color.rgb(0x23, 0xd3, 0xc6) : Color.LTGRAY);
		canvas.drawRoundRect(new RectF(frameRect), radius, radius, paint);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(thumbRect), radius, radius, paint);
	}
}
