/*
 * On dialog confirmation, downloads the app APK from AppConfig.apkUrl through DownloadManager into
 * the public Downloads folder. The returned id goes into UpdateActivity.downloadId, which
 * UpdateBroadcastReceiver compares on download completion before it opens the installer.
 */
package com.lanvilin.t2up.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.lanvilin.t2up.config.AppConfig;

import java.io.File;

class UpdateDownloadDialogListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;

	UpdateDownloadDialogListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fii Life.apk");
		// Removes an older copy first so the new download can take the fixed file name.
		if (apk.exists()) {
			apk.delete();
		}

		DownloadManager localDownloadManager = (DownloadManager) activity.getSystemService("download");

		Request localRequest = new Request(Uri.parse(AppConfig.apkUrl));

		localRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Fii Life.apk");

		localRequest.setTitle("Fii Life");

		// 1 is Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays after the
		// download finishes.
		localRequest.setNotificationVisibility(1);

		localRequest.setVisibleInDownloadsUi(true);

		activity.downloadId = localDownloadManager.enqueue(localRequest);
	}
}
