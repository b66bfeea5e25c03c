/*
 * Callback for a click on a calendar cell, given its row and column.
 */
package com.lanvilin.t2up.calendarweight;

public abstract interface OnCellClickListener
{
  public abstract void onCellClick(int row, int col);
}
