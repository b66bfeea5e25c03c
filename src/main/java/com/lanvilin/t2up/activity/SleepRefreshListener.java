/*
 * Pull-to-refresh handler for SleepDayFragment. It ends the refresh indicator at once, without
 * waiting for any data, and broadcasts the action "0x02_cmd" from the fragment's host context.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SleepRefreshListener implements PullToRefreshBase.OnRefreshListener{
	
	final SleepDayFragment fragment;
	
	SleepRefreshListener(SleepDayFragment sleepDayFragment) {
		fragment = sleepDayFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refresh) {
		fragment.refreshView.onRefreshComplete();
		Intent refreshDat = new Intent("0x02_cmd");
		fragment.hostContext.sendBroadcast(refreshDat);
	}
	
}
