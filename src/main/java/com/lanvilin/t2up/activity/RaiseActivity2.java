/*
 * Shows four alarm rows, each with a time, a repeat summary, an on/off switch and a button that
 * opens a dialog for choosing hour, minute and weekdays, and stores all of it through PrefsHelper
 * under keys that end in the alarm number. onCreate measures the screen and calls initClockViews,
 * which fills the rows from stored values and styles each one as enabled or disabled. Tapping a
 * row's button sets the static alarmIndex and calls showAlarmDialog. Every later day-flag read or
 * write, and saveWeekRepeat, keys on that alarmIndex. The single onCheckedChanged handler serves
 * both the dialog's day check boxes and the four switches, telling them apart by view id.
 */
package com.lanvilin.t2up.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.example.switchbutton.SwitchButton;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.view.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.sample.widget.view.TitleBarView;

/**
 * The InflateParams lint warning is suppressed because showAlarmDialog inflates the dialog layout
 * with a null root. One instance acts as click, touch and checked-change listener for every view
 * it wires, so each callback starts by switching on the view id.
 */
@SuppressLint("InflateParams")
public class RaiseActivity2 extends Activity implements OnClickListener,
		OnTouchListener, OnCheckedChangeListener {

	/**
	 * Row containers whose background goes white when their alarm is on and grey when it is off.
	 */
	private RelativeLayout clock1Layout, clock2Layout, clock3Layout,
			clock4Layout;

	/**
	 * One switch per alarm; all four report to onCheckedChanged, which persists the on/off flags
	 * and broadcasts.
	 */
	private SwitchButton alarmSwitch1, alarmSwitch2, alarmSwitch3, alarmSwitch4;

	/**
	 * Weekday rows inside the dialog; they are looked up again from the newly inflated view each
	 * time showAlarmDialog runs.
	 */
	private RelativeLayout mondayLayout, tuesdayLayout, wednesdayLayout,
			thursdayLayout, fridayLayout, saturdayLayout, sundayLayout;

	/**
	 * Buttons that open the settings dialog; they are made unclickable while their alarm is
	 * switched off.
	 */
	private Button alarmButton1, alarmButton2, alarmButton3, alarmButton4;

	private TitleBarView titleBar;
	/**
	 * Half of the display height in pixels, computed once in onCreate.
	 */
	private int halfScreenHeight;
	/**
	 * One twentieth of halfScreenHeight; the switch size and right margin are multiples of it, so
	 * it must be set before initClockViews runs.
	 */
	private int sizeUnit;

	TextView clockTimeView1, clockTimeView2, clockTimeView3, clockTimeView4;
	TextView weekRepeatView1, weekRepeatView2, weekRepeatView3, weekRepeatView4;

	/**
	 * Replaced by a new AlertDialog on every call to showAlarmDialog.
	 */
	AlertDialog dialog;
	private Button cancelButton, confirmButton;
	private PickerView hourPicker, minutePicker;
	private CheckBox mondayCheck, tuesdayCheck, wednesdayCheck, thursdayCheck,
			fridayCheck, saturdayCheck, sundayCheck;
	/**
	 * Label of each selected weekday, or null when that day is not selected; saveWeekRepeat skips
	 * the null ones.
	 */
	private String mondayText, tuesdayText, wednesdayText, thursdayText,
			fridayText, saturdayText, sundayText;
	/**
	 * Each day's bit value (Monday 1, Tuesday 2 … Sunday 64) while selected, otherwise 0, so their
	 * sum is a 7-bit weekday mask.
	 */
	private int mondayValue, tuesdayValue, wednesdayValue, thursdayValue,
			fridayValue, saturdayValue, sundayValue;
	/**
	 * Set to this activity in onCreate; the broadcasts in onCheckedChanged depend on that having
	 * run.
	 */
	Context context;

	/**
	 * Static, so it is shared by every instance of this activity; it selects which alarm's keys
	 * the dialog reads and writes.
	 */
	static int alarmIndex;
	/**
	 * Sum of the seven day values as last computed by saveWeekRepeat; showAlarmDialog resets it to
	 * 0.
	 */
	private int weekMask;
	String hourText, minuteText, repeatSummary;

	/*
	 * 将列表里显示的重复时间简化，如“周一 周二 周三 周四 周五 周六 周日”改为“每天”
	 */
	final String simplifyRepeat(String repeat) {
		// Exact whole-string matches only, in Monday-to-Sunday order, which is the order
		// saveWeekRepeat builds. repeat must not be null, since equals is called on it.
		if (repeat.equals("周一 周二 周三 周四 周五 周六 周日")) {
			repeat = "每天";
		}
		if (repeat.equals("周一 周二 周三 周四 周五")) {
			repeat = "工作日";
		}
		if (repeat.equals("周六 周日")) {
			repeat = "周末";
		}
		// An empty string means no day was selected when saveWeekRepeat last ran.
		if (repeat.equals("")) {
			repeat = "无重复";
		}
		// Any other text, including the "闹钟" default used by initClockViews, comes back unchanged.
		return repeat;
	}

	private void initClockViews() {
		clockTimeView1 = (TextView) findViewById(R.id.raise_tv_clock1);
		clockTimeView2 = (TextView) findViewById(R.id.raise_tv_clock2);
		clockTimeView3 = (TextView) findViewById(R.id.raise_tv_clock3);
		clockTimeView4 = (TextView) findViewById(R.id.raise_tv_clock4);
		// "--:--" is shown when an alarm has no stored time yet.
		clockTimeView1.setText((String) PrefsHelper.getValue(this, "ClockTime1",
				"--:--"));
		clockTimeView2.setText((String) PrefsHelper.getValue(this, "ClockTime2",
				"--:--"));
		clockTimeView3.setText((String) PrefsHelper.getValue(this, "ClockTime3",
				"--:--"));
		clockTimeView4.setText((String) PrefsHelper.getValue(this, "ClockTime4",
				"--:--"));
		// The shown text is written back, so after the first launch each ClockTime key holds
		// either a real time or "--:--".
		PrefsHelper.putValue(this, "ClockTime1", clockTimeView1.getText()
				.toString());
		PrefsHelper.putValue(this, "ClockTime2", clockTimeView2.getText()
				.toString());
		PrefsHelper.putValue(this, "ClockTime3", clockTimeView3.getText()
				.toString());
		PrefsHelper.putValue(this, "ClockTime4", clockTimeView4.getText()
				.toString());

		weekRepeatView1 = (TextView) findViewById(R.id.raise_tv_week1);
		weekRepeatView2 = (TextView) findViewById(R.id.raise_tv_week2);
		weekRepeatView3 = (TextView) findViewById(R.id.raise_tv_week3);
		weekRepeatView4 = (TextView) findViewById(R.id.raise_tv_week4);
		// A missing WeekRepeat key shows the default "闹钟". A stored empty string becomes "无重复"
		// through simplifyRepeat.
		weekRepeatView1.setText(simplifyRepeat((String) PrefsHelper.getValue(
				this, "WeekRepeat1", "闹钟")));
		weekRepeatView2.setText(simplifyRepeat((String) PrefsHelper.getValue(
				this, "WeekRepeat2", "闹钟")));
		weekRepeatView3.setText(simplifyRepeat((String) PrefsHelper.getValue(
				this, "WeekRepeat3", "闹钟")));
		weekRepeatView4.setText(simplifyRepeat((String) PrefsHelper.getValue(
				this, "WeekRepeat4", "闹钟")));

		alarmButton1 = (Button) findViewById(R.id.raise_btn_alarm1);
		alarmButton2 = (Button) findViewById(R.id.raise_btn_alarm2);
		alarmButton3 = (Button) findViewById(R.id.raise_btn_alarm3);
		alarmButton4 = (Button) findViewById(R.id.raise_btn_alarm4);
		// Clicks on these buttons reach onClick, which sets alarmIndex before opening the dialog.
		alarmButton1.setOnClickListener(RaiseActivity2.this);
		alarmButton2.setOnClickListener(RaiseActivity2.this);
		alarmButton3.setOnClickListener(RaiseActivity2.this);
		alarmButton4.setOnClickListener(RaiseActivity2.this);
		// Each switch is 3×2 sizeUnit, right-aligned under its button with a one-unit right
		// margin. For example, a 1920-pixel display gives halfScreenHeight 960 and sizeUnit 48, so
		// the switch is 144×96 pixels with a 48-pixel margin.
		LayoutParams lparams1 = new LayoutParams(sizeUnit * 3, sizeUnit * 2);
		lparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lparams1.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm1);
		lparams1.setMargins(0, 0, sizeUnit, 0);
		LayoutParams lparams2 = new LayoutParams(sizeUnit * 3, sizeUnit * 2);
		lparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lparams2.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm2);
		lparams2.setMargins(0, 0, sizeUnit, 0);
		LayoutParams lparams3 = new LayoutParams(sizeUnit * 3, sizeUnit * 2);
		lparams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lparams3.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm3);
		lparams3.setMargins(0, 0, sizeUnit, 0);
		LayoutParams lparams4 = new LayoutParams(sizeUnit * 3, sizeUnit * 2);
		lparams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lparams4.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm4);
		lparams4.setMargins(0, 0, sizeUnit, 0);

		clock1Layout = (RelativeLayout) findViewById(R.id.clock1_ll);
		clock2Layout = (RelativeLayout) findViewById(R.id.clock2_ll);
		clock3Layout = (RelativeLayout) findViewById(R.id.clock3_ll);
		clock4Layout = (RelativeLayout) findViewById(R.id.clock4_ll);
		alarmSwitch1 = (SwitchButton) findViewById(R.id.raise_cb_setalarm1);
		alarmSwitch2 = (SwitchButton) findViewById(R.id.raise_cb_setalarm2);
		alarmSwitch3 = (SwitchButton) findViewById(R.id.raise_cb_setalarm3);
		alarmSwitch4 = (SwitchButton) findViewById(R.id.raise_cb_setalarm4);
		alarmSwitch1.setLayoutParams(lparams1);
		alarmSwitch2.setLayoutParams(lparams2);
		alarmSwitch3.setLayoutParams(lparams3);
		alarmSwitch4.setLayoutParams(lparams4);
		// The listener is attached before the stored state is applied below, so any change the
		// switch reports during setChecked runs onCheckedChanged, which rewrites the same flags
		// and broadcasts.
		alarmSwitch1.setOnCheckedChangeListener(RaiseActivity2.this);
		alarmSwitch2.setOnCheckedChangeListener(RaiseActivity2.this);
		alarmSwitch3.setOnCheckedChangeListener(RaiseActivity2.this);
		alarmSwitch4.setOnCheckedChangeListener(RaiseActivity2.this);

		// 根据闹钟1的“开启状态”，决定是否开启对应的闹钟
		SharedPreferences setClock1 = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// The key name matches the one onCheckedChanged writes for switch 1. A missing key counts
		// as off.
		if (setClock1.getBoolean("raise_clock1", false)) {
			alarmSwitch1.setChecked(true);
			clock1Layout.setBackgroundColor(Color.WHITE);
			clockTimeView1.setTextColor(Color.BLACK);
			weekRepeatView1.setTextColor(Color.BLACK);
			alarmButton1.setTextColor(Color.BLACK);
			alarmButton1.setClickable(true);
		} else {
			// Disabled look: grey row, light grey text. The button is made unclickable so the
			// dialog cannot be opened for an alarm that is off.
			alarmSwitch1.setChecked(false);
			clock1Layout
					.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			clockTimeView1
					.setTextColor(getResources().getColor(R.color.lightgrey));
			weekRepeatView1
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton1
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton1.setClickable(false);
		}

		// 根据闹钟2的“开启状态”，决定是否开启对应的闹钟
		if (setClock1.getBoolean("raise_clock2", false)) {
			alarmSwitch2.setChecked(true);
			clock2Layout.setBackgroundColor(Color.WHITE);
			clockTimeView2.setTextColor(Color.BLACK);
			weekRepeatView2.setTextColor(Color.BLACK);
			alarmButton2.setTextColor(Color.BLACK);
			alarmButton2.setClickable(true);
		} else {
			alarmSwitch2.setChecked(false);
			clock2Layout
					.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			clockTimeView2
					.setTextColor(getResources().getColor(R.color.lightgrey));
			weekRepeatView2
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton2
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton2.setClickable(false);
		}

		// 根据闹钟3的“开启状态”，决定是否开启对应的闹钟
		if (setClock1.getBoolean("raise_clock3", false)) {
			alarmSwitch3.setChecked(true);
			clock3Layout.setBackgroundColor(Color.WHITE);
			clockTimeView3.setTextColor(Color.BLACK);
			weekRepeatView3.setTextColor(Color.BLACK);
			alarmButton3.setTextColor(Color.BLACK);
			alarmButton3.setClickable(true);
		} else {
			alarmSwitch3.setChecked(false);
			clock3Layout
					.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			clockTimeView3
					.setTextColor(getResources().getColor(R.color.lightgrey));
			weekRepeatView3
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton3
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton3.setClickable(false);
		}

		// 根据闹钟4的“开启状态”，决定是否开启对应的闹钟
		if (setClock1.getBoolean("raise_clock4", false)) {
			alarmSwitch4.setChecked(true);
			clock4Layout.setBackgroundColor(Color.WHITE);
			clockTimeView4.setTextColor(Color.BLACK);
			weekRepeatView4.setTextColor(Color.BLACK);
			alarmButton4.setTextColor(Color.BLACK);
			alarmButton4.setClickable(true);
		} else {
			alarmSwitch4.setChecked(false);
			clock4Layout
					.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			clockTimeView4
					.setTextColor(getResources().getColor(R.color.lightgrey));
			weekRepeatView4
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton4
					.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton4.setClickable(false);
		}
	}

	/*
	 * 存储重复天数的“周x”文字及其对应的十进制整数值
	 */
	final void saveWeekRepeat() {
		// Builds a space-separated label list in Monday-to-Sunday order from whichever day texts
		// are non-null.
		String weekRepeat = "";
		if (mondayText != null) {
			weekRepeat = mondayText;
		}
		if (tuesdayText != null) {
			// Appended without a trim, so with no Monday the string becomes " 周二". The trims that
			// follow, and the final one, remove that leading space.
			weekRepeat += " " + tuesdayText;
		}
		if (wednesdayText != null) {
			// Trimming first keeps a leading space off when every earlier day is missing. For
			// example, with only Wednesday, "" becomes " 周三", and the final trim gives "周三".
			weekRepeat = weekRepeat.trim() + " " + wednesdayText;
		}
		if (thursdayText != null) {
			weekRepeat = weekRepeat.trim() + " " + thursdayText;
		}
		if (fridayText != null) {
			weekRepeat = weekRepeat.trim() + " " + fridayText;
		}
		if (saturdayText != null) {
			weekRepeat = weekRepeat.trim() + " " + saturdayText;
		}
		if (sundayText != null) {
			weekRepeat = weekRepeat.trim() + " " + sundayText;
		}
		// The values are distinct powers of two, so the sum equals a bitwise OR. For example,
		// Monday+Wednesday+Friday = 1+4+16 = 21, and all seven days give 127.
		weekMask = mondayValue + tuesdayValue + wednesdayValue + thursdayValue
				+ fridayValue + saturdayValue + sundayValue;
		// Both values are stored under the current alarmIndex; for alarm 3 the keys are
		// WeekRepeat_int3 and WeekRepeat3.
		PrefsHelper.putValue(this, "WeekRepeat_int" + alarmIndex,
				Integer.valueOf(weekMask));
		PrefsHelper.putValue(this, "WeekRepeat" + alarmIndex,
				weekRepeat.trim());
	}

	/*
	 * 弹出对话框AlertDialog，让用户自己设置闹钟的时间及重复天数
	 */
	private void showAlarmDialog() {
		// Clears the day selections from any previous dialog. Only boxes that the restore step
		// below flips to checked refill these fields, so boxes that stay unchecked keep null and
		// 0.
		mondayText = null;
		tuesdayText = null;
		wednesdayText = null;
		thursdayText = null;
		fridayText = null;
		saturdayText = null;
		sundayText = null;
		repeatSummary = null;
		weekMask = 0;
		mondayValue = 0;
		tuesdayValue = 0;
		wednesdayValue = 0;
		thursdayValue = 0;
		fridayValue = 0;
		saturdayValue = 0;
		sundayValue = 0;

		// Inflated with no parent, so the layout's root parameters are ignored; the dialog
		// window's size is set explicitly below.
		View view = LayoutInflater.from(this).inflate(R.layout.pop_alarm, null);
		cancelButton = (Button) view.findViewById(R.id.pop_alarm_cancel);
		// Each helper listener is given this activity instance.
		cancelButton.setOnClickListener(new Raise2DismissListener(
				RaiseActivity2.this));
		confirmButton = (Button) view.findViewById(R.id.pop_alarm_confirm);
		confirmButton.setOnClickListener(new Raise2ConfirmListener(
				RaiseActivity2.this));

		// Starts at "00", the value at index 0 of each list below, which is the index passed to
		// setSelected.
		hourText = "00";
		minuteText = "00";
		hourPicker = (PickerView) view.findViewById(R.id.hour_pv);
		minutePicker = (PickerView) view.findViewById(R.id.minute_pv);
		List<String> hourArray = new ArrayList<String>();
		List<String> minuteArray = new ArrayList<String>();
		// Pads to two digits, so 7 becomes "07" and 12 stays "12". The hour list runs "00" to "23"
		// and the minute list "00" to "59".
		for (int i = 0; i < 24; ++i) {
			hourArray.add(i < 10 ? ("0" + i) : ("" + i));
		}
		for (int i = 0; i < 60; ++i) {
			minuteArray.add(i < 10 ? ("0" + i) : ("" + i));
		}
		hourPicker.setData(hourArray);
		hourPicker.setOnSelectListener(new Raise2HourListener(
				RaiseActivity2.this));
		hourPicker.setSelected(0);
		minutePicker.setData(minuteArray);
		minutePicker.setOnSelectListener(new Raise2MinuteListener(
				RaiseActivity2.this));
		minutePicker.setSelected(0);

		mondayLayout = (RelativeLayout) view.findViewById(R.id.monday_ll);
		tuesdayLayout = (RelativeLayout) view.findViewById(R.id.tuesday_ll);
		wednesdayLayout = (RelativeLayout) view.findViewById(R.id.wednesday_ll);
		thursdayLayout = (RelativeLayout) view.findViewById(R.id.thursday_ll);
		fridayLayout = (RelativeLayout) view.findViewById(R.id.friday_ll);
		saturdayLayout = (RelativeLayout) view.findViewById(R.id.saturday_ll);
		sundayLayout = (RelativeLayout) view.findViewById(R.id.sunday_ll);
		// Every row gets both listeners. onTouch only recolors the row and returns false, so the
		// same tap still reaches onClick, which toggles the row's check box.
		mondayLayout.setOnClickListener(RaiseActivity2.this);
		tuesdayLayout.setOnClickListener(RaiseActivity2.this);
		wednesdayLayout.setOnClickListener(RaiseActivity2.this);
		thursdayLayout.setOnClickListener(RaiseActivity2.this);
		fridayLayout.setOnClickListener(RaiseActivity2.this);
		saturdayLayout.setOnClickListener(RaiseActivity2.this);
		sundayLayout.setOnClickListener(RaiseActivity2.this);
		mondayLayout.setOnTouchListener(RaiseActivity2.this);
		tuesdayLayout.setOnTouchListener(RaiseActivity2.this);
		wednesdayLayout.setOnTouchListener(RaiseActivity2.this);
		thursdayLayout.setOnTouchListener(RaiseActivity2.this);
		fridayLayout.setOnTouchListener(RaiseActivity2.this);
		saturdayLayout.setOnTouchListener(RaiseActivity2.this);
		sundayLayout.setOnTouchListener(RaiseActivity2.this);

		mondayCheck = (CheckBox) view.findViewById(R.id.cb_monday);
		tuesdayCheck = (CheckBox) view.findViewById(R.id.cb_tuesday);
		wednesdayCheck = (CheckBox) view.findViewById(R.id.cb_wednesday);
		thursdayCheck = (CheckBox) view.findViewById(R.id.cb_thursday);
		fridayCheck = (CheckBox) view.findViewById(R.id.cb_friday);
		saturdayCheck = (CheckBox) view.findViewById(R.id.cb_saturday);
		sundayCheck = (CheckBox) view.findViewById(R.id.cb_sunday);
		// Listeners are attached before the stored flags are applied, so each box that setChecked
		// actually changes runs onCheckedChanged. That call refills its label and bit value for
		// the alarm chosen by alarmIndex.
		mondayCheck.setOnCheckedChangeListener(RaiseActivity2.this);
		tuesdayCheck.setOnCheckedChangeListener(RaiseActivity2.this);
		wednesdayCheck.setOnCheckedChangeListener(RaiseActivity2.this);
		thursdayCheck.setOnCheckedChangeListener(RaiseActivity2.this);
		fridayCheck.setOnCheckedChangeListener(RaiseActivity2.this);
		saturdayCheck.setOnCheckedChangeListener(RaiseActivity2.this);
		sundayCheck.setOnCheckedChangeListener(RaiseActivity2.this);

		// Day flags use keys such as "Monday" + alarmIndex, e.g. "Monday2". A missing key counts
		// as unchecked.
		mondayCheck.setChecked((Boolean) PrefsHelper.getValue(this, "Monday"
				+ alarmIndex, false));
		tuesdayCheck.setChecked((Boolean) PrefsHelper.getValue(this, "Tuesday"
				+ alarmIndex, false));
		wednesdayCheck.setChecked((Boolean) PrefsHelper.getValue(this,
				"Wednesday" + alarmIndex, false));
		thursdayCheck.setChecked((Boolean) PrefsHelper.getValue(this,
				"Thursday" + alarmIndex, false));
		fridayCheck.setChecked((Boolean) PrefsHelper.getValue(this, "Friday"
				+ alarmIndex, false));
		saturdayCheck.setChecked((Boolean) PrefsHelper.getValue(this,
				"Saturday" + alarmIndex, false));
		sundayCheck.setChecked((Boolean) PrefsHelper.getValue(this, "Sunday"
				+ alarmIndex, false));

		// The dialog is shown before its window is configured and its content replaced. The
		// inflated view is set after show(), once the AlertDialog has built its default layout, so
		// it takes that layout's place.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Full display width and full height, so the picker dialog covers the screen.
		params.width = getWindowManager().getDefaultDisplay().getWidth();
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		Window window = dialog.getWindow();
		window.setAttributes(params);
		window.setContentView(view);
		dialog.getWindow().setContentView(view);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The four switches and the seven day boxes share this one handler, told apart by view id.
		switch (buttonView.getId()) {

		case R.id.cb_monday:
			if (isChecked) {
				// Each toggle is saved at once under the current alarmIndex. The label and bit
				// value are kept in fields until saveWeekRepeat combines them.
				PrefsHelper.putValue(this, "Monday" + alarmIndex, true);
				mondayText = "周一";
				mondayValue = 1;
			} else {
				PrefsHelper.putValue(this, "Monday" + alarmIndex, false);
				mondayText = null;
				mondayValue = 0;
			}
			break;
		case R.id.cb_tuesday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Tuesday" + alarmIndex, true);
				tuesdayText = "周二";
				tuesdayValue = 2;
			} else {
				PrefsHelper.putValue(this, "Tuesday" + alarmIndex, false);
				tuesdayText = null;
				tuesdayValue = 0;
			}
			break;
		case R.id.cb_wednesday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Wednesday" + alarmIndex, true);
				wednesdayText = "周三";
				wednesdayValue = 4;
			} else {
				PrefsHelper.putValue(this, "Wednesday" + alarmIndex, false);
				wednesdayText = null;
				wednesdayValue = 0;
			}
			break;
		case R.id.cb_thursday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Thursday" + alarmIndex, true);
				thursdayText = "周四";
				thursdayValue = 8;
			} else {
				PrefsHelper.putValue(this, "Thursday" + alarmIndex, false);
				thursdayText = null;
				thursdayValue = 0;
			}
			break;
		case R.id.cb_friday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Friday" + alarmIndex, true);
				fridayText = "周五";
				fridayValue = 16;
			} else {
				PrefsHelper.putValue(this, "Friday" + alarmIndex, false);
				fridayText = null;
				fridayValue = 0;
			}
			break;
		case R.id.cb_saturday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Saturday" + alarmIndex, true);
				saturdayText = "周六";
				saturdayValue = 32;
			} else {
				PrefsHelper.putValue(this, "Saturday" + alarmIndex, false);
				saturdayText = null;
				saturdayValue = 0;
			}
			break;
		case R.id.cb_sunday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Sunday" + alarmIndex, true);
				sundayText = "周日";
				sundayValue = 64;
			} else {
				PrefsHelper.putValue(this, "Sunday" + alarmIndex, false);
				sundayText = null;
				sundayValue = 0;
			}
			break;

		// Applies the enabled or disabled row style, stores the state under two keys and
		// broadcasts.
		case R.id.raise_cb_setalarm1:// 如果用户开启了闹钟1
			if (isChecked) {
				clock1Layout.setBackgroundColor(Color.WHITE);
				clockTimeView1.setTextColor(Color.BLACK);
				weekRepeatView1.setTextColor(Color.BLACK);
				alarmButton1.setTextColor(Color.BLACK);
				alarmButton1.setClickable(true);
				// raise_clock1 is the key initClockViews reads to restore the switch.
				// clock1_isOpen holds the same value.
				PrefsHelper.putValue(this, "raise_clock1", true);
				PrefsHelper.putValue(this, "clock1_isOpen", true);
				// The extra carries only the alarm number, 1 here, and not the new state; the
				// on/off value lives only in the stored flags written above.
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 1);// 发送对应的广播，并附带闹钟序号
				context.sendBroadcast(i);
			} else {// 如果用户关闭了闹钟1
				clock1Layout
						.setBackgroundColor(getResources().getColor(R.color.bg_grey));
				clockTimeView1.setTextColor(getResources().getColor(
						R.color.lightgrey));
				weekRepeatView1.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton1.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton1.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock1", false);
				PrefsHelper.putValue(this, "clock1_isOpen", false);
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 1);
				context.sendBroadcast(i);
			}

			break;
		// Same as alarm 1, with keys raise_clock2 and clock2_isOpen and clock_which 2.
		case R.id.raise_cb_setalarm2:// 如果用户开启了闹钟2
			if (isChecked) {
				clock2Layout.setBackgroundColor(Color.WHITE);
				clockTimeView2.setTextColor(Color.BLACK);
				weekRepeatView2.setTextColor(Color.BLACK);
				alarmButton2.setTextColor(Color.BLACK);
				alarmButton2.setClickable(true);
				PrefsHelper.putValue(this, "raise_clock2", true);
				PrefsHelper.putValue(this, "clock2_isOpen", true);
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 2);
				context.sendBroadcast(i);
			} else {// 如果用户关闭了闹钟2
				clock2Layout
						.setBackgroundColor(getResources().getColor(R.color.bg_grey));
				clockTimeView2.setTextColor(getResources().getColor(
						R.color.lightgrey));
				weekRepeatView2.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton2.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton2.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock2", false);
				PrefsHelper.putValue(this, "clock2_isOpen", false);
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 2);
				context.sendBroadcast(i);
			}

			break;
		// Same as alarm 1, with keys raise_clock3 and clock3_isOpen and clock_which 3.
		case R.id.raise_cb_setalarm3:// 如果用户开启了闹钟3
			if (isChecked) {
				clock3Layout.setBackgroundColor(Color.WHITE);
				clockTimeView3.setTextColor(Color.BLACK);
				weekRepeatView3.setTextColor(Color.BLACK);
				alarmButton3.setTextColor(Color.BLACK);
				alarmButton3.setClickable(true);
				PrefsHelper.putValue(this, "raise_clock3", true);
				PrefsHelper.putValue(this, "clock3_isOpen", true);
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 3);
				context.sendBroadcast(i);
			} else {// 如果用户关闭了闹钟3
				clock3Layout
						.setBackgroundColor(getResources().getColor(R.color.bg_grey));
				clockTimeView3.setTextColor(getResources().getColor(
						R.color.lightgrey));
				weekRepeatView3.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton3.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton3.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock3", false);
				PrefsHelper.putValue(this, "clock3_isOpen", false);
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 3);
				context.sendBroadcast(i);
			}

			break;
		// Same as alarm 1, with keys raise_clock4 and clock4_isOpen and clock_which 4.
		case R.id.raise_cb_setalarm4:// 如果用户开启了闹钟4
			if (isChecked) {
				clock4Layout.setBackgroundColor(Color.WHITE);
				clockTimeView4.setTextColor(Color.BLACK);
				weekRepeatView4.setTextColor(Color.BLACK);
				alarmButton4.setTextColor(Color.BLACK);
				alarmButton4.setClickable(true);
				PrefsHelper.putValue(this, "raise_clock4", true);
				PrefsHelper.putValue(this, "clock4_isOpen", true);
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 4);
				context.sendBroadcast(i);
			} else {// 如果用户关闭了闹钟4
				clock4Layout
						.setBackgroundColor(getResources().getColor(R.color.bg_grey));
				clockTimeView4.setTextColor(getResources().getColor(
						R.color.lightgrey));
				weekRepeatView4.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton4.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton4.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock4", false);
				PrefsHelper.putValue(this, "clock4_isOpen", false);
				Intent i = new Intent("0x0E_cmd");
				i.putExtra("clock_which", 4);
				context.sendBroadcast(i);
			}

			break;

		}
	}

	@Override
	public void onClick(View v) {
		// Handles the title bar's left button, the seven dialog day rows and the four alarm
		// buttons.
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		// Tapping anywhere on the row flips its check box. The resulting checked-change goes
		// through onCheckedChanged, so the flag is saved as if the box itself were tapped.
		case R.id.monday_ll:
			if (!mondayCheck.isChecked()) {
				mondayCheck.setChecked(true);
			} else {
				mondayCheck.setChecked(false);
			}
			break;
		case R.id.tuesday_ll:
			if (!tuesdayCheck.isChecked()) {
				tuesdayCheck.setChecked(true);
			} else {
				tuesdayCheck.setChecked(false);
			}
			break;
		case R.id.wednesday_ll:
			if (!wednesdayCheck.isChecked()) {
				wednesdayCheck.setChecked(true);
			} else {
				wednesdayCheck.setChecked(false);
			}
			break;
		case R.id.thursday_ll:
			if (!thursdayCheck.isChecked()) {
				thursdayCheck.setChecked(true);
			} else {
				thursdayCheck.setChecked(false);
			}
			break;
		case R.id.friday_ll:
			if (!fridayCheck.isChecked()) {
				fridayCheck.setChecked(true);
			} else {
				fridayCheck.setChecked(false);
			}
			break;
		case R.id.saturday_ll:
			if (!saturdayCheck.isChecked()) {
				saturdayCheck.setChecked(true);
			} else {
				saturdayCheck.setChecked(false);
			}
			break;
		case R.id.sunday_ll:
			if (!sundayCheck.isChecked()) {
				sundayCheck.setChecked(true);
			} else {
				sundayCheck.setChecked(false);
			}
			break;
		// alarmIndex must be set before showAlarmDialog, because the dialog restores and saves day
		// flags using it.
		case R.id.raise_btn_alarm1:
			alarmIndex = 1;
			showAlarmDialog();
			break;
		case R.id.raise_btn_alarm2:
			alarmIndex = 2;
			showAlarmDialog();
			break;
		case R.id.raise_btn_alarm3:
			alarmIndex = 3;
			showAlarmDialog();
			break;
		case R.id.raise_btn_alarm4:
			alarmIndex = 4;
			showAlarmDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is requested before setContentView, since the window rejects feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.remind_raise);
		// onCheckedChanged sends its broadcasts through this reference.
		context = this;
		// Integer division at both steps. For example, a height of 1280 gives halfScreenHeight 640
		// and sizeUnit 32.
		halfScreenHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
		sizeUnit = halfScreenHeight / 20;

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		// The arguments 0 and 8 equal View.VISIBLE and View.GONE.
		titleBar.setPartsVisibility(0, 0, 8);
		titleBar.setTitleText(R.string.rise_remind);
		titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back,
				R.string.back);
		// The title bar's left-button click arrives in onClick under the title_btn_left id, which
		// finishes the activity.
		titleBar.setBtnLeftOnclickListener(RaiseActivity2.this);

		// Called last because it needs sizeUnit and the content view set above.
		initClockViews();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Gives press feedback for the dialog's weekday rows: grey while pressed, white when
		// released.
		switch (v.getId()) {
		case R.id.monday_ll:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mondayLayout.setBackgroundColor(getResources().getColor(
						R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				mondayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		case R.id.tuesday_ll:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tuesdayLayout.setBackgroundColor(getResources().getColor(
						R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				tuesdayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		case R.id.wednesday_ll:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				wednesdayLayout.setBackgroundColor(getResources().getColor(
						R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				wednesdayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		case R.id.thursday_ll:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				thursdayLayout.setBackgroundColor(getResources().getColor(
						R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				thursdayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		case R.id.friday_ll:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				fridayLayout.setBackgroundColor(getResources().getColor(
						R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				fridayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		case R.id.saturday_ll:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				saturdayLayout.setBackgroundColor(getResources().getColor(
						R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				saturdayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		case R.id.sunday_ll:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sundayLayout.setBackgroundColor(getResources().getColor(
						R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				sundayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the row's click listener still fires and
		// toggles the check box.
		return false;
	}

}
