/*
 * Callback set on the target fragment's time scroll view that receives the new sleep target as a
 * count of ten-minute steps. It shows the target in the time text view, stores it in the "data"
 * preferences, and writes it into today's daily sleep records for the stored account and device,
 * inserting a record when none matches. ScrollToTargetTask reads the same preference keys to
 * restore the picker.
 */
package com.lanvilin.t2up.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.model.SleepRecord;
import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.view.TimeListener;

import java.text.SimpleDateFormat;

class SleepTargetChangeListener implements TimeListener{

	final SleepTargetFragment fragment;
	
	SleepTargetChangeListener(SleepTargetFragment sleepTargetFragment) {
		fragment = sleepTargetFragment;
	}

	@Override
	public void onValueChanged(int target_sleep) {
		// 45 steps give 45/6 = 7 h and 45%6·10 = 30 m.
		fragment.timeText.setTime_h(target_sleep/6);
		fragment.timeText.setTime_m(target_sleep%6*10);
		fragment.timeText.postInvalidate();
		
		// The key uses the same pattern as SleepDayFragment's keyDateFormat, so the day view finds
		// the records written here.
		fragment.dateFormat = new SimpleDateFormat("yyyy_MM_dd");
		String date = fragment.dateFormat.format(System.currentTimeMillis());  
		
		String mDeviceId = (String) PrefsHelper.getValue(fragment.context, "deviceID", "");
		String mAcount = (String)PrefsHelper.getValue(fragment.context, "acount", "");
		
		SharedPreferences sleepData = fragment.context.getSharedPreferences("data", Context.MODE_PRIVATE);  
		SharedPreferences.Editor editor = sleepData.edit();//获取编辑器 
		editor.putInt("sleepTime_tar_h", target_sleep/6);
		editor.putInt("sleepTime_tar_m", target_sleep%6*10);
		editor.putInt("sleepTime_tar", target_sleep);
		// commit writes synchronously, so the new target is stored before the database work below
		// starts.
		editor.commit();//提交修改  
		
		
		// Every matching record for today gets the new target and upmark 0. When none match, or
		// today has no records at all, a new record is inserted with the same fields.
		if(T2UpActivity.sleepDao.existsOnDate(date)){
			fragment.dayRecords=T2UpActivity.sleepDao.queryByDate(new String[]{date});
			LogUtil.debug("sleeps", "sleeps--"+fragment.dayRecords.size());
			LogUtil.debug("index", "index--"+target_sleep);
			int count =0;
			for(int i=0;i<fragment.dayRecords.size();i++){
				fragment.dayRecord = (SleepRecord) fragment.dayRecords.get(i);
				if(fragment.dayRecord.getDeviceId().equals(mDeviceId) && fragment.dayRecord.getAcount().equals(mAcount)){
					fragment.dayRecord.setTarSleep(target_sleep);
					fragment.dayRecord.setUpmark(0);
					T2UpActivity.sleepDao.update(fragment.dayRecord.getId(), fragment.dayRecord);
					count++;
				}
			}
			if(count==0){
				fragment.dayRecord = new SleepRecord();
				fragment.dayRecord.setDate(date);
				fragment.dayRecord.setTarSleep(target_sleep);
				fragment.dayRecord.setUpmark(0);
				fragment.dayRecord.setAcount(mAcount);
				fragment.dayRecord.setDeviceId(mDeviceId);
				T2UpActivity.sleepDao.insert(fragment.dayRecord);
			}
			
		}else{
			fragment.dayRecord = new SleepRecord();
			fragment.dayRecord.setDate(date);
			fragment.dayRecord.setTarSleep(target_sleep);
			fragment.dayRecord.setUpmark(0);
			fragment.dayRecord.setAcount(mAcount);
			fragment.dayRecord.setDeviceId(mDeviceId);
			T2UpActivity.sleepDao.insert(fragment.dayRecord);
		}
		
	}

	
}
