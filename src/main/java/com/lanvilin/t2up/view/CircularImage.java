/*
 * Builds the mask for MaskedImage: a black filled oval covering the view's bounds, so a square
 * view yields a circle. A new ARGB_8888 bitmap starts transparent, which leaves everything outside
 * the oval clear. The bitmap takes the view's current size, so it is only meaningful after layout.
 * Bitmap.createBitmap throws if width or height is 0.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

	
	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public Bitmap createMask() {
		//先创建一个与该View相同大小的bitmap
		final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(mask);
		
		//准备画笔，设置抗锯齿和填充色
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		
		final float w = getWidth();
		final float h = getHeight();
	    
		//创建一个圆形图片的区域
		final RectF rectF = new RectF(0, 0, w, h);
	    //在这里画圆形图片的区域
		canvas.drawOval(rectF,paint);

		return mask;
	}
}
