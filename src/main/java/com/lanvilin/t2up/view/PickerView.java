/*
 * A touch-driven wheel picker that draws a list of strings around selectedIndex, shrinking and
 * fading each item by its distance from the middle. Dragging adds to offset. Once offset passes
 * half an item spacing, the list is rotated by one element and offset is pulled back a full
 * spacing, so the index stays put and the data moves under it. A release with a nonzero offset
 * schedules a RefreshTask on the timer every 10 ms, sharing this view and its handler; the next
 * touch cancels it. Drawing waits until onMeasure has set the sizes and flagged ready.
 */
package com.lanvilin.t2up.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View{

	private final static float SPEED=2.8f;
	private PickerListener selectListener;
	private Timer timer;
	RefreshTask flingTask;
	private float maxTextSize=80;
	private float minTextSize=40;
	private float maxAlpha=255;
	private float minAlpha=120;
	private int textColor=0x333333;
	float offset=0;
	private int selectedIndex;
	private Paint paint;
	private int viewHeight;
	private int viewWidth;
	private float lastTouchY;
	private List items;
	private boolean ready=false;
	Handler handler=new PickerHandler(this);	
	
	public PickerView(Context context, AttributeSet attr){
		super(context, attr);
		init();
	}
	
	public PickerView(Context context) {
		super(context);
		init();
	}

	/**
	 * scale = 1 − (y/height)², clamped at 0. At y = 0 it is 1, at height/2 it is 0.75, and at or
	 * beyond height it is 0, where items get the minimum size and alpha.
	 */
	private float computeScale(float height,float y){
		float scale=(float)(1-Math.pow(y/height, 2));
		return scale<0? 0:scale;
	}
	
	/**
	 * Reports the string at selectedIndex, so items must hold strings and must not be empty when
	 * this runs.
	 */
	final void notifySelected(){
		if(selectListener!=null){
			selectListener.onTextChanged((String)items.get(selectedIndex));
		}
	}
	
	private void drawItems(Canvas canvas){
		float scale=computeScale(viewHeight/4f,offset);
		float size=minTextSize+(maxTextSize-minTextSize)*scale;
		paint.setTextSize(size);
		paint.setAlpha((int)(minAlpha+(maxAlpha-minAlpha)*scale));
		float x=(float)(viewWidth/2.0);
		float y=(float)(viewHeight/2.0+offset);
		Paint.FontMetricsInt fmi=paint.getFontMetricsInt();
		// Subtracting the mean of the font's top and bottom centres the glyphs vertically on y,
		// rather than resting them on it.
		float baseline=(float)(y-(fmi.bottom/2.0+fmi.top/2.0));
		canvas.drawText((String)items.get(selectedIndex), x, baseline, paint);
		
		// Neighbours are drawn all the way to both ends of the list. Distant ones get scale 0 and
		// are drawn at minimum size and alpha.
		for(int i=1;selectedIndex-i>=0;i++){
			drawItem(canvas,i,-1);
		}
		for(int i=1;selectedIndex+i<items.size();i++){
			drawItem(canvas,i,1);
		}
	}
	
	private void drawItem(Canvas canvas,int i,int direction){
		// Item i sits SPEED·minTextSize·i from the centre, and offset moves it nearer or farther
		// depending on direction. For example, with minTextSize 50 and offset 0, item 1 is at 140
		// px.
		float itemOffset=SPEED*minTextSize*i+direction*offset;
		float scale=computeScale(viewHeight/4f,itemOffset);
		float size=minTextSize+(maxTextSize-minTextSize)*scale;
		paint.setTextSize(size);
		paint.setAlpha((int)(minAlpha+(maxAlpha-minAlpha)*scale));
		float x=(float)(viewWidth/2.0);
		float y=(float)(itemOffset*direction+ viewHeight/2.0);
		Paint.FontMetricsInt fmi=paint.getFontMetricsInt();
		float baseline=(float)(y-(fmi.bottom/2.0+fmi.top/2.0));
		canvas.drawText((String)items.get(selectedIndex+direction*i), x, baseline, paint);
	}
	
	private void onTouchDown(MotionEvent event){
		if(flingTask!=null){
			flingTask.cancel();
			flingTask=null;
		}
		lastTouchY=event.getY();
	}
	
	/**
	 * Moves the first element to the end, so each item shifts one place toward the front and a new
	 * string lands at selectedIndex.
	 */
	private void  rotateUp(){
		String o =(String)items.get(0);
		items.remove(0);
		items.add(o);
	}
	
	private void onTouchMove(MotionEvent event){
		offset+=(event.getY()-lastTouchY);
		// The spacing is minTextSize·SPEED. Crossing half of it rotates the list and removes a
		// full spacing: with a spacing of 140, an offset of 75 becomes −65 after rotateDown.
		if(offset>minTextSize*SPEED/2f){
			rotateDown();
			offset-=minTextSize*SPEED;
		}else if(offset<-minTextSize*SPEED/2){
			rotateUp();
			offset+=minTextSize*SPEED;
		}
		lastTouchY=event.getY();
		invalidate();
	}
	private void rotateDown(){
		String o=(String)items.get(items.size()-1);
		items.remove(items.size()-1);
		items.add(0,o);
	}
	
	private void onTouchUp(MotionEvent event){
		// A release with almost no offset just snaps offset to 0 and starts no task.
		if(Math.abs(offset)<0.0001){
			offset=0;
			return ;
		}
		if(flingTask!=null){
			flingTask.cancel();
			flingTask=null;
		}
		flingTask=new RefreshTask(this,handler);
		timer.schedule(flingTask, 0,10);
		
	}
	
	private void init(){
		timer=new Timer();
		items=new ArrayList();
		paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before there are items to show.
		if(ready && !items.isEmpty()){
			drawItems(canvas);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight=getMeasuredHeight();
		viewWidth=getMeasuredWidth();
		// Text sizes follow the measured height. A 400 px tall view gets 100 px for the centre
		// item and 50 px for the smallest.
		maxTextSize=viewHeight/4.0f;
		minTextSize=maxTextSize/2f;
		ready=true;
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		}
		return true;
	}

	public void setData(List items){
		this.items=items;
		// New data starts on its middle element, for example index 2 of five items.
		selectedIndex=items.size()/2;
		invalidate();
	}

	
	public void setOnSelectListener(PickerListener selectListener){
		this.selectListener=selectListener;
	}
	
	public void setSelected(int selected){
		selectedIndex=selected;
		// Instead of moving the index, the list is rotated until the chosen item reaches the
		// middle index. For size 5 and selected 4, distance is −2: two rotateUp calls move the
		// item from 4 to 2, and selectedIndex follows from 4 to 2.
		int distance=items.size()/2-selectedIndex;
		if(distance<0){
			for(int i=0;i<-distance;i++){
				rotateUp();
				selectedIndex--;
			}
		}else if(distance>0){
			for(int i=0;i<distance;i++){
				rotateDown();
				selectedIndex++;
			}
		}
		invalidate();
	}
	
	/**
	 * Selects the first item equal to the given string. If nothing matches, the selection is left
	 * as it was.
	 */
	public void setSelected(String selectedItem){
		for(int i=0;i<items.size();i++){
			if(((String)items.get(i)).equals(selectedItem)){
				setSelected(i);
				break;
			}
		}
	}
}
