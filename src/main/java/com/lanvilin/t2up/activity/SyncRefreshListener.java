/*
 * Handles the pull-to-refresh gesture by ending the spinner at once and broadcasting "0x02_cmd";
 * it never calls the fragment's refreshData itself.
 */
package com.lanvilin.t2up.activity;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SyncRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final DailyStatsFragment fragment;

    SyncRefreshListener(DailyStatsFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.refreshView.onRefreshComplete();
        Intent hintent = new Intent("0x02_cmd");
        fragment.context.sendBroadcast(hintent);
    }

}
