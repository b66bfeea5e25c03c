/*
 * Dispatches broadcast intents from the wristband layer and the app's own screens to the owning
 * T2UpActivity, choosing the branch by action string. Most branches forward a command to
 * activity.bleManager, repost an int extra to activity.mHandler as a Message, or read prefs and
 * show a toast. The heavier branches drain the static buffers BleDataHandler.cal and
 * BleDataHandler.sleepHours into hourly JSON batches, merge step totals into stepAndKmDao, and
 * fill activity.userInfoRequest before starting a worker thread that is handed this receiver. All
 * state lives in activity fields, including the part counters that step multi-frame notifications
 * forward on each device acknowledgement, and packetCount, which 0x6D_cmd counts down to pick the
 * day whose history 0xDH_cmd then stores.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.blemodle.BleDataHandler;
import com.example.model.CalorieRecord;
import com.example.model.SleepHourRecord;
import com.example.model.SleepRecord;
import com.example.model.StepRecord;
import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;
import com.lanvilin.t2up.welcomepage.WelcomeActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own: every branch reads and writes fields of the activity given to the
 * constructor, and the upload tasks receive this receiver, through which those same fields are
 * reachable.
 */
class ActionBroadcastReceiver extends BroadcastReceiver {
    ActionBroadcastReceiver(T2UpActivity t2upActivity) {
        this.activity = t2upActivity;
    }

    /**
     * The single activity whose fields, DAOs, handler and bleManager every branch works on.
     */
    final T2UpActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action strings are compared exactly, in order; the first match runs, most branches
        // return at once, and an action matching none of them has no effect.
        final String action = intent.getAction();
        // Only logs the count; nothing is sent, stored or posted.
        if (action.equals("0x5C_cmd")) {
            int numCal = intent.getIntExtra("numCal", -1);
            LogUtil.debug("T2UpActivity", "ShowNumCal==" + numCal);
            return;
        } else if (action.equals("restart_t2up")) {
            // 重启程序
            Handler handler = new Handler();
            // new Handler() binds to the looper of the thread running onReceive, so ExitTask runs
            // on that thread about 100 ms later, after this broadcast has returned.
            handler.postDelayed(new ExitTask(this), 100);
            return;
        } else if (action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            // -1 is the fallback when the extra is absent; the branch only acts when the id equals
            // activity.downloadId, so other downloads finishing are ignored.
            long downloadApkId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadApkId == activity.downloadId) {
                DownloadManager downloadManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
                // Resolves the stored file of that download and asks the system to open it with
                // the APK MIME type.
                Uri downloadFileUri = downloadManager
                        .getUriForDownloadedFile(activity.downloadId);
                downloadIntent.setDataAndType(downloadFileUri,
                        "application/vnd.android.package-archive");
                // The new-task flag lets the install view start even when context is not an
                // activity context.
                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed download has no file to install.
                if (downloadFileUri != null) {
                    context.startActivity(downloadIntent);
                }
            }
            return;
        } else if (action.equals("getVersion_cmd")) {
            // 获取版本号
            activity.bleManager.requestVersion();
            return;
        } else if (action.equals("firmware_update")) {
            // 固件升级
            activity.bleManager.sendReset();
            return;
        } else if (action.equals("0x02_cmd")) {
            activity.bleManager.sendCommand02();
            return;
        } else if (action.equals("0x82_cmd")) {
            // 手环电量
            int battery = intent.getIntExtra("battery", 0);
            // The level is re-broadcast as battery_update under the key battery_bag; a missing
            // extra reads as 0, so it also triggers the low-battery toast below.
            Intent battery_update = new Intent("battery_update");
            battery_update.putExtra("battery_bag", battery);
            activity.context.sendBroadcast(battery_update);
            if(battery<=10){
                activity.showToast("手环电量低于10%,请及时充电。");
            }
            LogUtil.debug("T2UpActivity", "battery--main==" + battery);
            return;
        } else if (action.equals("user_info")) {
            // The work is handed to the activity's handler as message 12 so it runs there, not
            // inside this receiver.
            Message msg = new Message();
            msg.what = 12;
            activity.mHandler.sendMessage(msg);
            return;
        } else if (action.equals("0x5c")) {
            LogUtil.debug("T2UpActivity", "0x5c");
            activity.bleManager.sendPwdCommandHigh(0x5c, 999);
            return;
        } else if (action.equals("reconnect_device")) {
            // The stored device id is wrapped as BluetoothDevice.EXTRA_DEVICE in a result intent
            // and passed to bleManager.onActivityResult with RESULT_OK, reusing that result path
            // to connect; an empty id, which is also the default when nothing was saved, shows a
            // toast instead.
            String deviceID = (String) PrefsHelper.getValue(activity.context, "deviceID", "");
            if (!deviceID.equals("")) {
                Bundle extras = new Bundle();
                extras.putString(BluetoothDevice.EXTRA_DEVICE, deviceID);
                Intent data = new Intent();
                data.putExtras(extras);
                activity.bleManager.onActivityResult(Activity.RESULT_OK, data);
            } else {
                activity.showToast("无法重连设备!");
            }
            LogUtil.debug("deviceID",
                    "deviceID== " + (String) PrefsHelper.getValue(activity.context, "deviceID", ""));
            return;
        } else if (action.equals("device_notfound")) {
            activity.showToast("未找到蓝牙设备!");
            return;
        } else if (action.equals("disconnect_device")) {
            activity.bleManager.disconnectDevice();
            return;
        } else if (action.equals("0x5D_cmd")) {
            // A zero value, which is also the fallback when the extra is missing, is dropped;
            // otherwise it reaches mHandler as message 0x5D under the same bundle key.
            int getData_bag = intent.getIntExtra("0x5D_bag", 0);
            if (getData_bag != 0) {
                Bundle msgBundle = new Bundle();
                msgBundle.putInt("0x5D_bag", getData_bag);
                Message msg = new Message();
                msg.what = 0x5D;
                msg.setData(msgBundle);
                activity.mHandler.sendMessage(msg);
            }

            LogUtil.debug("T2UpActivity", "getData_bag==" + getData_bag);
            return;
        } else if (action.equals("0x5E_cmd")) {
            // Same forwarding as 0x5D_cmd, posted as message 0x5E; a zero or missing value posts
            // nothing.
            int getData_bag = intent.getIntExtra("0x5E_bag", 0);
            if (getData_bag != 0) {
                Bundle msgBundle = new Bundle();
                msgBundle.putInt("0x5E_bag", getData_bag);
                Message msg = new Message();
                msg.what = 0x5E;
                msg.setData(msgBundle);
                activity.mHandler.sendMessage(msg);
                LogUtil.debug("T2UpActivity", "0x5E_cmd msg5E");
            }
            return;
        } else if (action.equals("0x5F_cmd")) {
            // 0x5F_bag decides whether the calorie buffer is processed, while sKDateNum seeds
            // packetCount, the number of past days that 0x6D_cmd later requests, one per
            // broadcast.
            int getData_bag = intent.getIntExtra("0x5F_bag", 0);
            activity.packetCount = intent.getIntExtra("sKDateNum", 0);
            activity.packetIndex = intent.getIntExtra("sKDateNum", 0);
            activity.packetLength = intent.getIntExtra("sKDateNum", 0);
            LogUtil.debug("T2UpActivity", "0x5F_cmd sKDateNum == " + activity.packetCount);
            if (getData_bag != 0) {
                Message msg = new Message();
                msg.what = 0x4F;
                // Message 0x4F is posted before the buffer is walked; calorieHours is rebuilt for
                // this transfer and gets one key per closed hour.
                activity.mHandler.sendMessage(msg);
                activity.calorieHours = new ArrayList<String>();
                try {
                    String checkTime = "";
                    int calCheck = 0;
                    // Records are grouped by getDate() in list order: a run of consecutive equal
                    // keys forms one hour, and the first record with a different key closes the
                    // previous hour.
                    int size = BleDataHandler.cal.size();
                    activity.dataArray = new JSONArray();// 定义JSONArray数据
                    // One step past the end, with an empty record, closes the last hour.
                    for (int j = 0; j <= size; j++) {
                        activity.calorieRecord = j < size ? (CalorieRecord) BleDataHandler.cal.get(j) : new CalorieRecord();

                        // The first record only opens the running hour; nothing is emitted for it
                        // yet.
                        if (j == 0) {
                            checkTime = activity.calorieRecord.getDate();
                            calCheck = activity.calorieRecord.getCal();
                        } else {
                            if (checkTime.equals(activity.calorieRecord.getDate())) {
                                // A repeat of the same hour replaces calCheck rather than adding
                                // to it, so the last reading of an hour wins: readings 30, 45 and
                                // 60 leave 60, later sent as 6.0.
                                calCheck = activity.calorieRecord.getCal();
                            } else {
                                // The closed hour's key goes into calorieHours with its first two
                                // characters and its last underscore segment removed.
                                activity.calorieHours.add(checkTime.substring(2,
                                        checkTime.lastIndexOf("_")));
                                // Underscores become dashes and the text is split at the last
                                // dash: a key shaped D1_D2_D3_HH yields days D1-D2-D3 and times
                                // HH:00:00.
                                String sKCDate = checkTime.replace("_", "-");
                                String sKDateStr = sKCDate.substring(0,
                                        sKCDate.lastIndexOf("-"));
                                String sKMDateStr = sKCDate.substring(sKCDate
                                        .lastIndexOf("-") + 1, sKCDate.length())
                                        + ":00:00";
                                // An hour whose last reading is zero is left out of the upload,
                                // although its key is already in calorieHours.
                                if (calCheck != 0) {
                                    activity.jsonItem = new JSONObject();
                                    try {
                                        // Dividing by 10 as a float keeps one decimal place: 125
                                        // becomes 12.5.
                                        activity.jsonItem.put("caloriedata",
                                                (float) calCheck / 10);
                                        activity.jsonItem.put("days", sKDateStr);
                                        activity.jsonItem.put("times", sKMDateStr);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    activity.dataArray.put(activity.jsonItem);
                                }
                                // The record that broke the run opens the next hour, so its value
                                // is carried forward and not skipped.
                                checkTime = activity.calorieRecord.getDate();
                                calCheck = activity.calorieRecord.getCal();
                            }
                        }
                        // Uploads go out in batches: once after the record at every nonzero
                        // multiple of 512, and once at the end. With 1000 records a batch leaves
                        // at j 512 and at j 1000; with an empty buffer the single pass at j 0
                        // still sends an empty calorie array.
                        if ((j != 0 && j % 512 == 0) || j == size) {
                            // 如果大于512条或全部检测完，将上传服务器

                            activity.userInfoRequest = new JSONObject();
                            try {
                                activity.userInfoRequest
                                        .put("action", "Calorie.saveCalorieHouorData");
                                activity.userInfoRequest.put("apptype", AppConfig.platform);
                                activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                                activity.userInfoRequest.put("token",
                                        PrefsHelper.getValue(activity, "token", ""));
                                activity.userInfoRequest.put("calorie", activity.dataArray);

                                // The upload runs on a new thread so the network call stays off
                                // the thread running onReceive; the task gets this receiver, which
                                // gives it the activity.
                                new Thread(new SaveCalorieDataTask(this)).start();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // 将数组中的数据清空，以便于下次来的数据使用。
                            activity.dataArray = new JSONArray();
                        }
                    }
                    // 将缓存的数据清空
                    BleDataHandler.cal.clear();
                } catch (Exception ex) {
                    // Any failure during the walk, such as a key without an underscore making
                    // substring throw, still empties the buffer so the next transfer does not
                    // start from old records; batches already started keep running.
                    BleDataHandler.cal.clear();
                }
            }
            return;
        } else if (action.equals("0x58_cmd")) {
            intent.getIntExtra("numSleep", -1);
            return;
        } else if (action.equals("0x58")) {
            activity.bleManager.sendPwdCommandMid(0x58, 999);
            LogUtil.debug("T2UpActivity", "0x58");
            return;
        } else if (action.equals("0x59_cmd")) {
            int getData_bag = intent.getIntExtra("0x59_bag", 0);
            LogUtil.debug("T2UpActivity", "0x59_cmd " + getData_bag);
            if (getData_bag != 0) {
                Bundle msgBundle = new Bundle();
                msgBundle.putInt("0x59_bag", getData_bag);
                Message msg = new Message();
                // The message code here is decimal 59, not 0x59, and the 0x5A branch below posts
                // 0x31; whatever handles these messages must match those values.
                msg.what = 59;
                msg.setData(msgBundle);
                activity.mHandler.sendMessage(msg);
            }

            return;
        } else if (action.equals("0x5A_cmd")) {
            int getData_bag = intent.getIntExtra("0x5A_bag", 0);
            LogUtil.debug("T2UpActivity", "0x5A_cmd " + getData_bag);
            if (getData_bag != 0) {
                Bundle msgBundle = new Bundle();
                msgBundle.putInt("0x5A_bag", getData_bag);
                Message msg = new Message();
                msg.what = 0x31;
                msg.setData(msgBundle);
                activity.mHandler.sendMessage(msg);
            }

            return;
        } else if (action.equals("0x5B_cmd")) {
            int getData_bag = intent.getIntExtra("0x5B_bag", 0);
            int dayNum = intent.getIntExtra("dayNum_bag", 0);
            LogUtil.debug("T2UpActivity", "getData_bag == " + getData_bag);
            // A zero count posts message 0x5F and does nothing more; a nonzero count posts 0x5B,
            // uploads the hourly sleep buffer and then the per-day sleep summary.
            if (getData_bag == 0) {
                Message msg = new Message();
                msg.what = 0x5F;
                activity.mHandler.sendMessage(msg);
            }
            if (getData_bag != 0) {
                LogUtil.debug("getData_bag", "getData_bag != 0 " + getData_bag);
                Message msg = new Message();
                msg.what = 0x5B;
                activity.mHandler.sendMessage(msg);
                try {
                    String checkTime = "";
                    int deep_check = 0;
                    int simple_check = 0;
                    // Grouped the same way as the calorie buffer: consecutive equal keys form one
                    // hour, the latest deep and light values of that hour are kept, and the extra
                    // pass at j equal to size flushes the last hour.
                    int size = BleDataHandler.sleepHours.size();
                    activity.dataArray = new JSONArray();// 定义JSONArray数据
                    for (int j = 0; j <= size; j++) {
                        activity.sleepHourRecord = j < size ? (SleepHourRecord) BleDataHandler.sleepHours.get(j) : new SleepHourRecord();

                        if (j == 0) {
                            checkTime = activity.sleepHourRecord.getDate();
                            deep_check = activity.sleepHourRecord.getDeepSleep();
                            simple_check = activity.sleepHourRecord
                                    .getQianSleep();
                        } else {
                            if (checkTime.equals(activity.sleepHourRecord.getDate())) {
                                deep_check = activity.sleepHourRecord.getDeepSleep();
                                simple_check = activity.sleepHourRecord.getQianSleep();
                            } else {
                                String sKCDate = checkTime.replace("_", "-");
                                String sKDateStr = sKCDate.substring(0,
                                        sKCDate.lastIndexOf("-"));
                                String sKMDateStr = sKCDate.substring(sKCDate
                                        .lastIndexOf("-") + 1, sKCDate.length())
                                        + ":00:00";
                                // An hour is sent when either value is nonzero, and the values go
                                // out as read, without the divide-by-10 used for calories.
                                if (deep_check != 0 || simple_check != 0) {
                                    activity.jsonItem = new JSONObject();
                                    try {
                                        activity.jsonItem.put("deeptime", deep_check);
                                        activity.jsonItem.put("simpletime", simple_check);
                                        activity.jsonItem.put("days", sKDateStr);
                                        activity.jsonItem.put("times", sKMDateStr);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    activity.dataArray.put(activity.jsonItem);
                                }
                                checkTime = activity.sleepHourRecord.getDate();
                                deep_check = activity.sleepHourRecord.getDeepSleep();
                                simple_check = activity.sleepHourRecord
                                        .getQianSleep();

                            }
                        }
                        // Same batching as the calorie upload, at every nonzero multiple of 512
                        // and at the end, but with the action Sleep.sendSleep and the key
                        // sleepdata.
                        if ((j != 0 && j % 512 == 0) || j == size) {
                            // 如果大于512条或全部检测完，将上传服务器

                            activity.userInfoRequest = new JSONObject();
                            try {
                                activity.userInfoRequest.put("action", "Sleep.sendSleep");
                                activity.userInfoRequest.put("apptype", AppConfig.platform);
                                activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                                activity.userInfoRequest.put("token",
                                        PrefsHelper.getValue(activity, "token", ""));
                                activity.userInfoRequest.put("sleepdata",
                                        activity.dataArray);

                                new Thread(new SendSleepTask(this)).start();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // 将数组中的数据清空，以便于下次来的数据使用。
                            activity.dataArray = new JSONArray();
                        }

                    }

                    // The buffer is emptied on both the normal and the failure path, so each
                    // transfer is uploaded at most once.
                    BleDataHandler.sleepHours.clear();

                } catch (Exception ex) {
                    BleDataHandler.sleepHours.clear();
                }
                // Fresh objects let the summary start from an empty request and array instead of
                // the last hourly batch.
                activity.userInfoRequest = new JSONObject();
                activity.dataArray = new JSONArray();

                // dayNum 0 summarises today only; adding -0 days leaves the calendar at now.
                if (dayNum == 0) {
                    activity.calendar = Calendar.getInstance();
                    activity.calendar.add(Calendar.DATE, -dayNum);
                    // The lookup and the query use dayFormat, while the uploaded time field uses
                    // isoDayFormat, so the stored key and the sent text can differ in shape.
                    if (T2UpActivity.sleepDao.existsOnDate(
                            activity.dayFormat.format(activity.calendar.getTime()))) {
                        // 加一个 身份判断的 看是否是同一个人的数据
                        activity.sleepRecords = T2UpActivity.sleepDao.queryByDate(new String[]{activity.dayFormat
                                .format(activity.calendar.getTime())});
                        for (int iSql = 0; iSql < activity.sleepRecords.size(); iSql++) {
                            activity.sleepRecord = (SleepRecord) activity.sleepRecords.get(iSql);
                            // Only rows whose account and device id both equal the saved prefs are
                            // sent, so rows stored for another login or band on the same day are
                            // skipped.
                            if (activity.sleepRecord
                                    .getAcount()
                                    .equals((String) PrefsHelper.getValue(activity.context,
                                            "acount", ""))
                                    && activity.sleepRecord
                                    .getDeviceId()
                                    .equals((String) PrefsHelper.getValue(
                                            activity.context, "deviceID", ""))) {
                                activity.jsonItem = new JSONObject();
                                try {
                                    activity.jsonItem.put("deepsleeptime",
                                            activity.sleepRecord.getDeepSleep());
                                    activity.jsonItem.put("simplesleeptime",
                                            activity.sleepRecord.getQianSleep());
                                    activity.jsonItem.put("targetsleeptime",
                                            activity.sleepRecord.getTarSleep());
                                    activity.jsonItem.put("time", activity.isoDayFormat
                                            .format(activity.calendar.getTime()));
                                    activity.jsonItem.put("totalsleeptime",
                                            activity.sleepRecord.getAllSleep());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                activity.dataArray.put(activity.jsonItem);
                            }
                        }
                    }
                } else {
                    // For dayNum above 0 the loop walks from dayNum days ago up to yesterday and
                    // leaves today out: dayNum 3 covers today minus 3, minus 2 and minus 1.
                    for (int i = 0, j = dayNum; i < dayNum; i++, j--) {
                        // A fresh Calendar for each day keeps every offset relative to now rather
                        // than adding on to the previous day's offset.
                        activity.calendar = Calendar.getInstance();
                        activity.calendar.add(Calendar.DATE, -j);
                        if (T2UpActivity.sleepDao.existsOnDate(activity.dayFormat.format(activity.calendar.getTime()))) {
                            // 加一个 身份判断的 看是否是同一个人的数据
                            activity.sleepRecords = T2UpActivity.sleepDao.queryByDate(new String[]{activity.dayFormat.format(activity.calendar
                                    .getTime())});
                            for (int iSql = 0; iSql < activity.sleepRecords.size(); iSql++) {
                                activity.sleepRecord = (SleepRecord) activity.sleepRecords.get(iSql);
                                if (activity.sleepRecord
                                        .getAcount()
                                        .equals((String) PrefsHelper.getValue(activity.context,
                                                "acount", ""))
                                        && activity.sleepRecord
                                        .getDeviceId()
                                        .equals((String) PrefsHelper.getValue(
                                                activity.context, "deviceID", ""))) {
                                    activity.jsonItem = new JSONObject();
                                    try {
                                        activity.jsonItem.put("deepsleeptime",
                                                activity.sleepRecord.getDeepSleep());
                                        activity.jsonItem.put("simplesleeptime",
                                                activity.sleepRecord.getQianSleep());
                                        activity.jsonItem.put("targetsleeptime",
                                                activity.sleepRecord.getTarSleep());
                                        activity.jsonItem.put("time",
                                                activity.isoDayFormat.format(activity.calendar
                                                        .getTime()));
                                        activity.jsonItem.put("totalsleeptime",
                                                activity.sleepRecord.getAllSleep());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    activity.dataArray.put(activity.jsonItem);
                                }
                            }
                        }
                    }
                }
                try {
                    // The summary is built and sent even when no row matched, in which case
                    // sleepdata is an empty array.
                    activity.userInfoRequest.put("action", "Sleep.sendCountSleep");
                    activity.userInfoRequest.put("apptype", AppConfig.platform);
                    activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                    activity.userInfoRequest.put("token",
                            (String) PrefsHelper.getValue(activity.context, "token", ""));
                    activity.userInfoRequest.put("sleepdata", activity.dataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                new Thread(new SendCountSleepTask(this)).start();
            }

            return;

        } else if (action.equals("0x72_cmd")) {
            // 微信
            String wechat = intent.getStringExtra("0x72_bag");
            // A reminder goes out only when the master switch allow_remind (on by default) and the
            // per-source switch (off by default) are both set.
            if ((Boolean) PrefsHelper.getValue(activity.context, "allow_remind", true)) {

                if ((Boolean) PrefsHelper.getValue(activity.context, "wechat_remind", false)) {
                    try {
                        String strWeChat = "微信";
                        // Only frame 1 with the title bytes is sent now; the content is split and
                        // kept on the activity and goes out frame by frame on later 0xF2_cmd
                        // acknowledgements.
                        activity.wechatTitle = strWeChat.getBytes("UTF-8");
                        // The title remainder is reset to 15 zero bytes; the first 0xF2_cmd sends
                        // it as frame 2.
                        activity.wechatTitleRest = new byte[15];
                        activity.bleManager.sendFrame(1, 0x72, activity.wechatTitle);
                        activity.wechatContent = wechat.trim().getBytes(
                                "UTF-8");
                        activity.wechatContentPart1 = new byte[15];
                        activity.wechatContentPart2 = new byte[15];

                        // Content is cut into two 15-byte slots and anything past 30 bytes is not
                        // sent: 40 bytes give bytes 0 to 14 and 15 to 29; 20 bytes give 0 to 14
                        // and 15 to 19, with the rest of part 2 left zero.
                        if (activity.wechatContent.length > 15) {
                            System.arraycopy(activity.wechatContent, 0, activity.wechatContentPart1, 0, 15);
                            System.arraycopy(
                                    activity.wechatContent,
                                    15,
                                    activity.wechatContentPart2,
                                    0,
                                    activity.wechatContent.length - 15 < 15 ? activity.wechatContent.length - 15
                                            : 15);
                        } else {
                            // Short content replaces part 1 with the content array itself, so
                            // frame 3 may be shorter than 15 bytes, while part 2 stays at 15 zero
                            // bytes.
                            activity.wechatContentPart1 = activity.wechatContent;
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }

            return;
        } else if (action.equals("0x73_cmd")) {
            // qq
            String qq = intent.getStringExtra("0x73_bag");
            LogUtil.debug("qq", "qq-getData_bag:  " + qq);
            if ((Boolean) PrefsHelper.getValue(activity.context, "allow_remind", true)) {
                if ((Boolean) PrefsHelper.getValue(activity.context, "qq_remind", false)) {
                    try {

                        // Same framing as the 0x72 branch under command 0x73: the title goes out
                        // at once as frame 1, the content is split for frames 3 and 4, and
                        // 0xF3_cmd acknowledgements send the rest.
                        activity.qqTitle = "QQ"
                                .getBytes("UTF-8");
                        activity.qqTitleRest = new byte[15];
                        activity.bleManager.sendFrame(1, 0x73, activity.qqTitle);
                        activity.qqContent = qq.trim()
                                .getBytes("UTF-8");
                        activity.qqContentPart1 = new byte[15];
                        activity.qqContentPart2 = new byte[15];
                        if (activity.qqContent.length > 15) {
                            System.arraycopy(activity.qqContent, 0, activity.qqContentPart1, 0, 15);
                            System.arraycopy(
                                    activity.qqContent,
                                    15,
                                    activity.qqContentPart2,
                                    0,
                                    activity.qqContent.length - 15 < 15 ? activity.qqContent.length - 15
                                            : 15);
                        } else {
                            activity.qqContentPart1 = activity.qqContent;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            return;
        } else if (action.equals("0xF0_cmd")) {
            // Each 0xF0_cmd is taken as an acknowledgement and advances callerPartIndex: the first
            // sends frame 2 with callerNameRest, the second frame 3 with callerNumberBytes, and
            // the third sends nothing but resets the buffers and the counter for the next call.
            if (activity.callerPartIndex == 0) {
                activity.bleManager.sendPwdFrame(2, activity.callerNameRest);
                activity.callerPartIndex += 1;
            } else if (activity.callerPartIndex == 1) {
                activity.bleManager.sendPwdFrame(3, activity.callerNumberBytes);
                activity.callerPartIndex += 1;
            } else if (activity.callerPartIndex == 2) {
                activity.callerNameBytes = new byte[15];
                activity.callerNameFirst = new byte[15];
                activity.callerNameRest = new byte[15];
                activity.callerNumberBytes = new byte[15];
                activity.callerPartIndex = 0;
            }

            return;
        } else if (action.equals("0xF1_cmd")) {
            // Four acknowledgements drive the 0x71 sequence: frames 2, 3 and 4 carry the sender
            // remainder and the two body parts, and the fourth resets every buffer to 15 zero
            // bytes and rewinds the counter.
            if (activity.smsPartIndex == 0) {
                activity.bleManager.sendFrame(2, 0x71, activity.smsSenderRest);
                activity.smsPartIndex += 1;
            } else if (activity.smsPartIndex == 1) {
                activity.bleManager.sendFrame(3, 0x71, activity.smsBodyFirst);
                activity.smsPartIndex += 1;
            } else if (activity.smsPartIndex == 2) {
                activity.bleManager.sendFrame(4, 0x71, activity.smsBodyRest);
                activity.smsPartIndex += 1;
            } else if (activity.smsPartIndex == 3) {
                activity.smsSenderBytes = new byte[15];
                activity.smsSenderFirst = new byte[15];
                activity.smsSenderRest = new byte[15];
                activity.smsBodyBytes = new byte[15];
                activity.smsBodyFirst = new byte[15];
                activity.smsBodyRest = new byte[15];

                activity.smsPartIndex = 0;
            }

            return;
        } else if (action.equals("0xF2_cmd")) {
            // Continues the sequence started by 0x72_cmd, which already sent frame 1:
            // acknowledgements 1 to 3 send the title remainder and the two content parts as frames
            // 2, 3 and 4.
            if (activity.wechatPartIndex == 0) {
                activity.bleManager.sendFrame(2, 0x72, activity.wechatTitleRest);
                activity.wechatPartIndex += 1;
            } else if (activity.wechatPartIndex == 1) {
                activity.bleManager.sendFrame(3, 0x72, activity.wechatContentPart1);
                activity.wechatPartIndex += 1;
            } else if (activity.wechatPartIndex == 2) {
                activity.bleManager.sendFrame(4, 0x72, activity.wechatContentPart2);
                activity.wechatPartIndex += 1;
            } else if (activity.wechatPartIndex == 3) {
                // Only the fourth acknowledgement rewinds wechatPartIndex, so a new 0x72 message
                // arriving before then continues from the counter's current value.
                activity.wechatTitle = new byte[15];
                activity.wechatTitleRest = new byte[15];
                activity.wechatContent = new byte[15];
                activity.wechatContentPart1 = new byte[15];
                activity.wechatContentPart2 = new byte[15];

                activity.wechatPartIndex = 0;
            }

            return;
        } else if (action.equals("0xF3_cmd")) {
            // Mirrors the 0xF2_cmd sequence for command 0x73, using the qq buffers and
            // qqPartIndex.
            if (activity.qqPartIndex == 0) {
                activity.bleManager.sendFrame(2, 0x73, activity.qqTitleRest);
                activity.qqPartIndex += 1;
            } else if (activity.qqPartIndex == 1) {
                activity.bleManager.sendFrame(3, 0x73, activity.qqContentPart1);
                activity.qqPartIndex += 1;
            } else if (activity.qqPartIndex == 2) {
                activity.bleManager.sendFrame(4, 0x73, activity.qqContentPart2);
                activity.qqPartIndex += 1;
            } else if (activity.qqPartIndex == 3) {

                activity.qqTitle = new byte[15];
                activity.qqTitleRest = new byte[15];
                activity.qqContent = new byte[15];
                activity.qqContentPart1 = new byte[15];
                activity.qqContentPart2 = new byte[15];

                activity.qqPartIndex = 0;
            }

            return;
        } else if (action.equals("0x0E_cmd")) {
            activity.bleManager.sendCommand03();
            return;
        } else if (action.equals("0x0F_cmd")) {
            // 闹钟设置
            activity.clockSettings = new byte[16];
            int[] alarmData = intent.getIntArrayExtra("clock_set_bag");
            for (int i = 0; i < activity.clockSettings.length; i++) {
                activity.clockSettings[i] = (byte) alarmData[i];
            }
            // Four bytes per alarm at offsets 0, 4, 8 and 12: hour, minute, the WeekRepeat value,
            // and 1 or 0 for the isOpen switch. An alarm whose stored time is still the
            // placeholder --:-- keeps the bytes that came in the intent.
            activity.clock1 = new byte[4];
            String strClock1 = (String) PrefsHelper.getValue(activity,
                    "ClockTime1", "--:--");

            if (!strClock1.equals("--:--")) {
                StringTokenizer stoClock1 = new StringTokenizer(strClock1, ":");

                // Writing the number as hex text and parsing it back in base 16 returns the same
                // number, so each field is the decimal value narrowed to a byte: 07:30 gives 7 and
                // 30.
                activity.clock1[0] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);
                activity.clock1[1] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);

                // WeekRepeat_int1 defaults to 0 when unset; a value above 127 wraps to a negative
                // byte with the same bit pattern.
                activity.clock1[2] = (byte) Integer.parseInt(
                        Integer.toHexString((int) PrefsHelper.getValue(activity,
                                "WeekRepeat_int1", 0)), 16);

                if ((boolean) PrefsHelper.getValue(activity, "clock1_isOpen",
                        false)) {
                    activity.clock1[3] = 1;
                } else {
                    activity.clock1[3] = 0;
                }
                // The four bytes overwrite the first alarm slot of the intent-supplied layout.
                System.arraycopy(activity.clock1, 0, activity.clockSettings, 0, 4);
            }

            activity.clock2 = new byte[4];
            String strClock2 = (String) PrefsHelper.getValue(activity,
                    "ClockTime2", "--:--");
            if (!strClock2.equals("--:--")) {
                StringTokenizer stoClock1 = new StringTokenizer(strClock2, ":");
                activity.clock2[0] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);
                activity.clock2[1] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);
                activity.clock2[2] = (byte) Integer.parseInt(
                        Integer.toHexString((int) PrefsHelper.getValue(activity,
                                "WeekRepeat_int2", 0)), 16);
                if ((boolean) PrefsHelper.getValue(activity, "clock2_isOpen",
                        false)) {
                    activity.clock2[3] = 1;
                    LogUtil.debug("clock2", "clock2 true");
                } else {
                    activity.clock2[3] = 0;
                    LogUtil.debug("clock2", "clock2 false");
                }
                // The second alarm fills the slot at offset 4.
                System.arraycopy(activity.clock2, 0, activity.clockSettings, 4, 4);
            }

            activity.clock3 = new byte[4];
            String strClock3 = (String) PrefsHelper.getValue(activity,
                    "ClockTime3", "--:--");
            if (!strClock3.equals("--:--")) {
                StringTokenizer stoClock1 = new StringTokenizer(strClock3, ":");
                activity.clock3[0] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);
                activity.clock3[1] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);
                activity.clock3[2] = (byte) Integer.parseInt(
                        Integer.toHexString((int) PrefsHelper.getValue(activity,
                                "WeekRepeat_int3", 0)), 16);
                if ((boolean) PrefsHelper.getValue(activity, "clock3_isOpen",
                        false)) {
                    activity.clock3[3] = 1;
                    LogUtil.debug("clock3", "clock3 true");
                } else {
                    activity.clock3[3] = 0;
                    LogUtil.debug("clock3", "clock3 false");
                }
                // The third alarm fills the slot at offset 8.
                System.arraycopy(activity.clock3, 0, activity.clockSettings, 8, 4);
            }

            activity.clock4 = new byte[4];
            String strClock4 = (String) PrefsHelper.getValue(activity,
                    "ClockTime4", "--:--");
            if (!strClock4.equals("--:--")) {
                StringTokenizer stoClock1 = new StringTokenizer(strClock4, ":");
                activity.clock4[0] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);
                activity.clock4[1] = (byte) Integer.parseInt(
                        Integer.toHexString(Integer
                                .parseInt(stoClock1.nextToken().trim())), 16);
                activity.clock4[2] = (byte) Integer.parseInt(
                        Integer.toHexString((int) PrefsHelper.getValue(activity,
                                "WeekRepeat_int4", 0)), 16);
                if ((boolean) PrefsHelper.getValue(activity, "clock4_isOpen",
                        false)) {
                    activity.clock4[3] = 1;
                    LogUtil.debug("clock4", "clock4 true");
                } else {
                    activity.clock4[3] = 0;
                    LogUtil.debug("clock4", "clock4 false");
                }
                // The fourth alarm fills the last slot, at offset 12.
                System.arraycopy(activity.clock4, 0, activity.clockSettings, 12, 4);
            }

            // All four slots are sent to the band together in one call.
            activity.bleManager.setClocks(activity.clockSettings);
            return;

        } else if (action.equals("connect_success")) {

            // 连接成功时程序执行
            T2UpActivity.connected = false;
            // connected is reset to false on every successful connection, and dis_connect_succeed
            // only reconnects while it is false, so a later drop becomes eligible for automatic
            // reconnect.
            PrefsHelper.putValue(activity.context, "isConnect", true);
            LogUtil.debug("connect_success", "reconnectCounter == " + activity.reconnectCounter);

            Calendar calendar = Calendar.getInstance();
            try {
                // The value sent is the number of whole seconds from local midnight of the
                // reference day in the literal, parsed in the default time zone, up to now.
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse("20000101"));
                String realTime = Integer
                        .toHexString((int) ((System.currentTimeMillis() - calendar
                                .getTimeInMillis()) / 1000));
                // toHexString drops leading zeros, so the four slices need an eight-digit string,
                // that is a count of at least 0x10000000; each pair becomes one byte, most
                // significant first: 0x1A2B3C4D gives 1A, 2B, 3C, 4D.
                byte tt1 = (byte) Integer.parseInt(realTime.substring(0, 2), 16);
                byte tt2 = (byte) Integer.parseInt(realTime.substring(2, 4), 16);
                byte tt3 = (byte) Integer.parseInt(realTime.substring(4, 6), 16);
                byte tt4 = (byte) Integer.parseInt(realTime.substring(6, 8), 16);

                byte[] blueBuffer = new byte[4];
                blueBuffer[0] = tt1;
                blueBuffer[1] = tt2;
                blueBuffer[2] = tt3;
                blueBuffer[3] = tt4;
                activity.bleManager.sendCommand07(blueBuffer);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The new device id is saved before the request is built because the isbind request
            // reads deviceID back from prefs.
            PrefsHelper
                    .putValue(activity, "deviceID", intent.getStringExtra("deviceID"));
            activity.userInfoRequest = new JSONObject();// 定义JSONObject数据
            try {
                activity.userInfoRequest.put("action", "users.isbind");
                // Unlike the other requests, apptype here is the literal android, and the request
                // carries acount, uid and deviceid rather than a token.
                activity.userInfoRequest.put("apptype", "android");
                activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                activity.userInfoRequest.put("acount",
                        (String) PrefsHelper.getValue(activity, "acount", ""));
                activity.userInfoRequest.put("uid",
                        (String) PrefsHelper.getValue(activity, "uid", ""));
                activity.userInfoRequest.put("deviceid",
                        (String) PrefsHelper.getValue(activity, "deviceID", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The bind check runs on its own thread; the task gets this receiver to reach the
            // request.
            new Thread(new IsBindTask(this)).start();

        } else if (action.equals("dis_connect_succeed")) {

            PrefsHelper.putValue(activity.context, "isConnect", false);
            // Reconnects only while connected is false and isBound is set; the reconnect work runs
            // on a separate thread.
            if (!T2UpActivity.connected) {
                if (activity.isBound) {
                    // 用户未手动断开时重连手环
                    LogUtil.debug("zxcvcx", "!userDisconnectFlag && isIn");
                    ReconnectRunnable reconnectRunnable = new ReconnectRunnable(activity);
                    new Thread(reconnectRunnable).start();
                }
            }

        } else if (action.equals("drop_out")) {

            // The account is read before clearPrefs wipes everything and is then written back, so
            // only the account survives logout; the welcome screen is started before this activity
            // finishes.
            String acount = (String) PrefsHelper.getValue(activity.context, "acount", "");
            PrefsHelper.clearPrefs(activity.context);
            PrefsHelper.putValue(activity.context, "acount", acount);
            activity.startActivity(new Intent(activity, WelcomeActivity.class));
            activity.finish();

        } else if (action.equals("unBind_success")) {

            // After unbinding, the band is disconnected and the screen switches from the main
            // layout to the bind view.
            activity.bleManager.disconnectDevice();
            activity.bindView.setVisibility(View.VISIBLE);
            activity.logoImage.setImageResource(R.drawable.fii_t2);
            activity.mainLayout.setVisibility(View.GONE);

        } else if (action.equals("0x6D_cmd")) {

            activity.calendar = Calendar.getInstance();
            LogUtil.debug("sKDateNum", "sKDateNum== " + activity.packetCount);
            // Each 0x6D_cmd requests one past day: with packetCount 2, the first asks for two days
            // ago, the second for one day ago, and the third, with the counter at 0, asks for
            // today's data.
            if (activity.packetCount > 0) {
                activity.calendar.add(Calendar.DATE, -activity.packetCount);
                String sKMDate = activity.shortDayFormat.format(activity.calendar
                        .getTime());

                // responseBuffer keeps the requested day in dayFormat so that the following
                // 0xDH_cmd stores its history under that day.
                activity.responseBuffer = activity.dayFormat.format(activity.calendar.getTime());
                byte[] sKDate = new byte[4];
                // The payload is the fixed leading 0x14 followed by three decimal fields read at
                // character positions 0-2, 3-5 and 6-8 of shortDayFormat's output, so that format
                // must put two-digit numbers at those positions.
                sKDate[0] = 0x14;
                sKDate[1] = (byte) Integer.parseInt(
                        sKMDate.substring(0, 2), 10);
                sKDate[2] = (byte) Integer.parseInt(
                        sKMDate.substring(3, 5), 10);
                sKDate[3] = (byte) Integer.parseInt(
                        sKMDate.substring(6, 8), 10);
                activity.bleManager.sendCommand6C(sKDate);
                activity.packetCount -= 1;
            } else {
                activity.calendar = Calendar.getInstance();
                // With no past days left, responseBuffer is set to today before today's data is
                // requested.
                activity.responseBuffer = activity.dayFormat.format(activity.calendar.getTime());
                activity.bleManager.requestTodayData();
            }

        } else if (action.equals("0x6E_cmd")) {

        } else if (action.equals("0xCD_cmd")) {
            // 当前步数、卡路里、距离
            int stepNum = intent.getIntExtra("stepNum", 0);
            // Missing extras default to 0 and are stored as zero totals.
            float kMNum = intent.getFloatExtra("kMNum", 0);
            int calNum = intent.getIntExtra("calNum", 0);

            LogUtil.debug("realtimebag", "stepNum== " + stepNum + " kMNum== "
                    + kMNum + " calNum== " + calNum);
            // 当前时间
            activity.calendar = Calendar.getInstance();
            // 得到用户的设备ID
            String deviceId = (String) PrefsHelper.getValue(activity, "deviceID", "");
            // 得到用户帐号
            String acountUser = (String) PrefsHelper.getValue(activity, "acount",
                    "");
            String recordDate = activity.dayFormat.format(activity.calendar.getTime());
            // 查找数据库是否有该日的数据
            if (T2UpActivity.stepAndKmDao.existsOnDate(recordDate)) {
                LogUtil.debug("realtimeExist", "realtimeExist");
                // 加一个 身份判断的 看是否是同一个人的数据
                activity.stepList = T2UpActivity.stepAndKmDao
                        .queryByDate(new String[]{recordDate});
                // 判断该张用户登陆信息是否是辅带此id卡的
                int iiBool = 0;
                // Every row for today matching both account and device is updated; iiBool counts
                // them, and a count of zero falls through to inserting a new row.
                for (int iSql = 0; iSql < activity.stepList.size(); iSql++) {
                    activity.stepRecord = (StepRecord) activity.stepList.get(iSql);
                    if (activity.stepRecord.getAcount().equals(acountUser)
                            && activity.stepRecord.getDeviceId().equals(
                            deviceId)) {
                        activity.stepRecord.setStep(stepNum);
                        activity.stepRecord.setKm(kMNum);
                        activity.stepRecord.setCalCount(calNum);
                        T2UpActivity.stepAndKmDao.update(activity.stepRecord.getId(),
                                activity.stepRecord);
                        iiBool += 1;
                    }
                }
                if (iiBool == 0) {
                    activity.stepRecord = new StepRecord();
                    activity.stepRecord.setDate(recordDate);
                    activity.stepRecord.setStep(stepNum);
                    activity.stepRecord.setKm(kMNum);
                    activity.stepRecord.setCalCount(calNum);
                    // New rows start with a calorie target of 400 and upmark 0.
                    activity.stepRecord.setCalTarget(400);
                    activity.stepRecord.setAcount(acountUser);
                    activity.stepRecord.setDeviceId(deviceId);
                    activity.stepRecord.setUpmark(0);
                    T2UpActivity.stepAndKmDao.insert(activity.stepRecord);
                }
            } else {
                activity.stepRecord = new StepRecord();
                activity.stepRecord.setDate(recordDate);
                activity.stepRecord.setStep(stepNum);
                activity.stepRecord.setKm(kMNum);
                activity.stepRecord.setCalCount(calNum);
                activity.stepRecord.setCalTarget(400);
                activity.stepRecord.setAcount(acountUser);
                activity.stepRecord.setDeviceId(deviceId);
                activity.stepRecord.setUpmark(0);
                T2UpActivity.stepAndKmDao.insert(activity.stepRecord);
            }
            // stepRecord is either the last matching row or the newly inserted one, and the upload
            // below is built from it.
            float sKFloat = activity.stepRecord.getKm();
            String KM = "" + activity.stepRecord.getKm();
            // A distance whose text is longer than ten characters is rounded half-up to two
            // decimals: a float printing as 1.2345678E-4, twelve characters, is sent as 0.0.
            if (KM.length() > 10) {
                BigDecimal b = new BigDecimal(activity.stepRecord.getKm());
                float f6 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();// 四舍五入

                sKFloat = f6;
            }
            activity.jsonItem = new JSONObject();
            try {
                // activitycal and calmcalorie are always 0; time is the day key with underscores
                // turned into dashes.
                activity.jsonItem.put("activitycal", 0);
                activity.jsonItem.put("calmcalorie", 0);
                activity.jsonItem.put("totalcalorie", activity.stepRecord.getCalCount());
                activity.jsonItem.put("targetcalorie", activity.stepRecord.getCalTarget());
                activity.jsonItem.put("time", recordDate.replace("_", "-"));
                activity.jsonItem.put("totalkilometer", sKFloat);
                activity.jsonItem.put("totalstep", activity.stepRecord.getStep());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.dataArray = new JSONArray();// 定义JSONArray数据
            activity.dataArray.put(activity.jsonItem);
            activity.userInfoRequest = new JSONObject();// 定义JSONObject数据
            try {
                // Realtime totals are uploaded as a one-item array under the same action that the
                // history branch uses.
                activity.userInfoRequest.put("action", "Calorie.saveCalorieDayData");
                activity.userInfoRequest.put("apptype", AppConfig.platform);
                activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                activity.userInfoRequest.put("token",
                        (String) PrefsHelper.getValue(activity.context, "token", ""));
                activity.userInfoRequest.put("calorie", activity.dataArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Thread(new SaveRealtimeCalorieTask(this)).start();

        } else if (action.equals("0xDH_cmd")) {
            // 历史步数记录数据
            int stepNum = intent.getIntExtra("stepNum", 0);
            float kMNum = intent.getFloatExtra("kMNum", 0);
            int calNum = intent.getIntExtra("calNum", 0);
            // 得到用户的设备ID
            String deviceId = (String) PrefsHelper.getValue(activity, "deviceID", "");
            // 得到用户帐号
            String acountUser = (String) PrefsHelper.getValue(activity, "acount",
                    "");
            LogUtil.info("0xDH_cmd sKCDate == " + activity.responseBuffer);
            // responseBuffer is the day chosen by the most recent 0x6D_cmd, or today once the
            // countdown has run out.
            if (!activity.responseBuffer.equals("")) {
                // 查找数据库是否有该日的数据
                if (T2UpActivity.stepAndKmDao.existsOnDate(activity.responseBuffer)) {
                    // 加一个 身份判断的 看是否是同一个人的数据
                    activity.stepList = T2UpActivity.stepAndKmDao
                            .queryByDate(new String[]{activity.responseBuffer});
                    // 判断该张用户登陆信息是否是辅带此id卡的
                    int iiBool = 0;
                    for (int iSql = 0; iSql < activity.stepList.size(); iSql++) {
                        activity.stepRecord = (StepRecord) activity.stepList.get(iSql);
                        if (activity.stepRecord.getAcount().equals(
                                acountUser)
                                && activity.stepRecord.getDeviceId().equals(
                                deviceId)) {
                            // Each field keeps the larger of the stored and received value on its
                            // own: 5000 stored steps with 4800 received stays 5000, while a higher
                            // distance in the same packet still replaces the stored one.
                            if (stepNum >= activity.stepRecord.getStep()) {
                                activity.stepRecord.setStep(stepNum);
                            }
                            if (kMNum >= activity.stepRecord.getKm()) {
                                activity.stepRecord.setKm(kMNum);
                            }
                            if (calNum >= activity.stepRecord.getCalCount()) {
                                activity.stepRecord.setCalCount(calNum);
                            }
                            T2UpActivity.stepAndKmDao.update(
                                    activity.stepRecord.getId(),
                                    activity.stepRecord);
                            iiBool += 1;
                        }
                    }
                    if (iiBool == 0) {
                        activity.stepRecord = new StepRecord();
                        // A new row is keyed by the requested day, not today, with the same
                        // defaults of target 400 and upmark 0.
                        activity.stepRecord.setDate(activity.responseBuffer);
                        activity.stepRecord.setStep(stepNum);
                        activity.stepRecord.setKm(kMNum);
                        activity.stepRecord.setCalCount(calNum);
                        activity.stepRecord.setCalTarget(400);
                        activity.stepRecord.setAcount(acountUser);
                        activity.stepRecord.setDeviceId(deviceId);
                        activity.stepRecord.setUpmark(0);
                        T2UpActivity.stepAndKmDao.insert(activity.stepRecord);
                    }
                } else {
                    activity.stepRecord = new StepRecord();
                    activity.stepRecord.setDate(activity.responseBuffer);
                    activity.stepRecord.setStep(stepNum);
                    activity.stepRecord.setKm(kMNum);
                    activity.stepRecord.setCalCount(calNum);
                    activity.stepRecord.setCalTarget(400);
                    activity.stepRecord.setAcount(acountUser);
                    activity.stepRecord.setDeviceId(deviceId);
                    activity.stepRecord.setUpmark(0);
                    T2UpActivity.stepAndKmDao.insert(activity.stepRecord);
                }
            } else {
                // Without a requested day there is no record to store or upload.
                return;
            }
            activity.jsonItem = new JSONObject();
            try {
                activity.jsonItem.put("activitycal", 0);
                activity.jsonItem.put("calmcalorie", 0);
                activity.jsonItem.put("totalcalorie", activity.stepRecord.getCalCount());
                activity.jsonItem.put("targetcalorie", activity.stepRecord.getCalTarget());
                activity.jsonItem.put("time", activity.responseBuffer.replace("_", "-"));
                // The stored distance goes out as is, without the two-decimal rounding the
                // realtime branch applies.
                activity.jsonItem.put("totalkilometer", activity.stepRecord.getKm());
                activity.jsonItem.put("totalstep", activity.stepRecord.getStep());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.dataArray = new JSONArray();// 定义JSONArray数据
            activity.dataArray.put(activity.jsonItem);
            activity.userInfoRequest = new JSONObject();// 定义JSONObject数据
            try {
                activity.userInfoRequest.put("action", "Calorie.saveCalorieDayData");
                activity.userInfoRequest.put("apptype", AppConfig.platform);
                activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                activity.userInfoRequest.put("token",
                        (String) PrefsHelper.getValue(activity.context, "token", ""));
                activity.userInfoRequest.put("calorie", activity.dataArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The history upload runs on its own thread, which gets this receiver to reach the
            // request on the activity.
            new Thread(new SaveHistoryCalorieTask(this)).start();

        }


    }
}
