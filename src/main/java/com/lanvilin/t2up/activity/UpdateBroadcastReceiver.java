/*
 * Routes the broadcasts the update screen listens for. A device version reply feeds UpdateHandler,
 * and a battery reply may start the firmware update in DfuActivity. A finished download opens the
 * package installer, and restart_t2up closes the screen.
 */
package com.lanvilin.t2up.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.example.util.LogUtil;

import no.nordicsemi.android.nrftoolbox.dfu.DfuActivity;

class UpdateBroadcastReceiver extends BroadcastReceiver {
	final UpdateActivity activity;

	UpdateBroadcastReceiver(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String action = arg1.getAction();
		if (action.equals("0x81_cmd")) {
			int i = arg1.getIntExtra("version", -1);
			// A reply without a version extra is ignored; otherwise message 400 lets UpdateHandler
			// compare it with deviceVersion.
			if (i != -1) {
				activity.pendingVersion = i;
				Message localMessage1 = new Message();
				localMessage1.what = 400;
				activity.handler.sendMessage(localMessage1);
				LogUtil.print(i + "");
			}

		} else if (action.equals("0x82_cmd")) {
			int i = arg1.getIntExtra("battery", -1);
			// A missing battery extra reads as -1 and is refused like a low battery, with a toast
			// asking to charge before upgrading; 50 or more proceeds.
			if (i < 50) {
				activity.showMessage("电量不足,请先充电，再进行升级!");
			} else {
				T2UpActivity.firmwareUpdating = true;
				Intent localIntent = new Intent("firmware_update");
				activity.sendBroadcast(localIntent);
				activity.startActivity(new Intent(activity, DfuActivity.class));
			}
		} else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			long downloadId = arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Every app's finished downloads arrive here, so only the id saved by
			// UpdateDownloadDialogListener is acted on.
			if (downloadId == activity.downloadId) {
				DownloadManager downloadManager = (DownloadManager) arg0.getSystemService("download");
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(downloadManager.getUriForDownloadedFile(activity.downloadId),
						"application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A failed download has no file to install.
				if (install.getData() != null) {
					arg0.startActivity(install);
				}
			}
		} else if (action.equals("restart_t2up")) {
			activity.finish();
		}
	}
}
