/*
 * Saves a new calorie target when the fragment's heat control changes. It redraws the heat label,
 * broadcasts "user_info" and stores the target under "calorie_tar" in the "data" preferences. It
 * then writes the target into today's step records for the current device ID and account, both
 * read from PrefsHelper. Every record that matches on date, device and account gets the new
 * target. If none match, or there is no record for the date at all, a new record is inserted
 * instead.
 */
package com.lanvilin.t2up.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.model.StepRecord;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.view.HeatListener;

import java.text.SimpleDateFormat;

class HeatSaveListener implements HeatListener
{
  final SleepTargetFragment fragment;

  HeatSaveListener(SleepTargetFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onValueChanged(int heat)
  {
    fragment.heatText.setHeat(heat);
    fragment.heatText.postInvalidate();
    // Dates are stored as year, month and day joined by underscores, so records match by day and
    // not by time.
    fragment.dateFormat = new SimpleDateFormat("yyyy_MM_dd");
    String date = fragment.dateFormat.format(Long.valueOf(System.currentTimeMillis()));
    String deviceId = (String)PrefsHelper.getValue(fragment.context, "deviceID", "");
    String account = (String)PrefsHelper.getValue(fragment.context, "acount", "");
    Intent intent = new Intent("user_info");
    fragment.context.sendBroadcast(intent);
    SharedPreferences.Editor editor = fragment.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
    editor.putInt("calorie_tar", heat);
    // commit writes synchronously, so ScrollToHeatRunnable's later read of "calorie_tar" sees this
    // value.
    editor.commit();
    if (T2UpActivity.stepAndKmDao.existsOnDate(date))
    {
      fragment.records = T2UpActivity.stepAndKmDao.queryByDate(new String[] { date });
      int count = 0;
      // Updates every matching record rather than stopping at the first one, and counts them so
      // that zero matches can be told apart.
      for (int j = 0; j < fragment.records.size(); j++)
      {
        fragment.heatRecord = ((StepRecord)fragment.records.get(j));
        if ((fragment.heatRecord.getDeviceId().equals(deviceId)) && (fragment.heatRecord.getAcount().equals(account)))
        {
          fragment.heatRecord.setCalTarget(heat);
          // Resets upmark to 0 on update, the same value the insert paths set.
          fragment.heatRecord.setUpmark(0);
          T2UpActivity.stepAndKmDao.update(fragment.heatRecord.getId(), fragment.heatRecord);
          count++;
        }
      }
      // no record of this device and account for today yet
      if (count == 0)
      {
        fragment.heatRecord = new StepRecord();
        fragment.heatRecord.setDate(date);
        fragment.heatRecord.setCalTarget(heat);
        fragment.heatRecord.setAcount(account);
        fragment.heatRecord.setDeviceId(deviceId);
        fragment.heatRecord.setUpmark(0);
        T2UpActivity.stepAndKmDao.insert(fragment.heatRecord);
      }
    }
    else
    {
      // No record exists for today, so this builds the same new record as the zero-match case
      // above.
      fragment.heatRecord = new StepRecord();
      fragment.heatRecord.setDate(date);
      fragment.heatRecord.setCalTarget(heat);
      fragment.heatRecord.setAcount(account);
      fragment.heatRecord.setDeviceId(deviceId);
      fragment.heatRecord.setUpmark(0);
      T2UpActivity.stepAndKmDao.insert(fragment.heatRecord);
    }
  }
}
