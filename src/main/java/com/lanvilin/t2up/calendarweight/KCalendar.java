/*
 * showMonth rebuilds the whole grid on every call. It backs up from the 1st to the Sunday on or
 * before it, then fills 42 cells one day at a time, writing both the shown day number and
 * dates[row][col]. Every cell gets its own DayClickListener bound to this view, and dates and
 * onDateClickListener are package-private for it.
 */
package com.lanvilin.t2up.calendarweight;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A month as six rows of seven days, Sunday first. dates[row][col] holds each cell's day as
 * "yyyy-MM-dd"; days of the months around it are shown grey.
 */
public class KCalendar extends LinearLayout {

	OnDateClickListener onDateClickListener;
	String[][] dates = new String[6][7];

	public KCalendar(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * month counts from 1.
	 */
	public void showMonth(int year, int month) {
		removeAllViews();
		Calendar day = Calendar.getInstance();
		// clear drops the time of day, so every cell's date is at midnight and the steps below are
		// whole days.
		day.clear();
		day.set(year, month - 1, 1);
		// SUNDAY is 1, so this steps back DAY_OF_WEEK - 1 days: a month that starts on a Wednesday
		// (4) starts its grid 3 days earlier.
		day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (int row = 0; row < 6; row++) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			for (int col = 0; col < 7; col++) {
				TextView cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(0, 16, 0, 16);
				cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				// Compared with the 0-based month, so leading and trailing days from other months
				// come out grey.
				cell.setTextColor(day.get(Calendar.MONTH) == month - 1 ? Color.BLACK : Color.LTGRAY);
				cell.setOnClickListener(new DayClickListener(this));
				rowLayout.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				dates[row][col] = format.format(day.getTime());
				day.add(Calendar.DATE, 1);
			}
			addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnDateClickListener(OnDateClickListener listener) {
		onDateClickListener = listener;
	}
}
