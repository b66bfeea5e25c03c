/*
 * A profile screen that shows stored user data and lets the user change the head image, nickname,
 * sex, weight, height and birth date. onCreate lays out the head image, binds views and
 * loadUserInfo fills them from the "data" preferences. Clicks open dialogs or wheel pickers whose
 * listener objects receive this activity and reach its package-private fields (sex, pickerType,
 * wheelView, pickerDialog, birthDialog, year, month, day). A new head image comes from the camera
 * (request 1) or gallery (request 2), goes through a 1:1 crop (request 3), is saved by saveHead
 * and uploaded with HttpUtil. updateUserInfo gathers stored values into requestJson and starts
 * UpdateUserInfoTask; postJson turns the server's code into handler messages.
 */
package com.lanvilin.t2up.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;
import com.lanvilin.t2up.net.HttpUtil;
import com.lanvilin.t2up.view.CircularImage;
import com.lanvilin.t2up.wheelpicker.WheelAdapter;
import com.lanvilin.t2up.wheelpicker.WheelView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends Activity implements View.OnClickListener {

	private RequestHandle uploadTask;
	private RequestParams uploadParams;
	private LinearLayout headLayout;
	private LinearLayout nameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout weightLayout;
	private RelativeLayout heightLayout;
	private RelativeLayout birthLayout;

	TextView nameText;
	TextView maleText;
	TextView femaleText;
	TextView weightText;
	TextView heightText;
	TextView birthText;
	private ImageView returnButton;
	private CircularImage headImage;
	/**
	 * Set only by the camera branch of onActivityResult, so it stays null until a camera result
	 * has arrived.
	 */
	private File tempPhotoFile;
	private Bitmap headBitmap;

	/**
	 * Filled after a crop from the path saveHead stored under head, and sent as the upload's
	 * photo.
	 */
	private File headFile;
	private String tempFileName = "ceshi.jpg";

	/**
	 * onClick sets this back to 男 each time the sex dialog opens, so an earlier choice is not
	 * carried into a new dialog.
	 */
	String sex = "男";
	private int halfScreenHeight;
	private int unit;
	WheelView wheelView;
	AlertDialog pickerDialog;

	private RadioGroup sexGroup;

	/**
	 * Sizes match the fill loops: heights 100 to 200 inclusive are 101 entries, weights 30 to 149
	 * are 120 entries.
	 */
	private String[] heightItems = new String[101];
	private String[] weightItems = new String[120];

	/**
	 * 0 while the weight picker is open, 1 for height; set in onClick.
	 */
	int pickerType;
	/**
	 * Set to this in onCreate; saveHead and onActivityResult read preferences through it, so they
	 * depend on onCreate having run.
	 */
	Context context;

	AlertDialog birthDialog;
	private DatePicker datePicker;
	private Button birthCancelButton;
	private Button birthConfirmButton;
	Calendar calendar = Calendar.getInstance();

	// 获取当前的年，月，日
	int year = calendar.get(Calendar.YEAR);
	/**
	 * Calendar.MONTH counts from 0, which is the form DatePicker.init expects, so month is passed
	 * on unchanged; all three are read once, when the activity object is built.
	 */
	int month = calendar.get(Calendar.MONTH);
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	JSONObject requestJson;

	/**
	 * Receives what 9000, 9001 or 9002 for recognised server codes and what 1 for an I/O failure
	 * from postJson.
	 */
	private Handler handler = new InfoActivityHandler(this);

	private void loadUserInfo() {
		SharedPreferences info = getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// 加载头像
		if (info.getString("head", "").equals("")) {

		} else {
			Uri uri = Uri.parse(info.getString("head", ""));
			headImage.setImageURI(uri);
		}

		// 加载昵称
		nameText.setText(info.getString("name", "用户名"));

		// 加载性别
		if (info.getString("sex", "").equals("男")) {
			femaleText.setTextColor(Color.GRAY);
			maleText.setTextColor(Color.BLACK);
		} else if (info.getString("sex", "").equals("女")) {
			femaleText.setTextColor(Color.BLACK);
			maleText.setTextColor(Color.GRAY);
		}

		// 加载体重
		weightText.setText(info.getString("weight", "") + "kg");

		// 加载身高
		heightText.setText(info.getString("height", "") + "cm");

		// 加载生日
		birthText.setText(info.getString("birth", ""));
	}

	/**
	 * 剪切图片
	 */
	private void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		// With return-data the cropped 250x250 bitmap comes back in the result's extras under
		// data, which onActivityResult reads for request code 3.
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity
		startActivityForResult(intent, 3);
	}

	// 上传头像
	private void uploadImage(RequestParams params) {
		// The returned handle is kept in uploadTask; AvatarUploadHandler gets this activity for
		// the reply.
		uploadTask = HttpUtil.request(AppConfig.apiUrl + "upload.jsp", params,
				new AvatarUploadHandler(InfoActivity.this));
	}

	// gives the helper classes of this screen access to the private showToast
	static void showToastFor(InfoActivity activity, String toastMsg) {
		activity.showToast(toastMsg);
	}

	// show Toast
	private void showToast(String toastMsg) {
		Toast.makeText(InfoActivity.this, toastMsg, Toast.LENGTH_LONG).show();
	}

	/**
	 * post json
	 */
	final void postJson(JSONObject requestJson, String method) {

		String typeToString = requestJson.toString();
		LogUtil.logInfo("typeToString", "typeToString= " + typeToString);
		// One body per call, so replies of requests running at once stay apart.
		String responseBody = "null";
		try {
			URL url = new URL(AppConfig.apiUrl + method);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Connecting and reading each wait at most 15 s.
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(15000);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Authorization", AppConfig.apiUrl + method);
			conn.setRequestProperty("Content-Length",
					String.valueOf(typeToString.getBytes().length));

			conn.setDoOutput(true);
			// Written before getResponseCode, since asking for the status sends the request and
			// closes the body for writing.
			conn.getOutputStream().write(typeToString.getBytes());
			LogUtil.logInfo("typeToString", typeToString);
			if (conn.getResponseCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line = null;
				while ((line = br.readLine()) != null) {
					// responseBody starts as "null", so the body follows those four characters. The
					// check below removes them before parsing.
					responseBody = responseBody + line;
				}

				JSONObject jsonResponse;
				try {
					String responseNull;
					// For example a reply {"code":"29001"} is held as null{"code":"29001"}; the
					// prefix matches, so substring(4) parses the JSON itself.
					responseNull = responseBody.substring(0, 4);
					if (responseNull.equals("null")) {
						jsonResponse = new JSONObject(
								responseBody.substring(4));
					} else {
						jsonResponse = new JSONObject(responseBody);
					}

					String code = jsonResponse.getString("code");
					// 29000, 29001 and 29002 become what 9000, 9001 and 9002; any other code sends
					// nothing.
					if (code.equals("29000")) {
						Message msg = new Message();
						msg.what = 9000;
						handler.sendMessage(msg);
					} else if (code.equals("29001")) {
						Message msg = new Message();
						msg.what = 9001;
						handler.sendMessage(msg);
					} else if (code.equals("29002")) {
						Message msg = new Message();
						msg.what = 9002;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				br.close();
				conn.disconnect();
			} else {
				// runOnUiThread lets the toast be shown even when postJson is called from a worker
				// thread.
				runOnUiThread(() -> showToast("连接失败!"));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// MalformedURLException and ProtocolException are subclasses of IOException but are
			// caught first, so only other I/O failures send what 1.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * Display.getWidth and getHeight are deprecated, hence the suppression; the picker fills a
	 * wheel with params and shows it in a full-width dialog at the bottom of the screen.
	 */
	@SuppressWarnings("deprecation")
	private void showPicker(final String[] params) {
		View popView = LayoutInflater.from(InfoActivity.this).inflate(
				R.layout.pop_menu, null);
		WheelView wv = (WheelView) popView.findViewById(R.id.timeWheel);
		wheelView = wv;
		wheelView.setAdapter(new WheelAdapter(params));// 设置显示数据

		// Both branches select index 0, so the wheel starts at 30 for weight and 100 for height.
		if (pickerType == 0) {
			wheelView.setCurrentItem(0);// 初始化时显示的数据
		} else if (pickerType == 1) {
			wheelView.setCurrentItem(0);
		}
		// Cyclic scrolling wraps from the last entry back to the first, e.g. from 149 to 30 for
		// weight.
		wheelView.setCyclic(true);// 可循环滚动

		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		View cancel = popView.findViewById(R.id.btnCancel);
		cancel.setOnClickListener(new DismissIfShowingListener(this));

		View confirm = popView.findViewById(R.id.btnConfirm);
		// The confirm listener gets the same array the wheel shows.
		confirm.setOnClickListener(new PickerConfirmListener(this, params));
		pickerDialog = new AlertDialog.Builder(this).create();
		// show() comes before the window is changed, because an AlertDialog builds its own layout
		// when first shown and would replace content set earlier.
		pickerDialog.show();
		WindowManager.LayoutParams wmlp = pickerDialog.getWindow()
				.getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		// Full display width, height that wraps the wheel, pinned to the bottom edge.
		wmlp.width = width;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.BOTTOM;
		Window window = pickerDialog.getWindow();
		window.setAttributes(wmlp);
		window.setContentView(popView);

		pickerDialog.getWindow().setContentView(popView);
	}

	/**
	 * The return button and head image are bound in onCreate instead; every row here routes its
	 * click to onClick.
	 */
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.info_head_ll);
		nameLayout = (LinearLayout) findViewById(R.id.info_name_ll);
		sexLayout = (RelativeLayout) findViewById(R.id.info_sex_ll);
		weightLayout = (RelativeLayout) findViewById(R.id.info_weight_ll);
		heightLayout = (RelativeLayout) findViewById(R.id.info_height_ll);
		birthLayout = (RelativeLayout) findViewById(R.id.info_birth_ll);

		headLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		weightLayout.setOnClickListener(this);
		heightLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.tv_info_name);
		maleText = (TextView) findViewById(R.id.tv_info_sex_male);
		femaleText = (TextView) findViewById(R.id.tv_info_sex_female);
		weightText = (TextView) findViewById(R.id.tv_info_weight);
		heightText = (TextView) findViewById(R.id.tv_info_height);
		birthText = (TextView) findViewById(R.id.tv_info_birth);
	}

	private void showBirthPicker() {
		View popView = LayoutInflater.from(InfoActivity.this).inflate(
				R.layout.pop_birth, null);
		birthCancelButton = (Button) popView.findViewById(R.id.birth_btnCancel);
		birthCancelButton.setOnClickListener(new DismissDialogListener(this));

		birthConfirmButton = (Button) popView
				.findViewById(R.id.birth_btnConfirm);
		birthConfirmButton.setOnClickListener(new BirthConfirmListener(this));

		datePicker = (DatePicker) popView.findViewById(R.id.birth_datePicker);
		// No date after the current moment can be chosen.
		datePicker.setMaxDate(System.currentTimeMillis());
		// The picker opens on the year, month and day fields, which start at the date the activity
		// was created.
		datePicker.init(year, month, day, new DateChangedListener(this));

		birthDialog = new AlertDialog.Builder(this).create();
		birthDialog.show();
		WindowManager.LayoutParams wmlp = birthDialog.getWindow()
				.getAttributes();
		int width = getWindowManager().getDefaultDisplay().getWidth();

		wmlp.width = width;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		Window window = birthDialog.getWindow();
		window.setAttributes(wmlp);
		window.setContentView(popView);

		birthDialog.getWindow().setContentView(popView);
	}

	/* 检查SD卡是否存在 */
	private boolean isSdCardMounted() {
		// External storage counts as present only when its state is exactly MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private void showNameDialog() {

		final EditText et = new EditText(this);
		et.setFocusable(true);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// A null listener on the negative button just closes the dialog; the confirm listener gets
		// the EditText so it can read the typed nickname.
		dialog.setTitle("请输入昵称").setView(et)
				.setNegativeButton(getString(R.string.negative), null);

		dialog.setPositiveButton(getString(R.string.positive),
				new NicknameConfirmListener(this, et));
		dialog.show();
	}

	private void showHeadDialog() {

		View popView = this.getLayoutInflater().inflate(R.layout.dialog_head,
				(ViewGroup) findViewById(R.id.head_dialog));

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// This dialog has only a negative button; camera and gallery below have the public (View)
		// form that a layout onClick attribute needs.
		dialog.setTitle("请选择").setView(popView)
				.setNegativeButton(getString(R.string.negative), null);
		dialog.show();

	}

	private void showSexDialog() {

		View popView = this.getLayoutInflater().inflate(R.layout.dialog_sex,
				(ViewGroup) findViewById(R.id.sex_dialog));

		sexGroup = (RadioGroup) popView.findViewById(R.id.info_rg_sex);
		// Radio changes go to SexCheckedListener and the positive button to SexConfirmListener,
		// both holding this activity.
		sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择性别").setView(popView)
				.setNegativeButton(getString(R.string.negative), null);
		dialog.setPositiveButton(getString(R.string.positive),
				new SexConfirmListener(this));
		dialog.show();
	}

	private void initWeightItems() {
		for (int i = 30; i < 150; i++) {
			// Value i lands at index i - 30, so 30 is at 0 and 149 at 119; the fill gives the same
			// contents on every call.
			weightItems[i - 30] = Integer.toString(i);
		}
	}

	private void initHeightItems() {
		for (int i = 100; i < 201; i++) {
			heightItems[i - 100] = Integer.toString(i);
		}
	}

	/**
	 * All values come from PrefsHelper at call time, so preferences must be updated before this is
	 * called; the nickname goes under the key ninkname, read from name.
	 */
	final void updateUserInfo() {
		requestJson = new JSONObject();
		try {
			requestJson.put("action", "users.updateUserinfo");
			requestJson.put("apptype", AppConfig.platform);
			requestJson.put("appkey", AppConfig.apiSecret);
			requestJson.put("token",
					(String) PrefsHelper.getValue(InfoActivity.this, "token", ""));
			requestJson.put("birth",
					(String) PrefsHelper.getValue(InfoActivity.this, "birth", ""));
			requestJson.put("height",
					(String) PrefsHelper.getValue(InfoActivity.this, "height", ""));
			requestJson.put("ninkname",
					(String) PrefsHelper.getValue(InfoActivity.this, "name", ""));
			// 男 is sent as 1 and 女 as 2; any other stored value leaves the sex key out.
			if (((String) PrefsHelper.getValue(InfoActivity.this, "sex", ""))
					.equals("男")) {
				requestJson.put("sex", "1");
			} else if (((String) PrefsHelper.getValue(InfoActivity.this, "sex",
					"")).equals("女")) {
				requestJson.put("sex", "2");
			}
			requestJson.put("weight",
					(String) PrefsHelper.getValue(InfoActivity.this, "weight", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request itself runs on a worker thread, with this activity passed to
		// UpdateUserInfoTask.
		Thread getCode2Request = new Thread(new UpdateUserInfoTask(
				InfoActivity.this));
		getCode2Request.start();
	}

	public void saveHead(Bitmap bitmap) {
		File file = new File("/sdcard/T2_user_data/user_head/");
		if (!file.exists()) {
			file.mkdirs();
		}

		// The previous image named by the head preference is removed, so repeated saves do not
		// pile up files in the folder.
		File oldFile = new File((String) PrefsHelper.getValue(context, "head",
				""));
		if (oldFile.exists()) {
			oldFile.delete();
		}

		// The current time in milliseconds gives every save a new file name.
		File newFile = new File("/sdcard/T2_user_data/user_head/",
				System.currentTimeMillis() + ".jpg");

		try {
			FileOutputStream out = null;
			out = new FileOutputStream(newFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// The head preference is updated only after the compress, flush and close all succeed.
			PrefsHelper.putValue(InfoActivity.this, "head", newFile.getPath());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* 从相机获取图片 */
	public void camera(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (isSdCardMounted()) {
			// When storage is mounted the camera writes the full photo to temp_photo.jpg in the
			// external storage root, the same file onActivityResult looks for under request code
			// 1.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "temp_photo.jpg")));
		}
		startActivityForResult(intent, 1);
	}

	/* 从相册获取图片 */
	public void gallery(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 2 sends the picked image's Uri to cropImage in onActivityResult.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 camera, 2 gallery, 3 crop result; each of the first two feeds
		// cropImage, which comes back as 3.
		if (requestCode == 2) { // 调用相册
			if (data != null) {
				cropImage(data.getData());
			}
		} else if (requestCode == 1) {
			if (isSdCardMounted()) {
				// 从文件中创建uri
				tempPhotoFile = new File(
						Environment.getExternalStorageDirectory(),
						"temp_photo.jpg");
				// Cropping starts only if the camera actually wrote the temp file.
				if (tempPhotoFile.exists()) {
					cropImage(Uri.fromFile(tempPhotoFile));

				}
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestCode == 3 && data != null) { // 取得裁剪后的图片; a cancelled crop uploads nothing
			try {
				Bundle extras = data.getExtras();
				headBitmap = extras.getParcelable("data");
				saveHead(headBitmap);
				headImage.setImageBitmap(headBitmap);
				// After a gallery pick tempPhotoFile can be null; the delete is last in the try,
				// so saving and showing the image have already happened when the catch takes over.
				tempPhotoFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reads back the path saveHead just stored, or the earlier one if that save failed.
			headFile = new File((String) PrefsHelper.getValue(context, "head",
					""));

			uploadParams = new RequestParams();
			try {
				uploadParams.put("action", "users.upload");
				uploadParams.put("apptype", AppConfig.platform);
				uploadParams.put("appkey", AppConfig.apiSecret);
				uploadParams.put("token",
						(String) PrefsHelper.getValue(context, "token", ""));
				// RequestParams.put with a File throws FileNotFoundException when the file is
				// absent; that is caught and the upload is still sent without the photo.
				uploadParams.put("photo", headFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// 请求上传任务
			uploadImage(uploadParams);
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_return:
			finish();
			break;

		case R.id.info_head_ll:
			showHeadDialog();
			break;

		case R.id.info_name_ll:
			showNameDialog();
			break;

		case R.id.info_sex_ll:
			sex = "男";
			showSexDialog();
			break;

		case R.id.info_weight_ll:
			initWeightItems();
			showPicker(weightItems);
			// Marks the open picker as weight; it is assigned after the dialog is already showing.
			pickerType = 0;
			break;

		case R.id.info_height_ll:
			initHeightItems();
			showPicker(heightItems);
			// Marks the open picker as height, again after the dialog is showing.
			pickerType = 1;
			break;

		case R.id.info_birth_ll:
			showBirthPicker();
			break;

		}

	}

	/** * 生命周期开始 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_info);
		context = this;
		// Sizes scale with the screen: a 1920-pixel-high display gives 960, and unit 960 / 20 =
		// 48.
		halfScreenHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
		unit = halfScreenHeight / 20;

		returnButton = (ImageView) findViewById(R.id.info_return);
		returnButton.setOnClickListener(this);

		headImage = (CircularImage) findViewById(R.id.ci_head);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				unit * 3, unit * 3);
		// With unit 48 the head image is 144 by 144 pixels with a 24-pixel top margin.
		params2.setMargins(0, (int) (unit * 0.5F), 0, 0);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		headImage.setLayoutParams(params2);

		initViews();
		// loadUserInfo must follow initViews and the headImage binding above, because it writes
		// into those views.
		loadUserInfo();
	}
}
