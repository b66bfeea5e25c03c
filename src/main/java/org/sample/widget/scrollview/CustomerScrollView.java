/*
 * A ScrollView whose first child follows the finger at the top or bottom of the scroll range,
 * within ±150 px. The child's bounds are saved when that edge drag starts, and on release it is
 * animated and laid back out there. Every touch still ends in the superclass handler.
 */
package org.sample.widget.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {

	private Rect originalRect = new Rect();
	private float lastY;
	private View content;

	@Override
	protected void onFinishInflate() {
		// Only a child present after inflation is tracked; without one, the view behaves as a
		// plain ScrollView.
		if (getChildCount() > 0)
			content = getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return content == null ? super.onTouchEvent(ev) : handleTouchMove(ev);
	}

	private boolean handleTouchMove(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 根据手势进行实时更新记录标记位置
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (hasSavedRect()) {
				restoreContent();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float nowY = ev.getY();
			// Positive when the finger moves up. For example, lastY 300 and nowY 280 give 20,
			// which scrolls down and raises the child by 20.
			int deltaY = (int) (lastY - nowY);
			scrollBy(0, deltaY);
			lastY = nowY;

			if (isAtTopOrBottom()) {
				// Saved only at the first edge move, so release returns the child to where it was
				// before the drag.
				if (originalRect.isEmpty()) {
					originalRect.set(content.getLeft(), content.getTop(),
							content.getRight(), content.getBottom());
				}
				// Keeps the child's top strictly inside (-150, 150). Top 100 with deltaY -60 would
				// reach 160, so that move is skipped.
				if (content.getTop() - deltaY < 150
						&& content.getTop() - deltaY > -150)
					content.layout(content.getLeft(), content.getTop() - deltaY,
							content.getRight(), content.getBottom() - deltaY);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 判断是否到达顶部或底部
	 * 
	 */
	private boolean isAtTopOrBottom() {
		// offset is the largest scroll position. A child 1500 high in an 800-high view gives 700,
		// so scrollY 0 or 700 counts as an edge.
		int offset = content.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == offset)
			return true;
		return false;
	}

	private boolean hasSavedRect() {
		return !originalRect.isEmpty();
	}

	private void restoreContent() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(),
				originalRect.top);
		anim.setDuration(200);
		content.startAnimation(anim);
		content.layout(originalRect.left, originalRect.top, originalRect.right,
				originalRect.bottom);
		// Emptying the rect lets the next edge drag record fresh bounds and stops a later
		// ACTION_UP from restoring again.
		originalRect.setEmpty();
	}

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
