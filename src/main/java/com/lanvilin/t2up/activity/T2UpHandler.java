/*
 * Main-thread handler for the main screen that turns numeric codes into actions. Codes in the
 * thousands follow server replies: login failure, bind results and bind checks. They set the bound
 * state, swap the bind view for the main layout, or disconnect the device. Codes 49-95 have
 * bleManager send a follow-up command, often with a packet number taken from the message data.
 * Code 12 does first-run setup, then sends the clock and the user profile to the device. Code
 * 30000 compares the installed version with the stored one.
 */
package com.lanvilin.t2up.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class T2UpHandler extends Handler {
    final T2UpActivity activity;

    T2UpHandler(T2UpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            // Timeout: if no bind was confirmed the device link is dropped, while a bound device
            // stays connected.
            case 1:
                this.activity.showToast("网络连接超时!");
                if(!this.activity.isBound) {
                    this.activity.bleManager.disconnectDevice();
                }
                break;
            case 12:
                // isFirst1 in the data1 store marks that the guide has been shown. It defaults to
                // false, so a fresh install sees the guide.
                SharedPreferences prefs = this.activity.getSharedPreferences("data1", Context.MODE_PRIVATE);
                boolean isFirst = prefs.getBoolean("isFirst1", false);
                if(!isFirst) {
                    this.activity.guideImage.setImageResource(R.drawable.guide_page);
                    this.activity.guideLayout.setVisibility(View.VISIBLE);
                    this.activity.guideLayout.bringToFront();
                    this.activity.guideLayout.setOnClickListener(new GuideClickListener(this));
                    LogUtil.debug("savaPhone", "savaPhone");
                    // The model is reported only when its name is at most 25 characters long.
                    if(Build.MODEL.length() <= 25) {
                        // The request has its own field, apart from the user request field that
                        // the bind and start-up tasks rebuild.
                        this.activity.phoneInfoRequest = new JSONObject();

                        try {
                            this.activity.phoneInfoRequest.put("action", "users.savaPhone");
                            this.activity.phoneInfoRequest.put("apptype", AppConfig.platform);
                            this.activity.phoneInfoRequest.put("appkey", AppConfig.apiSecret);
                            this.activity.phoneInfoRequest.put("token", PrefsHelper.getValue(this.activity, "token", ""));
                            this.activity.phoneInfoRequest.put("phoneinfo", Build.MODEL);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        (new Thread(new SavePhoneTask(this))).start();
                    }

                    // The flag is written whether or not the model was sent, so both the guide and
                    // the report happen once per install.
                    SharedPreferences.Editor editor = this.activity.getSharedPreferences("data1", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isFirst1", true);
                    editor.commit();
                }

                Calendar calendar = Calendar.getInstance();

                try {
                    // Seconds since 2000-01-01, sent to the device as four bytes
                    calendar.setTime((new SimpleDateFormat("yyyyMMdd")).parse("20000101"));
                    // Elapsed seconds since a date parsed in the default time zone, cast to int
                    // before formatting.
                    long seconds = (System.currentTimeMillis() - calendar.getTimeInMillis()) / 1000L;
                    // Example: 0x2B3C4D5E gives "2b3c4d5e", which the pairs below turn into bytes
                    // 0x2B, 0x3C, 0x4D, 0x5E, most significant first.
                    String hexTime = Integer.toHexString((int)seconds);
                    LogUtil.debug("timeSend", "timeSend== " + hexTime);
                    LogUtil.debug("timeSend", "timeSend== " + (System.currentTimeMillis() - calendar.getTimeInMillis()) / 1000L);
                    LogUtil.debug("timeSend","timeSend=1= " + Integer.parseInt(hexTime.substring(0, 2), 16));
                    LogUtil.debug("timeSend", "timeSend=2= " + Integer.parseInt(hexTime.substring(2, 4), 16));
                    LogUtil.debug("timeSend", "timeSend=3= " + Integer.parseInt(hexTime.substring(4, 6), 16));
                    LogUtil.debug("timeSend", "timeSend=4= " + Integer.parseInt(hexTime.substring(6, 8), 16));
                    byte[] timeBytes;
                    // Each two-digit slice parses to 0-255 and is cast to a byte, so values above
                    // 127 become negative bytes with the same bits.
                    timeBytes = new byte[]{(byte)Integer.parseInt(hexTime.substring(0, 2), 16), (byte)Integer.parseInt(hexTime.substring(2, 4), 16), (byte)Integer.parseInt(hexTime.substring(4, 6), 16), (byte)Integer.parseInt(hexTime.substring(6, 8), 16)};
                    this.activity.bleManager.sendCommand07(timeBytes);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Height and weight are stored as decimal strings and parsed here; a non-numeric
                // value would throw out of handleMessage.
                String birth = (String)PrefsHelper.getValue(this.activity.context, "birth", "");
                int height = Integer.parseInt((String)PrefsHelper.getValue(this.activity.context, "height", "0"));
                int weight = Integer.parseInt((String)PrefsHelper.getValue(this.activity.context, "weight", "0"));
                // The calorie target defaults to 400 when unset.
                int calorieTarget = ((Integer)PrefsHelper.getValue(this.activity.context, "calorie_tar", Integer.valueOf(400))).intValue();
                // Without a birth date no profile packet is sent at all.
                if(!birth.equals("")) {
                    // Profile packet: age, sex, height, weight and the calorie target as two bytes
                    byte[] userInfo = new byte[11];
                    // Age is the current year from yearFormat minus the first four characters of
                    // birth, so birth must start with a four-digit year. A birth year 30 below the
                    // current one gives 30.
                    userInfo[0] = (byte)(Integer.parseInt(this.activity.yearFormat.format(Long.valueOf(System.currentTimeMillis()))) - Integer.parseInt(birth.substring(0, 4)));
                    // The sex byte is 1 only for the stored value 男 (male); anything else,
                    // including unset, gives 0.
                    if(((String)PrefsHelper.getValue(this.activity.context, "sex", "")).equals("男")) {
                        userInfo[1] = 1;
                    } else {
                        userInfo[1] = 0;
                    }

                    // Height and weight take one byte each, so they arrive unchanged only within
                    // 0-255.
                    userInfo[2] = (byte)height;
                    userInfo[3] = (byte)weight;
                    userInfo[4] = 0;
                    userInfo[5] = 0;
                    userInfo[6] = 0;
                    // The target is split high byte first: 400 gives 400/256 = 1 in byte 7 and 400
                    // - 256 = 144 in byte 8.
                    if(calorieTarget > 255) {
                        userInfo[7] = (byte) (calorieTarget / 256);
                        userInfo[8] = (byte) (calorieTarget - calorieTarget / 256 * 256);
                    } else {
                        // For 255 or less the high byte is 0, which is what the split above would
                        // give too.
                        userInfo[7] = 0;
                        userInfo[8] = (byte) calorieTarget;
                    }

                    userInfo[9] = 0;
                    userInfo[10] = 0;
                    this.activity.bleManager.sendCommand12(userInfo);
                }
                break;
            case 49:
                // The packet number comes from the message's Bundle under a key per code; a
                // missing key reads as 0.
                int bag5A = message.getData().getInt("0x5A_bag");
                // The command argument is the decimal form of the hex in the key name: 90 is 0x5A.
                this.activity.bleManager.sendPwdCommandMid(90, bag5A);
                LogUtil.debug("5A", "5A");
                break;
            case 51:
                int bag81 = message.getData().getInt("0x51_bag");
                this.activity.bleManager.sendPwdCommandLow(81, bag81);
                break;
            case 52:
                int bag82 = message.getData().getInt("0x51_bag");
                this.activity.bleManager.sendPwdCommandLow(82, bag82);
                break;
            case 59:
                int bag59 = message.getData().getInt("0x59_bag");
                this.activity.bleManager.sendPwdCommandMid(89, bag59);
                LogUtil.debug("59", "59");
                break;
            case 79:
                // 999 is passed in place of a packet number, and no Bundle is read.
                this.activity.bleManager.sendPwdCommandHigh(95, 999);
                break;
            case 91:
                this.activity.bleManager.sendPwdCommandMid(91, 999);
                // After the command, screens listening for sleep_viewupdate are told to refresh.
                Intent sleepIntent = new Intent("sleep_viewupdate");
                this.activity.context.sendBroadcast(sleepIntent);
                LogUtil.debug("0x5B", "0x5B");
                break;
            case 93:
                int bag5D = message.getData().getInt("0x5D_bag");
                this.activity.bleManager.sendPwdCommandHigh(93, bag5D);
                break;
            case 94:
                int bag5E = message.getData().getInt("0x5E_bag");
                this.activity.bleManager.sendPwdCommandHigh(94, bag5E);
                break;
            case 95:
                // Only the refresh broadcast; nothing goes to the device.
                Intent updateIntent = new Intent("sleep_viewupdate");
                this.activity.context.sendBroadcast(updateIntent);
                break;
            case 404:
                this.activity.showToast("网络连接失败,请检查网络!");
                // As with the timeout, only an unbound device is disconnected.
                if(!this.activity.isBound) {
                    this.activity.bleManager.disconnectDevice();
                }
                break;
            case 1001:
                this.activity.showToast("用户名或密码错误,请重新登录!");
                // The login flag is cleared before the login screen opens, so the stored session
                // is no longer marked as logged in.
                PrefsHelper.putValue(this.activity.context, "isLogin", Boolean.valueOf(false));
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                this.activity.finish();
                break;
            case 3000:
                // Setting isBound keeps later timeout and network-error codes from disconnecting
                // the device. The bind view is then replaced by the main layout.
                this.activity.isBound = true;
                this.activity.showToast("绑定成功!");
                this.activity.bindView.setVisibility(View.GONE);
                this.activity.logoImage.setImageResource(0);
                this.activity.mainLayout.setVisibility(View.VISIBLE);
                // Records are saved before the stats fragment reloads, the same order that 7000
                // uses.
                this.activity.saveDailyRecords();
                this.activity.dailyStatsFragment.reload();
                LogUtil.debug("3000", "3000");
                break;
            case 3001:
                this.activity.showToast("绑定失败!");
                this.activity.bleManager.disconnectDevice();
                LogUtil.debug("3001", "3001");
                break;
            case 3002:
                // 3002 disconnects with no toast.
                this.activity.bleManager.disconnectDevice();
                LogUtil.debug("3002", "3002");
                break;
            case 3003:
                this.activity.showToast("系统错误!");
                this.activity.bleManager.disconnectDevice();
                LogUtil.debug("3003", "3003");
                break;
            case 3004:
                this.activity.showToast("该设备已经被绑定,不能重复绑定!");
                this.activity.bleManager.disconnectDevice();
                LogUtil.debug("3004", "3004");
                break;
            case 7000:
                // Same steps as 3000 without the success toast.
                this.activity.isBound = true;
                this.activity.bindView.setVisibility(View.GONE);
                this.activity.logoImage.setImageResource(0);
                this.activity.mainLayout.setVisibility(View.VISIBLE);
                this.activity.saveDailyRecords();
                this.activity.dailyStatsFragment.reload();
                LogUtil.debug("7000", "7000");
                break;
            case 7001:
                this.activity.showToast("网络异常!");
                this.activity.bleManager.disconnectDevice();
                LogUtil.debug("7001", "7001");
                break;
            case 7002:
                // 7002 starts a bind. A fresh request with user id, account and stored device id
                // is built in the shared user request field. It is then posted on a new thread by
                // ToBindTask, which reads the field when it runs.
                this.activity.userInfoRequest = new JSONObject();

                try {
                    this.activity.userInfoRequest.put("action", "users.bind");
                    this.activity.userInfoRequest.put("apptype", AppConfig.platform);
                    this.activity.userInfoRequest.put("appkey", AppConfig.apiSecret);
                    this.activity.userInfoRequest.put("uid", (String)PrefsHelper.getValue(this.activity, "uid", ""));
                    this.activity.userInfoRequest.put("acount", (String)PrefsHelper.getValue(this.activity, "acount", ""));
                    this.activity.userInfoRequest.put("deviceid", (String)PrefsHelper.getValue(this.activity, "deviceID", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                (new Thread(new ToBindTask(this))).start();
                LogUtil.debug("7002", "7002");
                break;
            case 7003:
                this.activity.bleManager.disconnectDevice();
                LogUtil.debug("7003", "7003");
                break;
            case 7004:
                this.activity.showToast("系统错误!");
                LogUtil.debug("7004", "7004");
                break;
            case 7005:
                this.activity.showToast("该设备已经被绑定，不能重复绑定!");
                this.activity.bleManager.disconnectDevice();
                LogUtil.debug("7005", "7005");
                break;
            case 30000:
                PackageManager packageManager = this.activity.context.getPackageManager();

                try {
                    // The stored appVersion defaults to -1, so with nothing saved no installed
                    // versionCode is lower. The upgrade dialog shows only when the stored value is
                    // greater.
                    if(packageManager.getPackageInfo(this.activity.context.getPackageName(), 0).versionCode < ((Integer)PrefsHelper.getValue(this.activity, "appVersion", Integer.valueOf(-1))).intValue()) {
                        this.activity.showUpgradeDialog();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
        }

        // The base call runs after every case, including codes with no case here.
        super.handleMessage(message);
    }
}
