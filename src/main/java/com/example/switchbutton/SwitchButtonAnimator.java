/*
 * Drives a SwitchButton's thumb animation as its AnimateListener and writes straight into the
 * button's fields: it raises isAnimating, moves and redraws the thumb on each step, and on finish
 * sets the checked state from the thumb position.
 */
package com.example.switchbutton;

/**
 * 开关控件默认动画
 * @see SwitchButton 开关控件
 * @see AnimateListener 动画监听器
*/
class SwitchButtonAnimator implements AnimateListener {
	
	final SwitchButton switchButton;
	
	SwitchButtonAnimator(SwitchButton switchButton){
		this.switchButton = switchButton;
	}
	
	@Override
	public void onStart(){
		switchButton.isAnimating = true;
	}
	
	@Override
	public void onProgress(int dy){
		switchButton.moveThumb(dy);
		switchButton.postInvalidate();
		
	}
	@Override
	public boolean shouldContinue(){
		// The comparisons are strict, so the animation stops as soon as the thumb reaches or
		// passes either edge of the frame.
		return switchButton.thumbRect.right < switchButton.frameRect.right && switchButton.thumbRect.left > switchButton.frameRect.left;
	}
	
	@Override
	public void onFinish(){
		switchButton.setCheckedInClass(switchButton.getStatusBasedOnPos());
		switchButton.isAnimating = false;
	}
}
