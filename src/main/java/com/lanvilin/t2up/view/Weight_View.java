/*
 * Shows a weight string in large 38 dp text followed by a small 14 dp "kg", both on one baseline
 * at half of halfHeight plus four units. For example, a 1920-high display puts the baseline at 480
 * + 192 = 672 px. setWeight_text only stores the string and does not redraw.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Weight_View extends View {
	
	private TextPaint unitPaint;
	private TextPaint valuePaint;
	private String weightText="50";
	private WindowManager windowManager;
	private Display display;
	private int halfHeight;
	private int unitSize;
	private float density;

	public Weight_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Weight_View(Context context) {
		super(context);
	}
	
	public Weight_View(Context context,AttributeSet attr){
		super(context, attr);
		init();
	}
	
	private void init(){
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		display=windowManager.getDefaultDisplay();
		halfHeight=display.getHeight()/2;
		unitSize=halfHeight/20;
		density=getContext().getResources().getDisplayMetrics().density;	
		unitPaint=new TextPaint();
	    unitPaint.setAntiAlias(true);
	    unitPaint.setTextSize(14*density);
	    valuePaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
	    valuePaint.setTextSize(38*density);
	}
	
	public String getWeight_text() {
		return weightText;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// No alignment is set, so x is where each string starts, and "kg" always starts at 13
		// units.
		canvas.drawText("kg",13*unitSize,halfHeight/2+4*unitSize, this.unitPaint);
		// A three-character string starts at 8.5 units instead of 10. For example, "50" starts at
		// 10 units, while "100" starts 1.5 units earlier.
		if(weightText.length()==3){
			canvas.drawText(weightText, 8.5f*unitSize, halfHeight/2+4*unitSize, this.valuePaint);
		}else{
			canvas.drawText(weightText, 10*unitSize, halfHeight/2+4*unitSize, this.valuePaint);
		}
	}
	
	public void setWeight_text(String weight_text) {
		this.weightText = weight_text;
	}

}
