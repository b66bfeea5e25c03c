/*
 * Dialog that ignores the back key until setCancelable(true) is called, because its own flag
 * starts false while a plain Dialog closes on back by default.
 */
package org.sample.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class CancelableDialog extends Dialog {
	private boolean cancelable;


	protected CancelableDialog(Context context) {
		super(context);
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		cancelable = flag;
	}


	@Override
	public void onBackPressed() {
		if (cancelable)
			super.onBackPressed();
	}
}
