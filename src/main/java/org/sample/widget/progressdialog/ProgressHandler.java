/*
 * On the looper it was created on, it copies the view's current progress into the ClipDrawable's
 * level for message code 291 and ignores other codes.
 */
package org.sample.widget.progressdialog;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final CustomClipLoading loading;

	ProgressHandler(CustomClipLoading loading) {
		this.loading = loading;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 291:
			loading.clipDrawable.setLevel(loading.progress);
			break;
		}
	}
}
