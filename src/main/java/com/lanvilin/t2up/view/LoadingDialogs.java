/*
 * Builds non-cancelable dialogs that fill their window and spin a loading animation; one factory
 * shows only the image, and the other also sets a tip text. Each factory inflates its layout,
 * starts the animation on the image, then sets the inner LinearLayout as the content of a Dialog
 * styled with loading_dialog. The caller must show and dismiss the returned dialog.
 */
package com.lanvilin.t2up.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilin.t2up.R;

/**
 * @ClassName: LoadingDialogs
 * @Description: 自定义Dialog
 * 
 */
public class LoadingDialogs {

	/**
	 * 得到自定义的progressDialog
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the root view's own layout params are not applied; only the
		// inner layout found next is handed to the dialog.
		View v = inflater.inflate(R.layout.progress_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v
				.findViewById(R.id.loading_image);

		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_anim);

		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		// The animation is started before the dialog exists, so it is already running when the
		// caller shows the dialog.
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		// FILL_PARENT in both directions makes the content take the dialog window's full size.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	/**
	 * 得到自定义的progressDialog
	 * 
	 * @param context
	 * @param message
	 * @return
	 */
	public static Dialog createTextLoadingDialog(Context context,
			String message) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Text variant of the layout; it adds a TextView, tipTextView, that carries the message.
		View v = inflater.inflate(R.layout.progress_dialog_text, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.textDialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v
				.findViewById(R.id.textLoadingDialog_img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_anim);

		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		// The message is set as given, before the dialog is built.
		tipTextView.setText(message);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		// Same content setup as the image-only dialog: the inner textDialog_view fills the window.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}
}
