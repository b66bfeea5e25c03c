/*
 * Called by the system for each posted notification once the user has granted notification access;
 * notifications from other packages are ignored. The text is the ticker text, or EXTRA_TEXT when
 * there is no ticker text. It goes out in the extra named by the type plus "_bag".
 */
package com.lanvilin.t2up.activity;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Hands the text of each WeChat or QQ notification to the main screen, which sends it to the
 * band: WeChat as "0x72_cmd", QQ as "0x73_cmd".
 */
public class NotificationMonitor extends NotificationListenerService {

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		String type;
		if (sbn.getPackageName().equals("com.tencent.mm")) {
			type = "0x72";
		} else if (sbn.getPackageName().equals("com.tencent.mobileqq")) {
			type = "0x73";
		} else {
			return;
		}
		Notification notification = sbn.getNotification();
		CharSequence text = notification.tickerText;
		if (text == null) {
			text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
		}
		// A notification with neither text sends nothing.
		if (text != null) {
			sendBroadcast(new Intent(type + "_cmd").putExtra(type + "_bag", text.toString()));
		}
	}
}
