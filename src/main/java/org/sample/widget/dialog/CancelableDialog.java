package org.sample.widget.dialog;

import android.app.Dialog;

public class CancelableDialog extends Dialog {
	private boolean cancelable;


	protected CancelableDialog() {
		super(null);
	}


	@Override
	public void onBackPressed() {
		// The back key is ignored unless cancelable is true. The field defaults to false.
		if (cancelable)
			super.onBackPressed();
	}
}
