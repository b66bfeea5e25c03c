/*
 * A themed dialog, centred in its window, that plays a loading animation on an image and can show
 * a message from a string resource. The cancelable flag goes both to the Dialog and to a field
 * that onTouchEvent reads. Losing window focus dismisses the dialog whatever that flag says.
 */
package org.sample.widget.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import org.sample.widget.AnimResources;
import org.sample.widget.IdResources;
import org.sample.widget.LayoutResources;
import org.sample.widget.StyleResources;

public class LoadingDialog extends Dialog {
	
	private Context   context;
	private ImageView loadingImage;
	private TextView  contentText;
	private int       progress;
	private boolean   cancelable = true;
	
	public LoadingDialog(Context context, boolean cancelable, int progress) {
		this(context, StyleResources.CustomProgressDialog, cancelable, progress);
	}

	public LoadingDialog(Context context, int theme, boolean cancelable, int progress) {
		super(context, theme);
		this.cancelable = cancelable;
		setCancelable(cancelable);
		this.context = context;
		// The content view must be set before the lookups below and before setMessage, which uses
		// contentText.
		this.setContentView(LayoutResources.dialog_one_imageloading);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingImage = (ImageView) findViewById(IdResources.loading_img);
		contentText = (TextView) findViewById(IdResources.content_text);
		setMessage(progress);
	}
	
	/**
	 * 设置弹出框的文字
	 * 
	 * @param progress 文字的字符串资源ID，-1 表示不显示文字
	 */
	public void setMessage(int progress) {
		this.progress = progress;
		if(progress != -1) {//设置文字，并显示
			contentText.setVisibility(View.VISIBLE);
			// The value is treated as a string resource ID, so only -1 hides the text; 0 or any
			// other unknown ID makes setText throw.
			contentText.setText(progress);
		} else {//文字不显示
			contentText.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {//可取消时，触摸即取消对话框
		// This runs only for touches that no view in the dialog handled. It returns true when it
		// cancels, and otherwise false without calling the superclass.
		boolean flag = false;
    	if(cancelable) {
    		cancel();
    		flag = true;
    	}
    	return flag;
    }
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(!hasFocus) {
            dismiss();
        }
    }

	@Override
	public void show() {
		super.show();
		//加载动画 
        Animation operatingAnim = AnimationUtils.loadAnimation(context, AnimResources.loading);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingImage.startAnimation(operatingAnim);
	}
}
