/*
 * Starts device selection on the activity's bleManager every time the connect view is clicked; the
 * clicked view itself is ignored.
 */
package com.lanvilin.t2up.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ConnectClickListener implements OnClickListener {
	final T2UpActivity activity;

	ConnectClickListener(T2UpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.bleManager.selectDevice();
	}

}
