/*
 * Draws the fixed ruler lines behind the birth-date pickers: light full-width separators, plus
 * short red ticks hanging from three of them at x = 13 units. Every coordinate is a multiple of
 * unit, which is one twentieth of half the display height. The layout therefore scales with screen
 * height, not with this view's own size. Only the two-argument constructor, the one used when
 * inflating from layout XML, runs init and creates the paints.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Birth_Line_View extends View {

    private Display display;
    private WindowManager windowManager;
    private int unit;
    private int halfHeight;
    private int width;
    private float density;

    Paint thinPaint;
    Paint thickPaint;

    public Birth_Line_View(Context context) {

        super(context);
    }

    public Birth_Line_View(Context context, AttributeSet attrs) {
        super(context, attrs);


        init();
    }

    public Birth_Line_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    private void init() {

        density = getContext().getResources().getDisplayMetrics().density;

        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        width = display.getWidth();
        halfHeight = display.getHeight() / 2;
        // With a 1920-pixel display, halfHeight is 960 and unit is 48, which puts the first
        // separator at y = 504.
        unit = halfHeight / 20;

        // init details paint
        thinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thinPaint.setColor(0xffdcdcdc);
        // Stroke widths are multiplied by density so line thickness stays constant in dp across
        // screens.
        thinPaint.setStrokeWidth(2f * density);

        // init thick line
        thickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thickPaint.setColor(0xffff0000);
        thickPaint.setStrokeWidth(3f * density);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Separators come in three pairs, at 10.5/13.5, 15/18 and 19.5/22.5 units. Each red tick
        // runs half a unit down from the upper line of its pair.
        canvas.drawLine(0, unit * 10.5f, width, unit * 10.5f, thinPaint);
        canvas.drawLine(unit * 13, unit * 10.5f, unit * 13, unit * 11f, thickPaint);

        canvas.drawLine(0, unit * 13.5f, width, unit * 13.5f, thinPaint);

        canvas.drawLine(0, unit * 15f, width, unit * 15f, thinPaint);
        canvas.drawLine(unit * 13, unit * 15f, unit * 13, unit * 15.5f, thickPaint);

        canvas.drawLine(0, unit * 18f, width, unit * 18f, thinPaint);

        canvas.drawLine(0, unit * 19.5f, width, unit * 19.5f, thinPaint);
        canvas.drawLine(unit * 13, unit * 19.5f, unit * 13, unit * 20f, thickPaint);

        canvas.drawLine(0, unit * 22.5f, width, unit * 22.5f, thinPaint);

    }

}
