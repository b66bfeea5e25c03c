/*
 * Draws a BitmapDrawable's image through a clamped BitmapShader as a rounded rectangle, with
 * corner radii of half the view's width and height. Any other kind of drawable draws nothing,
 * because onDraw never calls the superclass.
 */
package org.sample.widget.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
	
	private Paint paint = new Paint();
	private int   centerX = -1;//圆角矩形的X轴, -1 until the first draw
	private int   centerY = -1;//圆角矩形的Y轴, -1 until the first draw

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The radii are captured on the first draw only, so later changes to the view's size do
		// not update them.
		if(centerX == -1)
			centerX = getWidth() / 2;
		if(centerY == -1)
			centerY = getHeight() / 2;
		
		if (getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) getDrawable();
			
			float   BitmapWidth  = bd.getBitmap().getWidth();
			float   BitmapHeight = bd.getBitmap().getHeight();
			RectF   rectF        = null;//创建矩阵绘制边界，即绘制范围
			
			// Clip to a square whose side is the bitmap's shorter side, in bitmap pixels from its
			// top-left. A 200×100 bitmap has ratio 2 and gets a 100×100 square; a 100×200 bitmap
			// also gets 100×100.
			if(BitmapWidth/BitmapHeight > 1)
				rectF = new RectF(0, 0, BitmapHeight, BitmapHeight);
			else
				rectF = new RectF(0, 0, BitmapWidth, BitmapWidth);
			
			BitmapShader  shader = new BitmapShader(bd.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);//创建位图的着色器
			this.paint.setAntiAlias(true);
			this.paint.setShader(shader);//为画笔设置着色器
			canvas.drawRoundRect(rectF, centerX, centerY, paint);
		}
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
