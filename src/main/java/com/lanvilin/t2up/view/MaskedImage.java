/*
 * Abstract ImageView that shows its drawable only where a subclass-supplied mask bitmap has alpha.
 * onDraw paints the drawable into an offscreen layer, draws the mask over it with DST_IN, and then
 * restores the layer. The normal ImageView drawing is not run, and nothing is drawn without a
 * drawable.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	private static final Xfermode maskXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);

	private Paint maskPaint;
	private Bitmap maskBitmap;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called on the first draw and again whenever the cached mask has been recycled. The mask is
	 * drawn unscaled at the top-left corner.
	 */
	public abstract Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (null != drawable) {
                        // An exception during drawing is caught, and the rest of this frame is
                        // dropped.
                        try {
			if (null == maskPaint) {
				maskPaint = new Paint();
				maskPaint.setFilterBitmap(false);
				maskPaint.setXfermode(maskXfermode);
			}

			// The layer keeps DST_IN limited to the drawable and away from whatever lies beneath
			// the view.
			int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, 31);
			// The drawable is stretched to fill the whole view.
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);

			if ((maskBitmap == null) || maskBitmap.isRecycled()) {
				maskBitmap = createMask();
			}

			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
			canvas.restoreToCount(sc);
                        }catch(Exception e){
                            new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
                        }
		}
	}
}
