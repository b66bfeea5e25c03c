/*
 * Fragment for one day's sleep. It loads the hourly deep and shallow sleep records for the
 * selected date, keeps only those matching the stored account and device ID, and pushes totals and
 * bar positions into a ring view, a line chart, a two-page summary pager and two bar charts.
 * onCreate builds the pager pages, screen-based sizes and date formats, and registers
 * SleepBroadcastReceiver; onCreateView builds the layout once and caches it. The selected day
 * lives in calendar and dateKey, which the arrow and today buttons here or the receiver change,
 * and each change ends in refreshData.
 */
package com.lanvilin.t2up.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.model.IntPair;
import com.example.model.SleepHourRecord;
import com.example.model.SleepRecord;
import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.adapter.PageListAdapter;
import com.lanvilin.t2up.calendarweight.CalendarDialog;
import com.lanvilin.t2up.view.Circle_View;
import com.lanvilin.t2up.view.LC_Sleep_Above_View;
import com.lanvilin.t2up.view.LC_Sleep_Below_View;
import com.lanvilin.t2up.view.LineChart_View;
import com.lanvilin.t2up.view.LoadingDialogs;
import com.lanvilin.t2up.view.Vp_2_View;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepDayFragment extends Fragment
		implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	/** 更新右边Chart */
	public static List<IntPair> deepSleepList = new ArrayList<IntPair>();
	/**
	 * Both static bar lists hold (x position, height) pairs and are shared by every instance;
	 * refreshData clears and refills them, deep sleep in the first and shallow sleep in this one.
	 */
	public static List<IntPair> shallowSleepList = new ArrayList<IntPair>();
	
	private ViewPager pager;	// viewpager
	private View page1View;	// viewpager中的页
	private View page2View;	// 模拟viewpager页
	private PageListAdapter pagerAdapter;	// viewpager 适配器
	private List pageViews;	// 页数组
	private LinearLayout indicatorLayout;	// 页码布局
	private ImageView[] pageIndicators;		// 页码array
	private int currentPage;	// 当前页
	/**
	 * Sleep seconds for the shown day, summed by refreshData; totalSleep is deep plus shallow.
	 */
	private int totalSleep;
	private int deepSleep;
	private int shallowSleep;

	TextView dateText;
	/**
	 * Selected day: the arrow buttons move it by one day, the today button resets it, and the
	 * receiver sets it from a picked date.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * displayFormat builds the month-day-weekday label; keyDateFormat builds the yyyy_MM_dd key
	 * that the DAO queries use.
	 */
	SimpleDateFormat displayFormat,keyDateFormat;
	private SimpleDateFormat isoDateFormat;
	private Circle_View circleView;
	private Vp_2_View sleepSummaryView;
	private LineChart_View lineChart;
	private ImageButton nextButton, prevButton;
	private LC_Sleep_Above_View aboveChart;
	private LC_Sleep_Below_View belowChart;
	private ImageView moonImage;
	private ImageView sleepImage;
	private Button todayButton;
	/**
	 * Query key for the shown day. refreshData skips all loading while it is empty, and
	 * onCreateView sets it to today.
	 */
	String dateKey="";
	private View rootView;	// 根布局
	PullToRefreshScrollView refreshView;
	
	private int screenWidth;
	private int screenHalfHeight;
	/**
	 * Layout unit, equal to half the screen height divided by 20; chart sizes, margins and bar
	 * positions are multiples of it.
	 */
	private int unitSize;
	
	private ArrayList records;
	private SleepHourRecord currentRecord;
	private IntPair barEntry;
	private int barValue;
	Context hostContext;
	/**
	 * Created in onCreateView and replaced by the receiver on battery updates. refreshData and the
	 * connection actions cancel it when it is showing, so they depend on it already existing.
	 */
	Dialog loadingDialog;
	
	ArrayList dailyRecords;
	SleepRecord dayRecord;
	
	////// settings about receiver
	private BroadcastReceiver dateReceiver = new SleepBroadcastReceiver(this);
	/**
	 * Registers dateReceiver with the host activity for exactly the actions that
	 * SleepBroadcastReceiver checks; onCreate calls it once.
	 */
	public void registerDateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("tv_date_cmd2");
		filter.addAction("sleep_viewupdate");
		filter.addAction("not_connected");
		filter.addAction("dis_connect_succeed");
		filter.addAction("battery_update");
		getActivity().registerReceiver(dateReceiver, filter);
	}

	/**
	 * 初始化页数组
	 */
	private void initPageViews() {
		// Pages are inflated without a parent, and the order of adding sets the page order and the
		// number of indicators. This must run before onCreateView gives pageViews to the adapter.
		pageViews = new ArrayList();

		// 逐页填入pageViews
		page1View = LayoutInflater.from(getActivity()).inflate(R.layout.f3vp_1,
				null);
		page2View = LayoutInflater.from(getActivity()).inflate(R.layout.f3vp_2,
				null);
		pageViews.add(page1View);
		pageViews.add(page2View);

	}

	/**
	 * 初始化页码数组
	 */
	private void initPageIndicators() {
		// Uses the first pageViews.size() children of indicatorLayout as indicators, so that
		// layout needs at least that many ImageView children. All start disabled, then page 0 is
		// enabled.
		pageIndicators = new ImageView[pageViews.size()];
		// 逐个填入对应的页码view
		for (int i = 0; i < pageViews.size(); i++) {
			pageIndicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			pageIndicators[i].setEnabled(false);
			pageIndicators[i].setTag(Integer.valueOf(i));
		}
		// 默认第1页
		currentPage = 0;
		pageIndicators[currentPage].setEnabled(true);
	}

	/**
	 * 更新页码状态
	 * 
	 * @param position
	 */
	private void updatePageIndicator(int position) {
		// Positions outside the pages are ignored, and reselecting the current page changes
		// nothing; otherwise the new indicator is enabled before the old one is disabled.
		if ((position < 0) || (position > pageViews.size() - 1)) {
			return;
		}
		if (currentPage != position) {
			pageIndicators[position].setEnabled(true);
			pageIndicators[currentPage].setEnabled(false);
			currentPage = position;
		}
	}

	/**
	 * 填入数据
	 */
	final void refreshData() {
		// The loading dialog closes on every call, even when dateKey is empty and nothing else
		// happens.
		if(loadingDialog.isShowing())	loadingDialog.cancel();
		LogUtil.debug("updatePoint","updatePoint");
		LogUtil.debug("date", "date--"+dateKey);
		if(!dateKey.equals("")){
			deepSleepList.clear();
			shallowSleepList.clear();
			totalSleep =0;
			deepSleep =0;
			// All hourly records for the day; only those whose account and device match the stored
			// values are counted.
			records=T2UpActivity.sleepHourDao.queryByDate(new String[]{dateKey});
			
			String mDeviceId = (String) PrefsHelper.getValue(hostContext, "deviceID", "");
			String mAcount = (String)PrefsHelper.getValue(hostContext, "acount", "");
			for(int i=0;i<records.size();i++){
				currentRecord = (SleepHourRecord) records.get(i);
				if(currentRecord.getAcount().equals(mAcount) && currentRecord.getDeviceId().equals(mDeviceId)){
					String dt = currentRecord.getDate();
					// The number after the last underscore of the record's date is taken as the
					// hour; a non-numeric tail makes parseInt throw.
					int dateHour = Integer.parseInt(dt.substring(dt.lastIndexOf("_")+1,dt.length()));
					
					deepSleep += currentRecord.getDeepSleep();
					
					// Bar x is unitSize·(0.85·hour + 0.7) and its height is 3.5 units per hour
					// slept: with unitSize 48 and hour 3, x = 122.4 + 33.6 = 156, and 1800 s of
					// sleep gives a height of 84.
					barValue = (int) (unitSize*dateHour*0.85f+unitSize*0.7f);
					barEntry = new IntPair();
					barEntry.setFirst(barValue);
					barEntry.setSecond((int) (unitSize*3.5f*(currentRecord.getDeepSleep()/3600f)));
					deepSleepList.add(barEntry);
					LogUtil.debug("deep","deep-dateHour--"+dateHour);
				}
			}
			// Seconds are split into whole hours and leftover minutes: 5400 s gives 1 h 30 m.
			sleepSummaryView.setDeep_sleep_h(deepSleep/3600);
			sleepSummaryView.setDeep_sleep_m(deepSleep/60%60);
			lineChart.setDeep_sleep_h(deepSleep/3600);
			lineChart.setDeep_sleep_m(deepSleep/60%60);
			records.clear();
			currentRecord = new SleepHourRecord();
			shallowSleep=0;
			// The second pass repeats the query and filter for shallow sleep and maps hours to x
			// the same way, so shallow bars line up with the deep bars of the same hour.
			records=T2UpActivity.sleepHourDao.queryByDate(new String[]{dateKey});
			for(int i=0;i<records.size();i++){
				currentRecord = (SleepHourRecord) records.get(i);
				if(currentRecord.getAcount().equals(mAcount) && currentRecord.getDeviceId().equals(mDeviceId)){
					String dt = currentRecord.getDate();
					int dateHour = Integer.parseInt(dt.substring(dt.lastIndexOf("_")+1,dt.length()));
					
					shallowSleep += currentRecord.getQianSleep();
					
					barValue = (int) (unitSize*dateHour*0.85f+unitSize*0.7f);
					barEntry = new IntPair();
					barEntry.setFirst(barValue);
					barEntry.setSecond((int) (unitSize*3.5f*(currentRecord.getQianSleep()/3600f)));
					shallowSleepList.add(barEntry);
					
				}
			}
			
			totalSleep=deepSleep+shallowSleep;
			
			dailyRecords=T2UpActivity.sleepDao.queryByDate(new String[]{dateKey});
			LogUtil.debug("days", "days--" + dailyRecords.size());
			int targetSleep=0;
			// When several daily records match, the target of the last one wins.
			for(int i=0;i<dailyRecords.size();i++){
				dayRecord = (SleepRecord) dailyRecords.get(i);
				if(dayRecord.getDeviceId().equals(mDeviceId) &&dayRecord.getAcount().equals(mAcount)){
					targetSleep=  dayRecord.getTarSleep();
				}
			}
			LogUtil.print("targetSleep == "+targetSleep);
			// targetSleep counts ten-minute steps. A missing or zero target becomes 48 (8 h),
			// which also keeps the divisions below from dividing by zero.
			if(targetSleep==0)	targetSleep=48;
			// Only mode 2 updates the ring progress and timerCount and resets selectedIndex to 0.
			if(T2UpActivity.currentMode==2){
				T2UpActivity.selectedIndex = 0;
				// Integer division, so this holds once slept minutes reach the target minutes, and
				// the ring stops at a full circle.
				if((totalSleep/60)/(targetSleep*10)>=1){
					circleView.setSleepCom((totalSleep/60)*10 / targetSleep);
					T2UpActivity.timerCount = 360;
				}else{
					circleView.setSleepCom((totalSleep/60)*10 /targetSleep);
					// The ring value is a percentage, because minutes·10/steps equals
					// minutes·100/target minutes. For 360 minutes against a target of 48: 3600/48
					// = 75, then 75·360/100 = 270.
					T2UpActivity.timerCount = (totalSleep/60)*10 / targetSleep *360 /100;
				}
				
			}
			// Target steps are converted back to hours and minutes: 45 gives 7 h 30 m.
			Vp_2_View.totalSleepHours = targetSleep/6;
			Vp_2_View.totalSleepMinutes=targetSleep%6*10;
			sleepSummaryView.setShallow_sleep_h(shallowSleep/3600);
			sleepSummaryView.setShallow_sleep_m(shallowSleep/60%60);
			lineChart.setShallow_sleep_h(shallowSleep/3600);
			lineChart.setShallow_sleep_m(shallowSleep/60%60);
			sleepSummaryView.setSleep_h(totalSleep/3600);
			sleepSummaryView.setSleep_m(totalSleep/60%60);
			circleView.setTimeHour(totalSleep/3600);
			circleView.setTimeMin(totalSleep/60%60);
			// All values are set first, then every chart is asked to redraw.
			circleView.postInvalidate();
			lineChart.postInvalidate();
			sleepSummaryView.postInvalidate();
			aboveChart.postInvalidate();
			belowChart.postInvalidate();
		}
	}

	/**
	 * Asks the line chart to redraw, then reloads everything through refreshData.
	 */
	public void refreshChart(){
		lineChart.postInvalidate();
		refreshData();
	}
	/**
	 * Places both bar charts from the line chart's last measured height, centring a five-unit
	 * band. The first params, with four extra units of top margin, go to belowChart: with unitSize
	 * 48 and height 400, the margins are 192 + 80 = 272 for belowChart and 80 for aboveChart.
	 */
	public void layoutCharts(){
		// aboveChart, belowChart's size and location settings
				RelativeLayout.LayoutParams aboveChartLayoutParams = new RelativeLayout.LayoutParams((int)(4.5f*unitSize),(int)(4.5f*unitSize));
				aboveChartLayoutParams.setMargins(0, unitSize*4+(LineChart_View.lastMeasuredHeight-unitSize*5)/2, 0, 0);
				belowChart.setLayoutParams(aboveChartLayoutParams);
				
				aboveChartLayoutParams = new RelativeLayout.LayoutParams((int)(4.5f*unitSize),(int)(4.5f*unitSize));
				aboveChartLayoutParams.setMargins(0, (LineChart_View.lastMeasuredHeight-unitSize*5)/2, 0, 0);
				aboveChart.setLayoutParams(aboveChartLayoutParams);
	}
	
	@Override
	public void onClick(View arg0) {
		// The arrows move the calendar by one day and the today button resets it to now. Each then
		// updates the label and dateKey before refreshData, because refreshData reads only
		// dateKey. The date label opens a CalendarDialog that is given the label view.
		switch (arg0.getId()) {
		case R.id.tv_f3_date:
			new CalendarDialog(getActivity(), dateText);
			break;
		case R.id.f3_btn_left:
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			dateText.setText(displayFormat.format(calendar.getTime()).toString());
			dateKey=keyDateFormat.format(calendar.getTime());
			refreshData();
			break;
		case R.id.f3_btn_right:
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			dateText.setText(displayFormat.format(calendar.getTime()).toString());
			dateKey=keyDateFormat.format(calendar.getTime());
			refreshData();
			break;
		case R.id.back_today:
			calendar = Calendar.getInstance();
			dateText.setText(displayFormat.format(calendar.getTime()).toString());
			dateKey=keyDateFormat.format(calendar.getTime());
			refreshData();
			break;

		default:
			break;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initPageViews();
		
		hostContext=getActivity();
		
		// unitSize comes out as a fortieth of the screen height: 1920 px gives a half height of
		// 960 and a unit of 48.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		screenHalfHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight()/2;
		unitSize = screenHalfHeight/20;
		
		displayFormat = new SimpleDateFormat("MM-dd E");
		isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		keyDateFormat = new SimpleDateFormat("yyyy_MM_dd");
		registerDateReceiver();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only the first call builds the layout; later calls return the cached rootView, which
		// onDestroyView detaches from its parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment3, container, false);
			pager = (ViewPager) rootView.findViewById(R.id.vp_f3);
			pagerAdapter = new PageListAdapter(pageViews);
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(this);
			
			indicatorLayout = (LinearLayout) rootView
					.findViewById(R.id.ll_f3);
			
			// Depends on indicatorLayout, found just above, and on pageViews, built in onCreate.
			initPageIndicators();
			dateKey = keyDateFormat.format(Calendar.getInstance().getTime());
			
			sleepImage = (ImageView) page1View.findViewById(R.id.image_sleep);
			RelativeLayout.LayoutParams sleepImageLayoutParams = new RelativeLayout.LayoutParams
					(unitSize*3, unitSize*3);
			// A three-unit square placed half a unit from the top, with its left edge four units
			// short of the screen width.
			sleepImageLayoutParams.setMargins(screenWidth-4*unitSize, (int)(unitSize*0.5f), 0, 0);
			sleepImage.setLayoutParams(sleepImageLayoutParams);
			
			dateText=(TextView) rootView.findViewById(R.id.tv_f3_date);
			dateText.setText(displayFormat.format(calendar.getTime()).toString());
			
			nextButton=(ImageButton) rootView.findViewById(R.id.f3_btn_right);
			prevButton=(ImageButton) rootView.findViewById(R.id.f3_btn_left);
			todayButton = (Button) rootView.findViewById(R.id.back_today);
			dateText.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			prevButton.setOnClickListener(this);
			todayButton.setOnClickListener(this);
			
			moonImage = (ImageView) rootView.findViewById(R.id.image_moon);
			RelativeLayout.LayoutParams moonImageLayoutParams = new RelativeLayout.LayoutParams
					((int)(unitSize*4.5f), (int)(unitSize*4.5f));
			moonImageLayoutParams.setMargins(0, (int)(unitSize*6.5f), 0, 0);
			moonImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			moonImage.setLayoutParams(moonImageLayoutParams);
			
			circleView=(Circle_View) rootView.findViewById(R.id.circle_f3);
			lineChart=(LineChart_View) page1View.findViewById(R.id.lc_f3);
			sleepSummaryView=(Vp_2_View) page2View.findViewById(R.id.f3_vp2);
			
			aboveChart = (LC_Sleep_Above_View) page1View.findViewById(R.id.f3_above);
			RelativeLayout.LayoutParams aboveChartLayoutParams1 = new RelativeLayout.LayoutParams((int)(4.5f*unitSize),(int)(4.5f*unitSize));
			// Starting positions of the bar charts; layoutCharts can move them later from the line
			// chart's measured height.
			aboveChartLayoutParams1.setMargins(0, (int)(4.4f*unitSize), 0, 0);
			aboveChartLayoutParams1.addRule(RelativeLayout.ABOVE, R.id.f3_below);
			aboveChart.setLayoutParams(aboveChartLayoutParams1);
			
			belowChart = (LC_Sleep_Below_View) page1View.findViewById(R.id.f3_below);
			RelativeLayout.LayoutParams belowChartLayoutParams = new RelativeLayout.LayoutParams((int)(4.5f*unitSize),(int)(4.5f*unitSize));
			belowChartLayoutParams.setMargins(0, LineChart_View.lastMeasuredHeight, 0, 0);
			belowChartLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			belowChart.setLayoutParams(belowChartLayoutParams);
			
			SharedPreferences sleepData1 = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
			// Starting target for the summary page, defaulting to 0 h 50 m; refreshData overwrites
			// both values from the day's record.
			Vp_2_View.totalSleepHours = sleepData1.getInt("sleepTime_tar_h", 0);
			Vp_2_View.totalSleepMinutes=sleepData1.getInt("sleepTime_tar_m", 50);
			
			loadingDialog = LoadingDialogs.createLoadingDialog(hostContext, "");
			refreshView =(PullToRefreshScrollView) rootView.findViewById(R.id.f3_ptrefresh); 
			// Pulling the scroll view down is handled by SleepRefreshListener, which reaches back
			// into refreshView and hostContext.
			refreshView.setOnRefreshListener(new SleepRefreshListener(this));
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Stops receiving the five actions once the view is torn down.
		getActivity().unregisterReceiver(dateReceiver);

		// 将rootView从父容器中移除，否则下次使用的时候会报已有父容器的错
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
		super.onDestroyView();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		updatePageIndicator(arg0);
	}
}
