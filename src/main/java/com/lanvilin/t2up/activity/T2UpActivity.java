/*
 * Main screen of the app. It hosts tab fragments switched by a radio group and keeps the step,
 * sleep, sleep-hour and calorie DAOs and the mode flags in public static fields so other classes
 * can reach them. It also wires broadcast receivers for device command actions, connection events,
 * calls and SMS. onCreate builds the views, DAOs, BLE manager and fragments, starts the startup
 * and version threads and a 10 ms timer task, and registers the receivers last. onDestroy cancels
 * the timer, closes the DAOs, unbinds BLE and unregisters the receivers. postRequest does blocking
 * HTTP and turns each reply code into a Handler message, so UI work runs in mHandler.
 */
package com.lanvilin.t2up.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.blemodle.UartManager;
import com.example.db.CalorieDao;
import com.example.db.SleepDao;
import com.example.db.SleepHourDao;
import com.example.db.StepAndKmDao;
import com.example.model.CalorieRecord;
import com.example.model.SleepHourRecord;
import com.example.model.SleepRecord;
import com.example.model.StepRecord;
import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;

//主页面
public class T2UpActivity extends Activity  implements RadioGroup.OnCheckedChangeListener{
    /**
     * These static DAOs are replaced with fresh instances in every onCreate and closed in
     * onDestroy. Any code holding the static reference reaches whichever instance the latest
     * activity created.
     */
    public static CalorieDao calorieDao = new CalorieDao();
    public static SleepDao sleepDao = new SleepDao();
    public static SleepHourDao sleepHourDao = new SleepHourDao();
    public static StepAndKmDao stepAndKmDao = new StepAndKmDao();
    /**
     * Set by onCheckedChanged: 0 for the daily stats tab, 2 for the sleep day tab and 4 for the
     * profile tab. The sleep target tab leaves it unchanged.
     */
    public static int currentMode = 0;
    static boolean initialized = false;
    public  static boolean connected = false;
    public static int sportMode = 0;
    /**
     * Both fields are reset to 0 whenever the daily stats or sleep day tab is chosen.
     */
    public static int selectedIndex = 0;
    public static int timerCount = 0;
    public static boolean firmwareUpdating = false;
    byte[] clockSettings;
    byte[] clock1;
    byte[] clock2;
    byte[] clock3;
    byte[] clock4;
    UartManager bleManager;
    private Timer timer;
    private TimerTask timerTask;
    SimpleDateFormat dayFormat;
    SimpleDateFormat shortDayFormat;
    SimpleDateFormat yearFormat;
    SimpleDateFormat isoDayFormat;
    private Button connectButton;
    RelativeLayout mainLayout;
    RelativeLayout guideLayout;
    View bindView;
    Context context;
    CalorieRecord calorieRecord;
    SleepHourRecord sleepHourRecord;
    JSONObject userInfoRequest;
    JSONObject jsonItem;
    JSONObject phoneInfoRequest;
    JSONArray dataArray;
    List calorieHours;
    Calendar calendar;
    ArrayList stepList;
    StepRecord stepRecord;
    int packetCount;
    int packetIndex;
    int packetLength;
    byte[] qqTitleRest;
    byte[] qqContent;
    byte[] qqContentPart1;
    byte[] qqContentPart2;
    ArrayList sleepRecords;
    SleepRecord sleepRecord;
    ImageView guideImage;
    ImageView logoImage;
    int callerPartIndex;
    byte[] callerNameBytes;
    byte[] callerNameFirst;
    byte[] callerNameRest;
    byte[] callerNumberBytes;
    int smsPartIndex;
    byte[] smsSenderBytes;
    byte[] smsSenderFirst;
    byte[] smsSenderRest;
    byte[] smsBodyBytes;
    byte[] smsBodyFirst;
    byte[] smsBodyRest;
    int wechatPartIndex;
    byte[] wechatTitle;
    byte[] wechatTitleRest;
    byte[] wechatContent;
    byte[] wechatContentPart1;
    byte[] wechatContentPart2;
    int qqPartIndex;
    byte[] qqTitle;
    long downloadId;
    private RadioGroup radioGroup;
    private FragmentTransaction fragmentTransaction;
    DailyStatsFragment dailyStatsFragment;
    private SleepDayFragment sleepDayFragment;
    private SleepTargetFragment sleepTargetFragment;
    private ProfileFragment profileFragment;
    private RadioButton defaultRadio;
    boolean isBound = false;
    private boolean notificationAccess = false;
    int reconnectCounter = 0;
    String responseBuffer = "";
    /**
     * Each receiver gets this activity at construction. All three are registered in
     * registerReceivers and unregistered in onDestroy, so both methods must run exactly once per
     * activity instance.
     */
    private BroadcastReceiver smsReceiver = new SmsReceiver(this);
    private BroadcastReceiver phoneReceiver = new PhoneStateReceiver(this);
    private BroadcastReceiver actionReceiver = new ActionBroadcastReceiver(this);
    /**
     * postRequest reports each outcome here through message.what, for example 7000 after a "27000"
     * reply, 404 for a non-200 status and 1 for an I/O failure.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new T2UpHandler(this);

    // Lets the background user info task post its request
    static void sendRequest(T2UpActivity activity, JSONObject object, String path) {
        activity.postRequest(object, path);
    }

    /**
     * Recursively removes everything below dir but leaves dir itself in place. If listFiles
     * returns null, because dir is not a directory or cannot be read, nothing happens. Failures
     * from delete are ignored, so a child that cannot be removed is silently kept.
     */
    private void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteDir(child);
                    try {
                        child.delete();
                    } catch (Exception e) {}
                } else if (child.exists()) {
                    deleteDir(child);
                    try {
                        child.delete();
                    } catch (Exception e) {}
                }
            }
            return;
        }
    }

    /**
     * Sends the JSON text as the POST body to AppConfig.apiUrl plus path and reads the whole reply
     * on the calling thread. The reply's "code" then picks a Handler message. For most codes, what
     * is the code without its leading 2, so "23002" gives 3002. "25000" gives 12 and "30000" gives
     * 30000. An unknown code sends no message.
     */
    void postRequest(JSONObject object, String path) {
        String body = object.toString();
        LogUtil.d("typeToString", "typeToString == " + path);
        // One reply per call, so a failed read leaves nothing for the next one.
        String receStr = "null";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.apiUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Connecting and reading each give up after 5 seconds, which surfaces as an
            // IOException and so as message 1.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Authorization", AppConfig.apiUrl + path);
            // The length is counted in bytes of the platform default charset, the same bytes
            // written on the next lines. Non-ASCII text therefore gets a length larger than its
            // character count.
            connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes());
            // Only status 200 is parsed. Any other status falls through to message 404 below
            // without reading the body.
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator into this call's buffer.
                    receStr = receStr + line;
                }
                try {
                    LogUtil.d("result", "response received");
                    JSONObject result;
                    // the buffer starts out as "null", so every response carries a "null" prefix
                    if (receStr.substring(0, 4).equals("null")) {
                        result = new JSONObject(receStr.substring(4));
                    } else {
                        result = new JSONObject(receStr);
                    }
                    // getString throws JSONException when "code" is missing. The catch below only
                    // prints it, so no message is sent for such a reply.
                    String code = result.getString("code");
                    if (code.equals("27000")) {
                        // The token is stored before the message is sent, so the handler for 7000
                        // already sees the new token. The same holds for 23000 below.
                        PrefsHelper.putValue(this, "token", result.getJSONObject("data").getString("token"));
                        Message message = new Message();
                        message.what = 7000;
                        mHandler.sendMessage(message);
                    } else if (code.equals("21001")) {
                        Message message = new Message();
                        message.what = 1001;
                        mHandler.sendMessage(message);
                    } else if (code.equals("27001")) {
                        Message message = new Message();
                        message.what = 7001;
                        mHandler.sendMessage(message);
                    } else if (code.equals("27002")) {
                        Message message = new Message();
                        message.what = 7002;
                        mHandler.sendMessage(message);
                    } else if (code.equals("27003")) {
                        Message message = new Message();
                        message.what = 7003;
                        mHandler.sendMessage(message);
                    } else if (code.equals("27004")) {
                        Message message = new Message();
                        message.what = 7004;
                        mHandler.sendMessage(message);
                    } else if (code.equals("27005")) {
                        Message message = new Message();
                        message.what = 7005;
                        mHandler.sendMessage(message);
                    } else if (code.equals("23000")) {
                        LogUtil.d("23000", "23000");
                        PrefsHelper.putValue(this, "token", result.getJSONObject("data").getString("token"));
                        Message message = new Message();
                        message.what = 3000;
                        mHandler.sendMessage(message);
                    } else if (code.equals("23001")) {
                        Message message = new Message();
                        message.what = 3001;
                        mHandler.sendMessage(message);
                    } else if (code.equals("23002")) {
                        Message message = new Message();
                        message.what = 3002;
                        mHandler.sendMessage(message);
                    } else if (code.equals("23003")) {
                        Message message = new Message();
                        message.what = 3003;
                        mHandler.sendMessage(message);
                    } else if (code.equals("23004")) {
                        Message message = new Message();
                        message.what = 3004;
                        mHandler.sendMessage(message);
                    } else if (code.equals("25000")) {
                        LogUtil.d("25000", "25000");
                        // If any of these six keys is missing, getString throws before anything is
                        // stored, and no message 12 is sent. The nickname is read from the key
                        // "ninkname" as the server sends it.
                        JSONObject data = result.getJSONObject("data");
                        String height = data.getString("height");
                        String nickname = data.getString("ninkname");
                        String sex = data.getString("sex");
                        String weight = data.getString("weight");
                        String birth = data.getString("birth");
                        String photo = data.getString("photo");
                        PrefsHelper.putValue(this, "height", height);
                        PrefsHelper.putValue(this, "name", nickname);
                        // A sex of "1" maps to one fixed string and any other value to the second
                        // fixed string.
                        if (sex.equals("1")) {
                            PrefsHelper.putValue(this, "sex", "\u7537");
                        } else {
                            PrefsHelper.putValue(this, "sex", "\u5973");
                        }
                        PrefsHelper.putValue(this, "weight", weight);
                        PrefsHelper.putValue(this, "birth", birth);
                        // The picture is downloaded and saved on this same thread before message
                        // 12 goes out, so the handler can already read the new "head" path. A
                        // failed download leaves the old path in place.
                        getUrlImage(AppConfig.IMAGE_URL + photo);
                        Message message = new Message();
                        message.what = 12;
                        mHandler.sendMessage(message);
                    } else if (code.equals("30000")) {
                        // getInt throws JSONException if "androidVersion" is absent or not
                        // numeric. In that case no version is stored and no 30000 message is sent.
                        int version = result.getJSONObject("data").getInt("androidVersion");
                        LogUtil.i("version == " + version);
                        PrefsHelper.putValue(this, "appVersion", version);
                        Message message = new Message();
                        message.what = 30000;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reader and connection are released only on the 200 path. The early return
                // keeps the 404 message from also being sent.
                reader.close();
                connection.disconnect();
                return;
            }
            Message message = new Message();
            message.what = 404;
            mHandler.sendMessage(message);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
            e.printStackTrace();
        } catch (Exception e) {}
    }

    final void showToast(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the sleep-day and daily-stats fragments are added at start. The target and profile
     * fragments are first attached by replace in onCheckedChanged.
     */
    private void initFragments() {
        // The fragments are freshly constructed here, so both isAdded checks are false and both
        // fragments go into R.id.layout. The daily stats fragment is added second and so sits
        // above the sleep day fragment.
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        dailyStatsFragment = new DailyStatsFragment();
        sleepDayFragment = new SleepDayFragment();
        sleepTargetFragment = new SleepTargetFragment();
        profileFragment = new ProfileFragment();
        fragmentTransaction = getFragmentManager().beginTransaction();
        if (!sleepDayFragment.isAdded()) {
            fragmentTransaction.add(R.id.layout, sleepDayFragment);
        }
        if (!dailyStatsFragment.isAdded()) {
            fragmentTransaction.add(R.id.layout, dailyStatsFragment);
        }
        fragmentTransaction.commit();
    }

    static boolean isNotificationListenerEnabled(Context context) {
        String packageName = context.getPackageName();
        // The setting holds flattened component names joined by ':'. For example,
        // "a.b/a.b.S:c.d/c.d.T" checked for package "c.d" fails on the first entry and returns
        // true on the second. A null or empty setting, or a name that cannot be parsed, counts as
        // not enabled.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(listeners)) {
            String[] names = listeners.split(":");
            for (int index = 0; index < names.length; index++) {
                ComponentName name = ComponentName.unflattenFromString(names[index]);
                if (name != null && TextUtils.equals(packageName, name.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The negative button only dismisses the dialog; the positive one is handled by
     * ApkDownloadDialogListener. This builds views, so call it on the main thread.
     */
    final void showUpgradeDialog() {
        TextView view = new TextView(this);
        // A fixed prompt text. Its padding is 40 px on the left, top and right, and 0 at the
        // bottom.
        view.setText("\u53d1\u73b0\u65b0\u7248\u672c,\u662f\u5426\u5347\u7ea7?");
        view.setPadding(40, 40, 40, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton(getString(R.string.negative), null);
        builder.setPositiveButton(getString(R.string.positive), new ApkDownloadDialogListener(this));
        builder.show();
    }

    /**
     * Makes sure today's step row and sleep row exist for the stored account and device, then
     * starts the user info request. Dates use the yyyy_MM_dd pattern, so this needs dayFormat and
     * the context field from onCreate. A row is inserted when no row has today's date, or when
     * rows exist but none matches both account and device. So another user or band on the same day
     * gets its own row.
     */
    final void saveDailyRecords() {
        String deviceId = (String) PrefsHelper.getValue(this, "deviceID", "");
        String account = (String) PrefsHelper.getValue(this, "acount", "");
        String today = dayFormat.format(Calendar.getInstance().getTime());
        if (stepAndKmDao.existsOnDate(today.trim())) {
            ArrayList records = stepAndKmDao.queryByDate(new String[]{today});
            int matches = 0;
            for (int index = 0; index < records.size(); index++) {
                StepRecord record = (StepRecord) records.get(index);
                if (record.getAcount().equals(account) && record.getDeviceId().equals(deviceId)) {
                    matches++;
                }
            }
            if (matches == 0) {
                StepRecord record = new StepRecord();
                record.setDate(today);
                // The calorie target falls back to 400 and the sleep target below to 48 when the
                // preference is unset. Both counts start at 0.
                record.setCalTarget((Integer) PrefsHelper.getValue(context, "calorie_tar", 400));
                record.setCalCount(0);
                record.setDeviceId(deviceId);
                record.setAcount(account);
                stepAndKmDao.insert(record);
            }
        } else {
            StepRecord record = new StepRecord();
            record.setDate(today);
            record.setCalTarget((Integer) PrefsHelper.getValue(context, "calorie_tar", 400));
            record.setCalCount(0);
            record.setDeviceId(deviceId);
            record.setAcount(account);
            stepAndKmDao.insert(record);
        }
        if (sleepDao.existsOnDate(today.trim())) {
            ArrayList records = sleepDao.queryByDate(new String[]{today});
            int matches = 0;
            for (int index = 0; index < records.size(); index++) {
                SleepRecord record = (SleepRecord) records.get(index);
                if (record.getAcount().equals(account) && record.getDeviceId().equals(deviceId)) {
                    matches++;
                }
            }
            if (matches == 0) {
                SleepRecord record = new SleepRecord();
                record.setDate(today);
                record.setTarSleep((Integer) PrefsHelper.getValue(context, "sleepTime_tar", 48));
                record.setAllSleep(0);
                record.setDeviceId(deviceId);
                record.setAcount(account);
                sleepDao.insert(record);
            }
        } else {
            SleepRecord record = new SleepRecord();
            record.setDate(today);
            record.setTarSleep((Integer) PrefsHelper.getValue(context, "sleepTime_tar", 48));
            record.setAllSleep(0);
            record.setDeviceId(deviceId);
            record.setAcount(account);
            sleepDao.insert(record);
        }
        // The request object is filled in completely before UserInfoTask's thread is started.
        userInfoRequest = new JSONObject();
        try {
            userInfoRequest.put("action", "users.userinfo");
            userInfoRequest.put("apptype", AppConfig.platform);
            userInfoRequest.put("appkey", AppConfig.apiSecret);
            userInfoRequest.put("token", PrefsHelper.getValue(this, "token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new UserInfoTask(this)).start();
    }

    /**
     * Blocks the calling thread. There is a 6 second connect timeout but no read timeout. Any
     * exception returns null and leaves the saved picture untouched.
     */
    public Bitmap getUrlImage(String url) {
        LogUtil.d("getUrlImage", "getUrlImage");
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // A reply that is no picture keeps the head picture there is.
            if (bitmap != null) {
                saveBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public String getContactName(Context context, String number) {
        Cursor cursor = context.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "data1 = ?", new String[]{number}, null);
        String name;
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("display_name"));
            cursor.close();
        } else {
            name = "";
            cursor.close();
        }
        return name;
    }

    public void registerReceivers() {
        // Custom app actions are registered with RECEIVER_NOT_EXPORTED, so only broadcasts sent
        // from inside this app reach actionReceiver through this filter. The system pairing and
        // download-complete actions are registered separately on the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("0x02_cmd");
        filter.addAction("0x50_cmd");
        filter.addAction("0x51_cmd");
        filter.addAction("0x52_cmd");
        filter.addAction("0x53_cmd");
        filter.addAction("0x5c");
        filter.addAction("0x5C_cmd");
        filter.addAction("0x5D_cmd");
        filter.addAction("0x5E_cmd");
        filter.addAction("0x5F_cmd");
        filter.addAction("0x58");
        filter.addAction("0x58_cmd");
        filter.addAction("0x59_cmd");
        filter.addAction("0x5A_cmd");
        filter.addAction("0x5B_cmd");
        filter.addAction("0xF0_cmd");
        filter.addAction("0xF1_cmd");
        filter.addAction("0x72_cmd");
        filter.addAction("0xF2_cmd");
        filter.addAction("0x73_cmd");
        filter.addAction("0xF3_cmd");
        filter.addAction("0x0E_cmd");
        filter.addAction("0x0F_cmd");
        filter.addAction("connect_success");
        filter.addAction("dis_connect_succeed");
        filter.addAction("drop_out");
        filter.addAction("unBind_success");
        filter.addAction("0x6D_cmd");
        filter.addAction("0x6E_cmd");
        filter.addAction("0xCD_cmd");
        filter.addAction("0xCE_cmd");
        filter.addAction("0xF4_cmd");
        filter.addAction("0x82_cmd");
        filter.addAction("0xDH_cmd");
        filter.addAction("disconnect_device");
        filter.addAction("reconnect_device");
        filter.addAction("device_notfound");
        filter.addAction("user_info");
        filter.addAction("start_timing");
        filter.addAction("firmware_update");
        filter.addAction("getVersion_cmd");
        filter.addAction("restart_t2up");
        registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        systemFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(actionReceiver, systemFilter);
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        phoneFilter.addAction("android.intent.action.PHONE_STATE");
        // The three TelephonyManager.EXTRA_STATE_* constants are added as action names. Only the
        // NEW_OUTGOING_CALL and PHONE_STATE actions are broadcast names the system sends.
        phoneFilter.addAction(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneFilter.addAction(TelephonyManager.EXTRA_STATE_IDLE);
        phoneFilter.addAction(TelephonyManager.EXTRA_STATE_RINGING);
        registerReceiver(phoneReceiver, phoneFilter);
        IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, smsFilter);
    }

    public void saveBitmap(Bitmap bitmap) {
        LogUtil.d("getUrlImage", "saveBitmap");
        // Clearing the folder first keeps just one head picture on storage. The file name comes
        // from the current time in milliseconds, and its path is stored under "head" only after
        // the JPEG, at quality 100, has been written and closed.
        File dir = new File("/sdcard/T2_user_data/user_head/");
        if (dir.exists()) {
            deleteDir(dir);
            dir.mkdirs();
        } else {
            dir.mkdirs();
        }
        File file = new File("/sdcard/T2_user_data/user_head/", System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            PrefsHelper.putValue(this, "head", file.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 goes to bleManager.onActivityResult and 2 to bleManager.onEnableResult.
        // Each case also writes a warning log, and any other code is only logged.
        switch (requestCode) {
            case 1:
                bleManager.onActivityResult(resultCode, data);
                LogUtil.w("tag", "wrong request code 1 == " + requestCode);
                break;
            case 2:
                bleManager.onEnableResult(resultCode, data);
                LogUtil.w("tag", "wrong request code 2 == " + requestCode);
                break;
            default:
                LogUtil.w("tag", "wrong request code 3 == " + requestCode);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each choice replaces whatever fragment is in R.id.layout. The daily stats and sleep day
        // tabs also reset the static counters and refresh their fragment right after commit. The
        // profile tab additionally sends command 02 to the device through bleManager.
        switch (checkedId) {
            case R.id.radio1:
                {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layout, dailyStatsFragment);
                    fragmentTransaction.commit();
                    currentMode = 0;
                    selectedIndex = 0;
                    timerCount = 0;
                    dailyStatsFragment.reload();
                    break;
                }
            case R.id.radio3:
                {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layout, sleepDayFragment);
                    fragmentTransaction.commit();
                    currentMode = 2;
                    selectedIndex = 0;
                    timerCount = 0;
                    sleepDayFragment.layoutCharts();
                    sleepDayFragment.refreshChart();
                    break;
                }
            case R.id.radio4:
                {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layout, sleepTargetFragment);
                    fragmentTransaction.commit();
                    break;
                }
            case R.id.radio5:
                {
                    currentMode = 4;
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layout, profileFragment);
                    fragmentTransaction.commit();
                    bleManager.sendCommand02();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        context = this;
        // These replace the instances created by the static initializers above, so the DAOs closed
        // in a previous onDestroy are not reused.
        calorieDao = new CalorieDao();
        sleepDao = new SleepDao();
        sleepHourDao = new SleepHourDao();
        stepAndKmDao = new StepAndKmDao();
        guideImage = (ImageView) findViewById(R.id.image_guide);
        logoImage = (ImageView) findViewById(R.id.imageView1);
        // Both threads start before the date formats and bleManager below exist. Work in them that
        // uses those fields can run before they are set.
        new Thread(new StartupTask(this)).start();
        new Thread(new AppVersionTask(this)).start();
        dayFormat = new SimpleDateFormat("yyyy_MM_dd");
        shortDayFormat = new SimpleDateFormat("yy_MM_dd");
        yearFormat = new SimpleDateFormat("yyyy");
        isoDayFormat = new SimpleDateFormat("yyyy-MM-dd");
        bleManager = new UartManager(this);
        bindView = findViewById(R.id.toBind_view);
        mainLayout = (RelativeLayout) findViewById(R.id.main_activity_layout);
        guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
        connectButton = (Button) findViewById(R.id.dev_select_btn_connect);
        connectButton.setOnClickListener(new ConnectClickListener(this));
        initFragments();
        timer = new Timer();
        timerTask = new CircleProgressTask(this);
        // CircleProgressTask runs on the Timer's own thread, not the main thread. It runs first immediately,
        // then with 10 ms between runs.
        timer.schedule(timerTask, 0L, 10L);
        defaultRadio = (RadioButton) findViewById(R.id.radio4);
        // Receivers are registered last, after bleManager, the fragments and the timer exist.
        // Broadcasts handled by actionReceiver can therefore use all of them.
        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further CircleProgressTask runs before the DAOs they might
        // use are closed.
        timer.cancel();
        calorieDao.close();
        sleepDao.close();
        sleepHourDao.close();
        stepAndKmDao.close();
        bleManager.unbindUartService();
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. These calls rely on registerReceivers having run in onCreate.
        unregisterReceiver(actionReceiver);
        unregisterReceiver(phoneReceiver);
        unregisterReceiver(smsReceiver);
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, the back key included, first sends the user to the home screen. The key is
        // then still passed to the default handling, whose result is returned.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        bleManager.onResume();
        // Without notification listener access, the "allow_remind" preference is forced to false
        // on each resume. It is never set back to true here.
        notificationAccess = isNotificationListenerEnabled(this);
        if (!notificationAccess) {
            PrefsHelper.putValue(context, "allow_remind", false);
        }
    }

    /**
     * Checking radio4 fires onCheckedChanged and shows sleepTargetFragment. If radio4 is already
     * checked, nothing changes.
     */
    public void toSet(View view) {
        defaultRadio.setChecked(true);
    }
}
