/*
 * Shows four wake-up alarm rows, each with a time, a weekday-repeat summary, an edit button and an
 * on/off switch, all restored from stored preferences when the activity starts. Turning a switch
 * restyles its row, stores the new state and broadcasts an intent that names the alarm number.
 * Pressing a row's edit button records the alarm number in the static alarmIndex and opens a
 * full-width dialog with hour and minute pickers and seven weekday rows. Weekday toggles are
 * stored per alarm and mirrored in per-day text and bit fields, which saveWeekRepeat joins into a
 * summary string and a bit sum. Preference keys are built by appending alarmIndex, so it must be
 * set before the dialog opens.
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

import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.view.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.sample.widget.view.TitleBarView;

/**
 * 起床提醒 Activity
 */
@SuppressLint("InflateParams")
public class RaiseActivity extends Activity implements OnClickListener,
		OnTouchListener, OnCheckedChangeListener {

	/**
	 * Most views below come in sets of four, one per clock, and their suffix 1 to 4 matches the
	 * clock number used in the preference keys and in alarmIndex.
	 */
	private TitleBarView titleBar;
	// 时间
	TextView timeText1, timeText2, timeText3, timeText4;
	// 周重复
	TextView weekText1, weekText2, weekText3, weekText4;
	// 设置闹钟持有布局
	private RelativeLayout clock1Layout, clock2Layout, clock3Layout,
			clock4Layout;
	// 按钮
	private Button alarmButton1, alarmButton2, alarmButton3, alarmButton4;
	// 闹钟开关
	private CheckBox alarmSwitch1, alarmSwitch2, alarmSwitch3, alarmSwitch4;
	// 闹钟确定，取消按钮
	private Button cancelButton, confirmButton;
	// 判断是哪一个闹钟
	static int alarmIndex;
	// 星期复选框
	private CheckBox mondayBox, tuesdayBox, wednesdayBox, thursdayBox,
			fridayBox, saturdayBox, sundayBox;
	// 星期选项布局
	private RelativeLayout mondayLayout, tuesdayLayout, wednesdayLayout,
			thursdayLayout, fridayLayout, saturdayLayout, sundayLayout;
	// 是否选择周几的标志
	private int mondayFlag, tuesdayFlag, wednesdayFlag, thursdayFlag,
			fridayFlag, saturdayFlag, sundayFlag;
	// 星期复选框文本
	private String mondayText, tuesdayText, wednesdayText, thursdayText,
			fridayText, saturdayText, sundayText;
	/**
	 * Reset to null each time the dialog opens.
	 */
	String repeatSummary;
	// 小时、分钟选择器
	private PickerView hourPicker, minutePicker;
	// 选中的小时、分钟
	String selectedHour, selectedMinute;
	// 选中的星期的值
	private int repeatFlags;
	// 发送数据广播
	Context context;
	/**
	 * Each call to showAlarmDialog replaces this with a new dialog.
	 */
	AlertDialog alarmDialog;
	// 屏幕的一半高度及距离单位
	private int halfScreenHeight, sizeUnit;

	/**
	 * 将保存的星期重复文本转换为显示文本
	 * 
	 * @param input
	 * @return
	 */
	final String translateRepeat(String input) {
		// Maps exact stored summaries to shorter labels: all seven days become 每天, Monday to
		// Friday becomes 工作日, and Saturday plus Sunday becomes 周末. Any other value, including the
		// default 闹钟 used by initViews, is returned unchanged. Matching is on the whole string, so
		// the days must be in Monday-first order with single spaces, which is how saveWeekRepeat
		// writes them. input must not be null, because equals is called on it.
		if (input.equals("周一 周二 周三 周四 周五 周六 周日")) {
			input = "每天";
		}
		if (input.equals("周一 周二 周三 周四 周五")) {
			input = "工作日";
		}
		if (input.equals("周六 周日")) {
			input = "周末";
		}
		// saveWeekRepeat produces an empty summary when no day is selected, and it is shown as
		// 无重复.
		if (input.equals("")) {
			input = "无重复";
		}

		return input;
	}

	/*
	 * 初始化控件并根据保存的状态设置闹钟开关
	 */
	private void initViews() {
		// Left-button clicks on the title bar go to this activity's onClick.
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBar.setTitleText(R.string.rise_remind);
		titleBar.setBtnLeftIconAndText(R.drawable.ic_arrow_back,
				R.string.back);
		titleBar.setBtnLeftOnclickListener(this);

		timeText1 = (TextView) findViewById(R.id.raise_tv_clock1);
		timeText2 = (TextView) findViewById(R.id.raise_tv_clock2);
		timeText3 = (TextView) findViewById(R.id.raise_tv_clock3);
		timeText4 = (TextView) findViewById(R.id.raise_tv_clock4);

		// A clock that has never been set shows "--:--".
		String clockTime1 = (String) PrefsHelper.getValue(this, "ClockTime1",
				"--:--");
		String clockTime2 = (String) PrefsHelper.getValue(this, "ClockTime2",
				"--:--");
		String clockTime3 = (String) PrefsHelper.getValue(this, "ClockTime3",
				"--:--");
		String clockTime4 = (String) PrefsHelper.getValue(this, "ClockTime4",
				"--:--");
		timeText1.setText(clockTime1);
		timeText2.setText(clockTime2);
		timeText3.setText(clockTime3);
		timeText4.setText(clockTime4);
		// Writes the displayed values back, so keys that were missing now hold "--:--" for later
		// reads.
		PrefsHelper.putValue(this, "ClockTime1", timeText1.getText().toString());
		PrefsHelper.putValue(this, "ClockTime2", timeText2.getText().toString());
		PrefsHelper.putValue(this, "ClockTime3", timeText3.getText().toString());
		PrefsHelper.putValue(this, "ClockTime4", timeText4.getText().toString());

		weekText1 = (TextView) findViewById(R.id.raise_tv_week1);
		weekText2 = (TextView) findViewById(R.id.raise_tv_week2);
		weekText3 = (TextView) findViewById(R.id.raise_tv_week3);
		weekText4 = (TextView) findViewById(R.id.raise_tv_week4);

		// Repeat summaries default to 闹钟, which translateRepeat passes through unchanged.
		String week1 = (String) PrefsHelper.getValue(this, "WeekRepeat1", "闹钟");
		String week2 = (String) PrefsHelper.getValue(this, "WeekRepeat2", "闹钟");
		String week3 = (String) PrefsHelper.getValue(this, "WeekRepeat3", "闹钟");
		String week4 = (String) PrefsHelper.getValue(this, "WeekRepeat4", "闹钟");
		weekText1.setText(translateRepeat(week1));
		weekText2.setText(translateRepeat(week2));
		weekText3.setText(translateRepeat(week3));
		weekText4.setText(translateRepeat(week4));

		// Each edit button goes to onClick, which sets alarmIndex to that clock's number before
		// opening the dialog.
		alarmButton1 = (Button) findViewById(R.id.raise_btn_alarm1);
		alarmButton2 = (Button) findViewById(R.id.raise_btn_alarm2);
		alarmButton3 = (Button) findViewById(R.id.raise_btn_alarm3);
		alarmButton4 = (Button) findViewById(R.id.raise_btn_alarm4);
		alarmButton1.setOnClickListener(this);
		alarmButton2.setOnClickListener(this);
		alarmButton3.setOnClickListener(this);
		alarmButton4.setOnClickListener(this);

		// Each switch is sizeUnit*3 wide and sizeUnit*2 high, right-aligned below its button with
		// a right margin of one unit. For example, a 1920-pixel-high display gives sizeUnit 48, so
		// each switch is 144 by 96 pixels with a 48-pixel margin. sizeUnit must already be
		// computed when this runs, and onCreate ensures that.
		LayoutParams alarmSwitch1Params = new LayoutParams(sizeUnit * 3,
				sizeUnit * 2);
		alarmSwitch1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		alarmSwitch1Params.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm1);
		alarmSwitch1Params.setMargins(0, 0, sizeUnit, 0);
		LayoutParams alarmSwitch2Params = new LayoutParams(sizeUnit * 3,
				sizeUnit * 2);
		alarmSwitch2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		alarmSwitch2Params.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm2);
		alarmSwitch2Params.setMargins(0, 0, sizeUnit, 0);
		LayoutParams alarmSwitch3Params = new LayoutParams(sizeUnit * 3,
				sizeUnit * 2);
		alarmSwitch3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		alarmSwitch3Params.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm3);
		alarmSwitch3Params.setMargins(0, 0, sizeUnit, 0);
		LayoutParams alarmSwitch4Params = new LayoutParams(sizeUnit * 3,
				sizeUnit * 2);
		alarmSwitch4Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		alarmSwitch4Params.addRule(RelativeLayout.BELOW, R.id.raise_btn_alarm4);
		alarmSwitch4Params.setMargins(0, 0, sizeUnit, 0);
		clock1Layout = (RelativeLayout) findViewById(R.id.clock1_ll);
		clock2Layout = (RelativeLayout) findViewById(R.id.clock2_ll);
		clock3Layout = (RelativeLayout) findViewById(R.id.clock3_ll);
		clock4Layout = (RelativeLayout) findViewById(R.id.clock4_ll);

		alarmSwitch1 = (CheckBox) findViewById(R.id.raise_cb_setalarm1);
		alarmSwitch2 = (CheckBox) findViewById(R.id.raise_cb_setalarm2);
		alarmSwitch3 = (CheckBox) findViewById(R.id.raise_cb_setalarm3);
		alarmSwitch4 = (CheckBox) findViewById(R.id.raise_cb_setalarm4);
		alarmSwitch1.setLayoutParams(alarmSwitch1Params);
		alarmSwitch2.setLayoutParams(alarmSwitch2Params);
		alarmSwitch3.setLayoutParams(alarmSwitch3Params);
		alarmSwitch4.setLayoutParams(alarmSwitch4Params);
		// Listeners are attached before the stored states are applied below. Any setChecked call
		// that actually changes a switch therefore fires onCheckedChanged, which repeats the
		// styling, rewrites the stored flags and sends the broadcast for that clock.
		alarmSwitch1.setOnCheckedChangeListener(this);
		alarmSwitch2.setOnCheckedChangeListener(this);
		alarmSwitch3.setOnCheckedChangeListener(this);
		alarmSwitch4.setOnCheckedChangeListener(this);

		// On/off states are read directly from the "data" preference file under raise_clockN and
		// default to off. onCheckedChanged writes keys with the same names through PrefsHelper.
		SharedPreferences appData = getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		boolean setSwitch1 = appData.getBoolean("raise_clock1", false);
		boolean setSwitch2 = appData.getBoolean("raise_clock2", false);
		boolean setSwitch3 = appData.getBoolean("raise_clock3", false);
		boolean setSwitch4 = appData.getBoolean("raise_clock4", false);

		// An enabled row is white with black text and a clickable button. A disabled row is grey
		// with light grey text, and its button is made unclickable so the dialog cannot be opened
		// for that clock. The same styling appears in onCheckedChanged.
		if (setSwitch1) {
			alarmSwitch1.setChecked(true);
			clock1Layout.setBackgroundColor(Color.WHITE);
			timeText1.setTextColor(Color.BLACK);
			weekText1.setTextColor(Color.BLACK);
			alarmButton1.setTextColor(Color.BLACK);
			alarmButton1.setClickable(true);
		} else {
			alarmSwitch1.setChecked(false);
			clock1Layout.setBackgroundColor(getResources().getColor(
					R.color.bg_grey));
			timeText1.setTextColor(getResources().getColor(R.color.lightgrey));
			weekText1.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton1.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton1.setClickable(false);
		}

		// Clocks 2 to 4 follow the same pattern with their own views and flags.
		if (setSwitch2) {
			alarmSwitch2.setChecked(true);
			clock2Layout.setBackgroundColor(Color.WHITE);
			timeText2.setTextColor(Color.BLACK);
			weekText2.setTextColor(Color.BLACK);
			alarmButton2.setTextColor(Color.BLACK);
			alarmButton2.setClickable(true);
		} else {
			alarmSwitch2.setChecked(false);
			clock2Layout.setBackgroundColor(getResources().getColor(
					R.color.bg_grey));
			timeText2.setTextColor(getResources().getColor(R.color.lightgrey));
			weekText2.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton2.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton2.setClickable(false);
		}

		if (setSwitch3) {
			alarmSwitch3.setChecked(true);
			clock3Layout.setBackgroundColor(Color.WHITE);
			timeText3.setTextColor(Color.BLACK);
			weekText3.setTextColor(Color.BLACK);
			alarmButton3.setTextColor(Color.BLACK);
			alarmButton3.setClickable(true);
		} else {
			alarmSwitch3.setChecked(false);
			clock3Layout.setBackgroundColor(getResources().getColor(
					R.color.bg_grey));
			timeText3.setTextColor(getResources().getColor(R.color.lightgrey));
			weekText3.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton3.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton3.setClickable(false);
		}

		if (setSwitch4) {
			alarmSwitch4.setChecked(true);
			clock4Layout.setBackgroundColor(Color.WHITE);
			timeText4.setTextColor(Color.BLACK);
			weekText4.setTextColor(Color.BLACK);
			alarmButton4.setTextColor(Color.BLACK);
			alarmButton4.setClickable(true);
		} else {
			alarmSwitch4.setChecked(false);
			clock4Layout.setBackgroundColor(getResources().getColor(
					R.color.bg_grey));
			timeText4.setTextColor(getResources().getColor(R.color.lightgrey));
			weekText4.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton4.setTextColor(getResources().getColor(R.color.lightgrey));
			alarmButton4.setClickable(false);
		}
	}

	/**
	 * 保存闹钟的星期重复文本及星期位标志之和
	 * 
	 * @return void
	 */
	final void saveWeekRepeat() {
		// 最后保存闹钟"周几"信息
		String tempRepeat = "";
		// Builds the summary in Monday-to-Sunday order from whichever day texts are non-null.
		// Trimming before each append drops the leading space left when earlier days are absent.
		// With only Tuesday and Thursday, tempRepeat goes from " 周二" to "周二 周四". The final trim
		// handles a lone Tuesday, which is saved as "周二". With no day selected, the saved value is
		// "".
		if (mondayText != null) {
			tempRepeat = mondayText;
		}
		if (tuesdayText != null) {
			tempRepeat = tempRepeat + " " + tuesdayText;
		}
		if (wednesdayText != null) {
			tempRepeat = tempRepeat.trim() + " " + wednesdayText;
		}
		if (thursdayText != null) {
			tempRepeat = tempRepeat.trim() + " " + thursdayText;
		}
		if (fridayText != null) {
			tempRepeat = tempRepeat.trim() + " " + fridayText;
		}
		if (saturdayText != null) {
			tempRepeat = tempRepeat.trim() + " " + saturdayText;
		}
		if (sundayText != null) {
			tempRepeat = tempRepeat.trim() + " " + sundayText;
		}

		// The day flags are distinct powers of two (Monday 1 through Sunday 64), so their sum is a
		// bitmask from 0 to 127. Monday, Wednesday and Friday give 1+4+16=21, and all seven days
		// give 127. Both values are stored under keys suffixed with alarmIndex, for example
		// WeekRepeat_int2 and WeekRepeat2.
		repeatFlags = mondayFlag + tuesdayFlag + wednesdayFlag + thursdayFlag
				+ fridayFlag + saturdayFlag + sundayFlag;
		PrefsHelper.putValue(this, "WeekRepeat_int" + alarmIndex, repeatFlags);
		PrefsHelper.putValue(this, "WeekRepeat" + alarmIndex, tempRepeat.trim());
	}

	/**
	 * 点击按钮弹出设定闹钟—Dialog
	 * 
	 * @return void
	 */
	private void showAlarmDialog() {
		// Clears the per-day texts and flags before the checkboxes are restored below. Restoring a
		// box to a state different from its inflated state fires onCheckedChanged, which rebuilds
		// these fields for the alarm in alarmIndex. Clearing first keeps values left over from a
		// previously edited alarm out of saveWeekRepeat.
		mondayText = null;
		tuesdayText = null;
		wednesdayText = null;
		thursdayText = null;
		fridayText = null;
		saturdayText = null;
		sundayText = null;
		repeatSummary = null;
		repeatFlags = 0;
		mondayFlag = 0;
		tuesdayFlag = 0;
		wednesdayFlag = 0;
		thursdayFlag = 0;
		fridayFlag = 0;
		saturdayFlag = 0;
		sundayFlag = 0;
		// The dialog view is inflated fresh on every call, so each widget field set below points
		// at this dialog's views and replaces any set by an earlier opening.
		View alarmDialogView = LayoutInflater.from(this).inflate(
				R.layout.pop_alarm, null);
		cancelButton = (Button) alarmDialogView
				.findViewById(R.id.pop_alarm_cancel);
		cancelButton.setOnClickListener(new RaiseDismissListener(this));
		confirmButton = (Button) alarmDialogView
				.findViewById(R.id.pop_alarm_confirm);
		confirmButton.setOnClickListener(new RaiseConfirmListener(this));
		// The selected time starts at "00" and "00", which are the first entries of both picker
		// lists.
		selectedHour = "00";
		selectedMinute = "00";
		hourPicker = (PickerView) alarmDialogView.findViewById(R.id.hour_pv);
		minutePicker = (PickerView) alarmDialogView.findViewById(R.id.minute_pv);
		List<String> hourData = new ArrayList<String>();
		List<String> minuteData = new ArrayList<String>();
		// Values are zero-padded to two digits: i=7 gives "07" and i=23 gives "23". Hours run from
		// 00 to 23 and minutes from 00 to 59.
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourData.add("0" + i);
			} else {
				hourData.add(i + "");
			}
		}
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minuteData.add("0" + i);
			} else {
				minuteData.add(i + "");
			}
		}
		hourPicker.setData(hourData);
		hourPicker.setOnSelectListener(new RaiseHourListener(this));
		hourPicker.setSelected(0);
		minutePicker.setData(minuteData);
		minutePicker.setOnSelectListener(new RaiseMinuteListener(this));
		minutePicker.setSelected(0);

		mondayLayout = (RelativeLayout) alarmDialogView
				.findViewById(R.id.monday_ll);
		tuesdayLayout = (RelativeLayout) alarmDialogView
				.findViewById(R.id.tuesday_ll);
		wednesdayLayout = (RelativeLayout) alarmDialogView
				.findViewById(R.id.wednesday_ll);
		thursdayLayout = (RelativeLayout) alarmDialogView
				.findViewById(R.id.thursday_ll);
		fridayLayout = (RelativeLayout) alarmDialogView
				.findViewById(R.id.friday_ll);
		saturdayLayout = (RelativeLayout) alarmDialogView
				.findViewById(R.id.saturday_ll);
		sundayLayout = (RelativeLayout) alarmDialogView
				.findViewById(R.id.sunday_ll);
		// Each weekday row gets both a click and a touch listener. onTouch only shades the row and
		// returns false, so the click still reaches onClick, which toggles the matching checkbox.
		mondayLayout.setOnClickListener(this);
		tuesdayLayout.setOnClickListener(this);
		wednesdayLayout.setOnClickListener(this);
		thursdayLayout.setOnClickListener(this);
		fridayLayout.setOnClickListener(this);
		saturdayLayout.setOnClickListener(this);
		sundayLayout.setOnClickListener(this);
		mondayLayout.setOnTouchListener(this);
		tuesdayLayout.setOnTouchListener(this);
		wednesdayLayout.setOnTouchListener(this);
		thursdayLayout.setOnTouchListener(this);
		fridayLayout.setOnTouchListener(this);
		saturdayLayout.setOnTouchListener(this);
		sundayLayout.setOnTouchListener(this);

		// 获取星期复选框
		mondayBox = (CheckBox) alarmDialogView.findViewById(R.id.cb_monday);
		tuesdayBox = (CheckBox) alarmDialogView.findViewById(R.id.cb_tuesday);
		wednesdayBox = (CheckBox) alarmDialogView.findViewById(R.id.cb_wednesday);
		thursdayBox = (CheckBox) alarmDialogView.findViewById(R.id.cb_thursday);
		fridayBox = (CheckBox) alarmDialogView.findViewById(R.id.cb_friday);
		saturdayBox = (CheckBox) alarmDialogView.findViewById(R.id.cb_saturday);
		sundayBox = (CheckBox) alarmDialogView.findViewById(R.id.cb_sunday);
		mondayBox.setOnCheckedChangeListener(this);
		tuesdayBox.setOnCheckedChangeListener(this);
		wednesdayBox.setOnCheckedChangeListener(this);
		thursdayBox.setOnCheckedChangeListener(this);
		fridayBox.setOnCheckedChangeListener(this);
		saturdayBox.setOnCheckedChangeListener(this);
		sundayBox.setOnCheckedChangeListener(this);

		// Each day's state is stored per alarm under keys such as Monday3 and defaults to
		// unchecked. The listener is already attached, so each change made here fires
		// onCheckedChanged.
		mondayBox.setChecked((Boolean) PrefsHelper.getValue(this, "Monday"
				+ alarmIndex, false));
		tuesdayBox.setChecked((Boolean) PrefsHelper.getValue(this, "Tuesday"
				+ alarmIndex, false));
		wednesdayBox.setChecked((Boolean) PrefsHelper.getValue(this, "Wednesday"
				+ alarmIndex, false));
		thursdayBox.setChecked((Boolean) PrefsHelper.getValue(this, "Thursday"
				+ alarmIndex, false));
		fridayBox.setChecked((Boolean) PrefsHelper.getValue(this, "Friday"
				+ alarmIndex, false));
		saturdayBox.setChecked((Boolean) PrefsHelper.getValue(this, "Saturday"
				+ alarmIndex, false));
		sundayBox.setChecked((Boolean) PrefsHelper.getValue(this, "Sunday"
				+ alarmIndex, false));

		// The dialog is shown first, and only then is its window resized to the display width and
		// full height and given the inflated view.
		alarmDialog = new AlertDialog.Builder(this).create();
		alarmDialog.show();
		// 设置窗口大小
		WindowManager.LayoutParams dialogParams = alarmDialog.getWindow()
				.getAttributes();
		dialogParams.width = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		Window window = alarmDialog.getWindow();
		window.setAttributes(dialogParams);
		window.setContentView(alarmDialogView);
		alarmDialog.getWindow().setContentView(alarmDialogView);
	}

	/**
	 * Serves two groups of checkboxes that share this listener: the seven weekday boxes in the
	 * dialog and the four clock switches on the main screen.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// Checking a day stores true under the day name plus alarmIndex and sets that day's label
		// and bit. Unchecking stores false and clears both. The stored value is written as soon as
		// the box changes.
		case R.id.cb_monday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Monday" + alarmIndex, true);
				mondayText = "周一";
				mondayFlag = 1;
			} else {
				PrefsHelper.putValue(this, "Monday" + alarmIndex, false);
				mondayText = null;
				mondayFlag = 0;
			}
			break;

		case R.id.cb_tuesday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Tuesday" + alarmIndex, true);
				tuesdayText = "周二";
				// Tuesday's bit is 2. Because each day has its own power of two, no two different
				// day sets share a sum. For example, Tuesday plus Thursday is 10, and no other
				// combination gives 10.
				tuesdayFlag = 2;
			} else {
				PrefsHelper.putValue(this, "Tuesday" + alarmIndex, false);
				tuesdayText = null;
				tuesdayFlag = 0;
			}
			break;

		case R.id.cb_wednesday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Wednesday" + alarmIndex, true);
				wednesdayText = "周三";
				wednesdayFlag = 4;
			} else {
				PrefsHelper.putValue(this, "Wednesday" + alarmIndex, false);
				wednesdayText = null;
				wednesdayFlag = 0;
			}
			break;

		case R.id.cb_thursday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Thursday" + alarmIndex, true);
				thursdayText = "周四";
				thursdayFlag = 8;
			} else {
				PrefsHelper.putValue(this, "Thursday" + alarmIndex, false);
				thursdayText = null;
				thursdayFlag = 0;
			}
			break;

		case R.id.cb_friday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Friday" + alarmIndex, true);
				fridayText = "周五";
				fridayFlag = 16;
			} else {
				PrefsHelper.putValue(this, "Friday" + alarmIndex, false);
				fridayText = null;
				fridayFlag = 0;
			}
			break;

		case R.id.cb_saturday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Saturday" + alarmIndex, true);
				saturdayText = "周六";
				saturdayFlag = 32;
			} else {
				PrefsHelper.putValue(this, "Saturday" + alarmIndex, false);
				saturdayText = null;
				saturdayFlag = 0;
			}
			break;

		case R.id.cb_sunday:
			if (isChecked) {
				PrefsHelper.putValue(this, "Sunday" + alarmIndex, true);
				sundayText = "周日";
				sundayFlag = 64;
			} else {
				PrefsHelper.putValue(this, "Sunday" + alarmIndex, false);
				sundayText = null;
				sundayFlag = 0;
			}
			break;
		// Switch 1 styles its row the same way initViews does and stores the state under both
		// raise_clock1 and clock1_isOpen before broadcasting. The intent carries only clock_which,
		// here 1, and the same intent is sent in both branches. The on/off state is held only in
		// the values written just before the broadcast.
		case R.id.raise_cb_setalarm1:
			if (isChecked) {
				clock1Layout.setBackgroundColor(Color.WHITE);
				timeText1.setTextColor(Color.BLACK);
				weekText1.setTextColor(Color.BLACK);
				alarmButton1.setTextColor(Color.BLACK);
				alarmButton1.setClickable(true);
				PrefsHelper.putValue(this, "raise_clock1", true);
				PrefsHelper.putValue(this, "clock1_isOpen", true);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 1);
				// context is this activity. onCreate assigns it before initViews, so it is already
				// set when initViews' setChecked calls reach this point.
				context.sendBroadcast(clock);
			} else {
				clock1Layout.setBackgroundColor(getResources().getColor(
						R.color.bg_grey));
				timeText1.setTextColor(getResources().getColor(R.color.lightgrey));
				weekText1.setTextColor(getResources().getColor(R.color.lightgrey));
				alarmButton1.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton1.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock1", false);
				PrefsHelper.putValue(this, "clock1_isOpen", false);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 1);
				context.sendBroadcast(clock);
			}
			break;
		// Clocks 2 to 4 repeat the same steps with their own views, keys and clock_which value.
		case R.id.raise_cb_setalarm2:
			if (isChecked) {
				clock2Layout.setBackgroundColor(Color.WHITE);
				timeText2.setTextColor(Color.BLACK);
				weekText2.setTextColor(Color.BLACK);
				alarmButton2.setTextColor(Color.BLACK);
				alarmButton2.setClickable(true);
				PrefsHelper.putValue(this, "raise_clock2", true);
				PrefsHelper.putValue(this, "clock2_isOpen", true);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 2);
				context.sendBroadcast(clock);
			} else {
				clock2Layout.setBackgroundColor(getResources().getColor(
						R.color.bg_grey));
				timeText2.setTextColor(getResources().getColor(R.color.lightgrey));
				weekText2.setTextColor(getResources().getColor(R.color.lightgrey));
				alarmButton2.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton2.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock2", false);
				PrefsHelper.putValue(this, "clock2_isOpen", false);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 2);
				context.sendBroadcast(clock);
			}
			break;
		case R.id.raise_cb_setalarm3:
			if (isChecked) {
				clock3Layout.setBackgroundColor(Color.WHITE);
				timeText3.setTextColor(Color.BLACK);
				weekText3.setTextColor(Color.BLACK);
				alarmButton3.setTextColor(Color.BLACK);
				alarmButton3.setClickable(true);
				PrefsHelper.putValue(this, "raise_clock3", true);
				PrefsHelper.putValue(this, "clock3_isOpen", true);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 3);
				context.sendBroadcast(clock);
			} else {
				clock3Layout.setBackgroundColor(getResources().getColor(
						R.color.bg_grey));
				timeText3.setTextColor(getResources().getColor(R.color.lightgrey));
				weekText3.setTextColor(getResources().getColor(R.color.lightgrey));
				alarmButton3.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton3.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock3", false);
				PrefsHelper.putValue(this, "clock3_isOpen", false);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 3);
				context.sendBroadcast(clock);
			}
			break;
		case R.id.raise_cb_setalarm4:
			if (isChecked) {
				clock4Layout.setBackgroundColor(Color.WHITE);
				timeText4.setTextColor(Color.BLACK);
				weekText4.setTextColor(Color.BLACK);
				alarmButton4.setTextColor(Color.BLACK);
				alarmButton4.setClickable(true);
				PrefsHelper.putValue(this, "raise_clock4", true);
				PrefsHelper.putValue(this, "clock4_isOpen", true);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 4);
				context.sendBroadcast(clock);
			} else {
				clock4Layout.setBackgroundColor(getResources().getColor(
						R.color.bg_grey));
				timeText4.setTextColor(getResources().getColor(R.color.lightgrey));
				weekText4.setTextColor(getResources().getColor(R.color.lightgrey));
				alarmButton4.setTextColor(getResources().getColor(
						R.color.lightgrey));
				alarmButton4.setClickable(false);
				PrefsHelper.putValue(this, "raise_clock4", false);
				PrefsHelper.putValue(this, "clock4_isOpen", false);
				// 发送一次设置闹钟的广播
				Intent clock = new Intent("0x0E_cmd");
				clock.putExtra("clock_which", 4);
				context.sendBroadcast(clock);
			}
			break;
		}
	}

	/**
	 * Handles three kinds of clicks. The title bar's back button ends the activity, a weekday row
	 * toggles its checkbox, and each of the four edit buttons opens the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;

		case R.id.monday_ll:
			// Flipping the box fires onCheckedChanged, which updates the day's label, bit and
			// stored flag. The box fields are only assigned inside showAlarmDialog, which is also
			// where these rows get this listener.
			if (!mondayBox.isChecked()) {
				mondayBox.setChecked(true);
			} else {
				mondayBox.setChecked(false);
			}
			break;

		case R.id.tuesday_ll:
			if (!tuesdayBox.isChecked()) {
				tuesdayBox.setChecked(true);
			} else {
				tuesdayBox.setChecked(false);
			}
			break;

		case R.id.wednesday_ll:
			if (!wednesdayBox.isChecked()) {
				wednesdayBox.setChecked(true);
			} else {
				wednesdayBox.setChecked(false);
			}
			break;

		case R.id.thursday_ll:
			if (!thursdayBox.isChecked()) {
				thursdayBox.setChecked(true);
			} else {
				thursdayBox.setChecked(false);
			}
			break;

		case R.id.friday_ll:
			if (!fridayBox.isChecked()) {
				fridayBox.setChecked(true);
			} else {
				fridayBox.setChecked(false);
			}
			break;

		case R.id.saturday_ll:
			if (!saturdayBox.isChecked()) {
				saturdayBox.setChecked(true);
			} else {
				saturdayBox.setChecked(false);
			}
			break;

		case R.id.sunday_ll:
			if (!sundayBox.isChecked()) {
				sundayBox.setChecked(true);
			} else {
				sundayBox.setChecked(false);
			}
			break;

		// alarmIndex must be set before showAlarmDialog, because the dialog reads the per-day keys
		// with this suffix. The value stays set after the dialog opens and is used by
		// saveWeekRepeat when saving.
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

	/**
	 * requestWindowFeature is called before setContentView, as Android requires.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.remind_raise);
		// context is assigned before initViews because restoring the switch states there can reach
		// onCheckedChanged, which sends broadcasts through context.
		context = this;
		// sizeUnit is one fortieth of the display height, computed with integer division: 1920 / 2
		// = 960, then 960 / 20 = 48. It must be set before initViews uses it to size the switches.
		halfScreenHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
		sizeUnit = halfScreenHeight / 20;
		initViews();
	}

	/**
	 * Gives pressed feedback on the weekday rows. ACTION_DOWN shades the row grey and ACTION_UP
	 * turns it white again. Any other action leaves the color unchanged.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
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
				sundayLayout
						.setBackgroundColor(getResources().getColor(R.color.grey));
				break;
			case MotionEvent.ACTION_UP:
				sundayLayout.setBackgroundColor(Color.WHITE);
				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the row's click handling still runs and
		// onClick toggles the checkbox.
		return false;
	}

}
