package no.nordicsemi.android.nrftoolbox.dfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the nRF Toolbox firmware-update (DFU) screen, which is not served: it uploads no
 * firmware. It says what it is, and its button ends it with the "restart_t2up" broadcast that the
 * app sends after a finished update.
 */
public class DfuActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a text and a button, where the nRF Toolbox DFU screen offers file and device
		// selection for an upload.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("固件升级 (DFU stand-in): no firmware is uploaded here.");
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(this);
		layout.addView(text);
		layout.addView(done);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		sendBroadcast(new Intent("restart_t2up"));
		finish();
	}
}
