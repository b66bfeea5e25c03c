/*
 * Target-setting fragment with two horizontal scroll pickers, one for heat and one for sleep time,
 * each paired with a text view. Each picker gets a touch listener that runs a stop check when the
 * finger lifts, a stop listener that receives the chosen value, and a runnable posted to move the
 * picker to its start position. The view is built once and cached, and the listener classes reach
 * back into package-visible fields such as timeScroll, timeText and unitSize.
 */
package com.lanvilin.t2up.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.model.SleepRecord;
import com.example.model.StepRecord;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.view.Heat_ObservableHorizontalScrollView;
import com.lanvilin.t2up.view.Heat_View;
import com.lanvilin.t2up.view.Time_ObservableHorizontalScrollView;
import com.lanvilin.t2up.view.Time_View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.sample.widget.view.TitleBarView;

public class SleepTargetFragment extends Fragment {
	Time_ObservableHorizontalScrollView timeScroll;
	Time_View timeText;
	Heat_ObservableHorizontalScrollView heatScroll;
	Heat_View heatText;
	private View rootView;	// 根布局

	private int screenWidth;
	private int screenHalfHeight;
	/**
	 * A fortieth of the screen height; ScrollToTargetTask uses it as the scroll distance of one
	 * ten-minute step.
	 */
	int unitSize;
	
	private ImageView arrow1;
	private ImageView arrow2;
	
	Context context;
	private TitleBarView titleBar;
	SimpleDateFormat dateFormat;
	SleepRecord dayRecord;
	ArrayList records;
	StepRecord heatRecord;
	ArrayList dayRecords;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		screenHalfHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight()/2;
		unitSize = screenHalfHeight/20;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call builds the layout; later calls reuse rootView, which onDestroyView
		// detaches from its parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment4, container, false);
			
			arrow1 = (ImageView) rootView.findViewById(R.id.iv_arrow1);
			// Each arrow is one unit wide and five units tall, 12.5 units from the left and below
			// its text view: with unitSize 48, that is 48×240 px at a 600 px margin.
			RelativeLayout.LayoutParams arrow1Params = new RelativeLayout.LayoutParams(unitSize, unitSize*5);
			arrow1Params.addRule(RelativeLayout.BELOW, R.id.f4_htext);
			arrow1Params.setMargins((int)(12.5f*unitSize), 0, 0, 0);
			arrow1.setLayoutParams(arrow1Params);
			
			arrow2 = (ImageView) rootView.findViewById(R.id.iv_arrow2);
			RelativeLayout.LayoutParams arrow2Params = new RelativeLayout.LayoutParams(unitSize, unitSize*5);
			arrow2Params.addRule(RelativeLayout.BELOW, R.id.ttext);
			arrow2Params.setMargins((int)(12.5f*unitSize), 0, 0, 0);
			arrow2.setLayoutParams(arrow2Params);
			
			// The scroll setup methods look up views in rootView, so they must run after it is
			// assigned above.
			initTitleBar(rootView);
			initHeatScroll();
			initTimeScroll();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// 将rootView从父容器中移除，否则下次使用的时候会报已有父容器的错
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
		super.onDestroyView();
	}
	
	private void initTitleBar(View rl) {
		titleBar = (TitleBarView) rl.findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.GONE, View.VISIBLE, View.GONE);
		titleBar.setTitleText(R.string.target_setting);
	}
	
	private void initHeatScroll() {
		heatText = (Heat_View) rootView.findViewById(R.id.f4_htext);
		heatScroll = (Heat_ObservableHorizontalScrollView) rootView.findViewById(R.id.heat_hsv);
		
		heatScroll.setOnTouchListener(new HeatScrollTouchListener(this));
		heatScroll.setOnHeatStopListner(new HeatSaveListener(this));
		// post queues the runnable on the UI thread, so it runs after this setup returns rather
		// than during onCreateView.
		heatScroll.post(new ScrollToHeatRunnable(this));
	}

	private void initTimeScroll() {
		timeText = (Time_View) rootView.findViewById(R.id.ttext);
		timeScroll = (Time_ObservableHorizontalScrollView) rootView.findViewById(R.id.time_hsv);
		timeScroll.setOnTouchListener(new TimeScrollTouchListener(this));
		// SleepTargetChangeListener saves each chosen time, and ScrollToTargetTask restores the
		// saved time when the view is built.
		timeScroll.setOnTimeStopListner(new SleepTargetChangeListener(this));
		timeScroll.post(new ScrollToTargetTask(this));
	}
}
