/*
 * Draws a line chart of the points in the static DailyStatsFragment.dayRecords list: a
 * gradient-filled area under each segment, a hollow circle at each point, and white lines joining
 * consecutive points. Each pair's first value is used as x and its second as y, in view pixels.
 * setupDisplay, run by the two-argument constructor, sets the unit size and the line and circle
 * paints. The fill paint, gradient and path are rebuilt on every onDraw.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.example.model.IntPair;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.activity.DailyStatsFragment;

public class LC_Sport_Point_View extends View{

	//屏幕高度的一半
	private int halfScreenHeight;

	//数据点的长度
	private int unitSize;

	//窗口管理器
	private WindowManager windowManager;
	//显示组件
	private Display display;

	private Paint linePaint;	
	private Paint circlePaint;	
	private Paint areaPaint;

	private Shader gradient;
	private Path areaPath;

	IntPair pair0 = new IntPair();
	IntPair pair1 = new IntPair();

	//构造函数
	public LC_Sport_Point_View(Context context) {
		super(context);
	}

	public LC_Sport_Point_View(Context context, AttributeSet attrs) {
		super(context, attrs);		
		setupDisplay();
	}

	public LC_Sport_Point_View(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	private void setupDisplay() {
		//获取窗口管理器
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		//获得显示组件
		display = windowManager.getDefaultDisplay();

		halfScreenHeight = display.getHeight()/2;
		// The int cast applies before the halving, so a half height of 960 gives a unitSize of 96.
		unitSize = (int) (halfScreenHeight*0.2)/2;

		//连线的画笔		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);//抗锯齿
		linePaint.setColor(0xffffffff);//设置画笔颜色
		linePaint.setStrokeWidth(unitSize/15);//线的宽度

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);//抗锯齿
		circlePaint.setColor(0xffffffff);//设置画笔颜色
		circlePaint.setStyle(Paint.Style.STROKE);//空心圆
		circlePaint.setStrokeWidth(unitSize/15);//线的宽度
	}	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		areaPath=new  Path();
		// A vertical gradient from y 0 to 500. CLAMP keeps the end colour for everything below
		// 500.
		gradient=new LinearGradient(0,0,0,500,this.getResources().getColor(R.color.line_chart_shape_start),this.getResources().getColor(R.color.line_chart_shape_end), Shader.TileMode.CLAMP);
		//创建画笔
		areaPaint=new Paint();
		areaPaint.setAntiAlias(true);
		areaPaint.setStrokeWidth(2);
		areaPaint.setShader(gradient);
		//绘制折线下方的渐变区域
		if( DailyStatsFragment.dayRecords.size() >1) {
			// Indexes i-2 and i-1 walk each adjacent pair. With 3 records, i=2 uses records 0 and
			// 1, and i=3 uses records 1 and 2.
			for (int i = 2; i < DailyStatsFragment.dayRecords.size() + 1; i++) {
				pair0 = DailyStatsFragment.dayRecords.get(i-2);
				pair1 = DailyStatsFragment.dayRecords.get(i-1);
				// The baseline is halfScreenHeight minus 4 units, which is 960-384=576 for a half
				// height of 960. Each quad drops from both points down to it.
				areaPath.moveTo(pair0.getFirst(), halfScreenHeight - unitSize*4);
				areaPath.lineTo(pair0.getFirst(), pair0.getSecond());
				areaPath.lineTo(pair1.getFirst(), pair1.getSecond());
				areaPath.lineTo(pair1.getFirst(), halfScreenHeight - unitSize*4);
				areaPath.close();
				canvas.drawPath(areaPath, areaPaint);
			}
		}

		// The loop runs up to size inclusive so that index i-1 reaches every record for the
		// circles.
		for (int i = 0; i <= DailyStatsFragment.dayRecords.size(); i++) {
			//绘制圆心
			if(i >0) {
				pair0 = DailyStatsFragment.dayRecords.get(i-1);
				canvas.drawCircle(pair0.getFirst(), pair0.getSecond(), unitSize/10, circlePaint);
			}
			//画线	
			if(i >0 && i<DailyStatsFragment.dayRecords.size()) {
				pair0 = DailyStatsFragment.dayRecords.get(i-1);
				pair1 = DailyStatsFragment.dayRecords.get(i); 
				// Both ends are pulled in horizontally by the circle radius, so each line meets
				// the circle outlines.
				canvas.drawLine(pair0.getFirst() + unitSize/10, pair0.getSecond(), 
						pair1.getFirst() - unitSize/10, pair1.getSecond(), linePaint);
			}
		}
	}
}
