/*
 * Turns a click on a day cell into a date callback. It finds the cell's column from where it sits
 * among its row's children, and the row from where that row sits among the calendar table's
 * children. It then passes both, with the matching entry of calendar.dates, to the calendar's date
 * listener if one is set. A cell or row that cannot be found counts as index 0.
 */
package com.lanvilin.t2up.calendarweight;

import android.view.View;
import android.view.ViewGroup;

class DayClickListener
        implements View.OnClickListener
{
    final KCalendar calendar;

    DayClickListener(KCalendar calendar)
    {
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view)
    {
        ViewGroup rowGroup = (ViewGroup)view.getParent();
        // column of the clicked cell within its row, 0 if not found
        int col = 0;
        while (true) {
            if (col >= rowGroup.getChildCount()) {
                col = 0;
                break;
            }
            if (view.equals(rowGroup.getChildAt(col)))
                break;
            ++col;
        }

        View tableView = (View)rowGroup.getParent();
        // index of the row within the calendar, 0 if not found
        int row = 0;
        while (true) {
            if (row >= ((ViewGroup)tableView).getChildCount()) {
                row = 0;
                break;
            }
            if (rowGroup.equals(((ViewGroup)tableView).getChildAt(row)))
                break;
            ++row;
        }
        // For example, a click on the third cell of the second row gives onDateClick(1, 2,
        // dates[1][2]).
        if (calendar.onDateClickListener != null)
            calendar.onDateClickListener.onDateClick(row, col, calendar.dates[row][col]);

    }
}
