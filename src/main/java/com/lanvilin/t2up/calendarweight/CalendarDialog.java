/*
 * Builds its own layout in code: a header with previous and next buttons around a yyyy-MM label,
 * then a KCalendar grid. month holds the month on show. The buttons add their tags, -1 and 1, to
 * it, and showMonth redraws both header and grid. A day click turns the cell's date string back
 * into milliseconds at local midnight, broadcasts it and closes the dialog.
 */
package com.lanvilin.t2up.calendarweight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilin.t2up.activity.T2UpActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows itself with the current month. A picked day goes to the tab on screen as "tv_date_cmd"
 * plus the current mode (0 activity, 2 sleep), with the day's time in "date"; the tab sets its
 * own label from it.
 */
public class CalendarDialog extends Dialog implements OnDateClickListener, View.OnClickListener {

	private final KCalendar calendarView;
	private final TextView monthText;
	private final Calendar month = Calendar.getInstance();

	public CalendarDialog(Context context, TextView dateText) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout header = new LinearLayout(context);
		Button previous = new Button(context);
		previous.setText("<");
		previous.setTag(-1);
		previous.setOnClickListener(this);
		monthText = new TextView(context);
		monthText.setGravity(android.view.Gravity.CENTER);
		Button next = new Button(context);
		next.setText(">");
		next.setTag(1);
		next.setOnClickListener(this);
		header.addView(previous);
		// Zero width with weight 1 lets the label take all the space between the two buttons.
		header.addView(monthText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		header.addView(next);
		layout.addView(header);
		calendarView = new KCalendar(context);
		calendarView.setOnDateClickListener(this);
		layout.addView(calendarView);
		setContentView(layout);
		showMonth();
		show();
	}

	private void showMonth() {
		monthText.setText(new SimpleDateFormat("yyyy-MM").format(month.getTime()));
		// Calendar counts months from 0 and KCalendar from 1, so March is 2 here and 3 there.
		calendarView.showMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
	}

	@Override
	public void onClick(View v) {
		// Calendar.add rolls the year over: December plus 1 gives January of the next year.
		month.add(Calendar.MONTH, (Integer) v.getTag());
		showMonth();
	}

	@Override
	public void onDateClick(int row, int col, String date) {
		try {
			// The string comes from KCalendar's grid in the same pattern. A parse failure sends
			// nothing but still closes the dialog.
			long time = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
			// currentMode is read at click time, so the target is whichever mode is current then.
			getContext().sendBroadcast(new Intent("tv_date_cmd" + T2UpActivity.currentMode).putExtra("date", time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		dismiss();
	}
}
