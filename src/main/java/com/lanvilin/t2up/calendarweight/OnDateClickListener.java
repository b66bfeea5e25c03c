/*
 * Callback for a date click, given the cell's row, column and date string.
 */
package com.lanvilin.t2up.calendarweight;

public abstract interface OnDateClickListener
{
  public abstract void onDateClick(int row, int col, String date);
}
