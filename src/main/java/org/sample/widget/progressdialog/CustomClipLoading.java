/*
 * Inflates a layout whose image holds a ClipDrawable, then starts a thread running
 * ProgressRunnable. That thread advances the shared progress field and messages ProgressHandler,
 * which sets the field's value as the drawable's level. The fields are package-visible so those
 * two classes can share them, and the loop ends when detaching clears running.
 */
package org.sample.widget.progressdialog;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.sample.widget.IdResources;
import org.sample.widget.LayoutResources;

public class CustomClipLoading extends FrameLayout {
	
	ClipDrawable clipDrawable;
	int progress = 0;
	boolean running;
	/**
	 * Created during field initialisation, so it binds to the Looper of the thread that constructs
	 * the view.
	 */
	Handler handler = new ProgressHandler(this);
	Runnable progressRunnable = new ProgressRunnable(this);

	public CustomClipLoading(Context context) {
		this(context, null, 0);
	}

	public CustomClipLoading(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomClipLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// With a null root, the layout_* attributes of the inflated root are ignored and addView
		// gives it default parameters.
		View layout = LayoutInflater.from(context).inflate(LayoutResources.custom_loading, null);
		addView(layout);
		ImageView iv = (ImageView) findViewById(IdResources.iv_progress);
		// The image's drawable must be a ClipDrawable, or this cast throws.
		clipDrawable = (ClipDrawable) iv.getDrawable();
		new Thread(progressRunnable).start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The view is gone, so its progress thread ends.
		running = false;
		super.onDetachedFromWindow();
	}
}
