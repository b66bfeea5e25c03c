/*
 * Text field that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a touch lifts over that icon. The view registers itself in init() as both
 * focus listener and text watcher. Both callbacks call setClearIconVisible, which swaps the right
 * compound drawable between the icon and null. onTouchEvent tests the hit area only while that
 * drawable is present.
 */
package org.sample.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.sample.widget.DrawableResources;

public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable clearDrawable;
	/**
	 * 是否启用清除图标
	 */
	private boolean clearEnabled = true;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(
					DrawableResources.emotionstore_progresscancelbtn);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
		// would have an empty size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为不能直接给EditText设置点击事件，所以用监听页面触摸位置的方式来解决 当我们按下的位置在 EditText的宽度 - 图标到控件右边的间距 -
	 * 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间的话，让EditText的内容为空
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Example: with a width of 400, right padding of 16 and an icon width of 48, the
				// hit band is 336 < x < 384.
				boolean afterIconLeft = event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth();
				boolean beforeIconRight = event.getX() < ((getWidth() - getPaddingRight()));
				boolean isInnerWidth = false;

				if (afterIconLeft && beforeIconRight) {
					isInnerWidth = true;
				}

				if (isInnerWidth) {
					// Clearing the text fires onTextChanged with length 0, which hides the icon
					// again.
					this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void setClearEdit(boolean clearEnabled){
		// This affects only later calls. Disabling it while the icon shows leaves the icon
		// showing, because setClearIconVisible then changes nothing.
		this.clearEnabled=clearEnabled;
	}
	/**
	 * 当 ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	protected void setClearIconVisible(boolean visible) {
		if (clearEnabled) {
			Drawable right = visible ? clearDrawable : null;
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		}

	}

	/**
	 * 当ClearEditText内容发生变化的时候调用
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This also runs for a programmatic setText, so setting text while the field is unfocused
		// shows the icon even though onFocusChange hides it on blur.
		setClearIconVisible(s.length() > 0);
	}

	/**
	 * 输入内容之前回调
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 输入结束回调
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

}
