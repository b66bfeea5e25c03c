/*
 * Reads the current local date and time once, at construction. It exposes the date as a
 * zero-padded year-month-day string and the hour and minute as ints.
 */
package com.example.blemodle;

import com.example.util.LogUtil;
import java.util.Calendar;

public class DateStamp {
    public String dateText = null;   //日期
    public String isoDate = null;  //ISO日期
    private Calendar calendar = null;
    private int year=0;     //年
    private int month=0;      //月
    private int day=0;    //日
    private String yearText=null;  //年
    private String monthText=null; //月
    private String dayText=null;   //日
    public int hour = 0;
    public int minute = 0;
    private Boolean flag=false;    //标志

    public DateStamp() {
            calendar = Calendar.getInstance();

                year = calendar.get(Calendar.YEAR);  //年
                // Calendar.MONTH counts from 0, so one is added to give 1 to 12.
                month = calendar.get(Calendar.MONTH) + 1; //月
                day = calendar.get(Calendar.DAY_OF_MONTH);    //日
                hour=calendar.get(Calendar.HOUR_OF_DAY);
                minute=calendar.get(Calendar.MINUTE);


        LogUtil.info("hour", "hour==" + calendar.get(Calendar.HOUR_OF_DAY));
        LogUtil.info("minute", "minute==" + calendar.get(Calendar.MINUTE));
            yearText = String.valueOf(year);

        // Months and days below 10 get a leading zero. Month 3 becomes "03" and month 11 stays
        // "11", so a day 5 in month 3 yields "-03-05" after the year.
        if(month < 10) {
            monthText = "0" + String.valueOf(month);
        }

        else {
            monthText = String.valueOf(month);
        }

        if(day < 10) {    //判断日期前面要不要加0
            dayText = "0" + String.valueOf(day);
        }

        else {
            dayText = String.valueOf(day);
        }

        dateText = new StringBuilder(String.valueOf(yearText)).append("-").append(monthText).append("-").append(dayText).toString();

        // Built the same way as dateText, so both fields hold identical text.
        isoDate = new StringBuilder(String.valueOf(yearText)).append("-").append(monthText).append("-").append(dayText).toString(); //iso日期

    }
}
