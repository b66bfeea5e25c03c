/*
 * Runs the multi-page sign-up flow. A shared step counter picks which of five pages is visible,
 * from height (0) through sex, weight and birthday to the account form (4). The scroll views and
 * listeners fill in height, weight and birth date, and the form fields are checked before a JSON
 * request goes out. Network calls run on worker threads through postJson, which turns each server
 * reply into a numbered message for SettingMessageHandler. The handler then updates toasts, the
 * loading dialog and the captcha countdown on the UI thread.
 */
package com.lanvilin.t2up.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.util.LogUtil;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.config.AppConfig;
import com.lanvilin.t2up.view.Day_ObservableHorizontalScrollView;
import com.lanvilin.t2up.view.Day_View;
import com.lanvilin.t2up.view.Height_View;
import com.lanvilin.t2up.view.LoadingDialogs;
import com.lanvilin.t2up.view.Month_ObservableHorizontalScrollView;
import com.lanvilin.t2up.view.Month_View;
import com.lanvilin.t2up.view.ObservableScrollView;
import com.lanvilin.t2up.view.Weight_ObservableHorizontalScrollView;
import com.lanvilin.t2up.view.Weight_View;
import com.lanvilin.t2up.view.Year_ObservableHorizontalScrollView;
import com.lanvilin.t2up.view.Year_View;
import com.lanvilin.t2up.welcomepage.WelcomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the next, back, captcha and complete buttons, and
 * onClick tells them apart by view id.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
/*
 * * 设置页面（包括注册）类 
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	/**
	 * 
	 * 各个步骤对应的页面
	 * 
	 */
	private RelativeLayout heightPage, sexPage, weightPage, birthdayPage,
			infoPage;
	/**
	 * 获取注册验证码的按钮
	 */
	Button captchaButton;
	/**
	 * 用户名编辑框
	 */
	private EditText usernameEdit;
	
	// Layout unit in pixels, one twentieth of half the screen height; set in initNavigation and
	// used by every other init method for padding, margins and widths.
	int unitSize;

	// Days in the selected month (28 to 31), kept by refreshDays and read by resizeDayView to size
	// the day ruler.
	private int maxDay = 31;

	// The current calendar year, set in onCreate before initYear passes it to the year view as its
	// upper bound.
	private int maxYear;

	Weight_ObservableHorizontalScrollView weightScrollView;
	Weight_View weightView;
	Day_ObservableHorizontalScrollView dayScrollView;
	Day_View dayView;
	Month_ObservableHorizontalScrollView monthScrollView;
	Month_View monthView;
	Year_ObservableHorizontalScrollView yearScrollView;
	Year_View yearView;
	ObservableScrollView heightScrollView;
	Height_View heightView;

	/**
	 * 完成设置信息按钮
	 */
	private Button completeButton;
	/**
	 * 箭头
	 */
	private ImageView arrowView, horiArrowView;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	private RadioGroup sexGroup;
	/**
	 * 前进动画
	 */
	Animation nextAnimation;

	/**
	 * 下一步按钮
	 */
	private Button nextButton;
	
	// Half the default display height in pixels, the base from which unitSize is derived.
	private int halfScreenHeight;

	EditText mailEdit;
	/**
	 * 密码编辑框
	 */
	private EditText passwordEdit;
	/**
	 * 确认密码编辑框
	 */
	private EditText confirmEdit;
	/**
	 * 验证码编辑框
	 */
	private EditText captchaEdit;
	
	private SimpleDateFormat dateFormat;

	private Date date;

	// 2 when the mail field passes isValidEmail, 0 otherwise; only the non-zero test is used.
	private int mailCheckResult;

	// Current page index from 0 to 4. It is raised by the next button and lowered by goBackStep,
	// and every visibility switch reads it.
	private AtomicInteger pageStep = new AtomicInteger(0);

	// Maps the mail field to 2 if it matches isValidEmail and 0 if not, so callers only test for
	// non-zero.
	private int checkMailType() {
		int result = 0;
		if (isValidEmail(mailEdit.getText().toString())) {
			result = 2;
		}
		return result;
	}

	/**
	 * 
	 * @param japanese
	 * @return 归整为两位的字符串
	 */
	private String formatDigits(int japanese) {
		// Pads 1 to 9 with a leading zero, so 7 becomes "07". Values of 10 and up, 0 and negatives
		// come back as plain decimal text, so 12 stays "12".
		String formatDay = japanese + "";
		if (japanese == 1 || japanese == 2 || japanese == 3 || japanese == 4
				|| japanese == 5 || japanese == 6 || japanese == 7
				|| japanese == 8 || japanese == 9) {
			formatDay = "0" + japanese;
		}
		return formatDay;
	}

	// Drives the captcha countdown. It is created fresh on each captcha request and cancelled by
	// the handler when the count ends or the account already exists.
	Timer countdownTimer;

	int selectedYear;

	// Month currently chosen on the month ruler; together with selectedYear it decides February's
	// length in refreshDays.
	int selectedMonth = 1;

	private TimerTask countdownTask;

	// Request body shared with the worker task; onClick rebuilds it before each thread is started.
	JSONObject requestJson;

	// Created while the activity is constructed on the main thread, so it binds to the main looper
	// and its handleMessage runs on the UI thread even when postJson is called from a worker.
	Handler messageHandler = new SettingMessageHandler(this);

	/**
	 * 请求服务器方法
	 * 
	 */
	final void postJson(JSONObject params, String json) {
		// Sends params as the POST body to AppConfig.apiUrl plus the given path. It maps the
		// reply's "code" string to a message number and posts that to messageHandler. Any code
		// outside the listed ones posts nothing.
		URL url;
		HttpURLConnection conn;
		String urlText = json;
		String data = params.toString();
		// 服务器返回的内容, one per call, so a code request and a registration running at once keep
		// their replies apart.
		String responseText = "null";

		try {
			// Both timeouts are 10 seconds, so a dead server surfaces as an IOException and a 404
			// message after at most about that long per phase.
			url = new URL(AppConfig.apiUrl + urlText);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Authorization", AppConfig.apiUrl + urlText);
			conn.setRequestProperty("Content-Length",
					String.valueOf(data.getBytes().length));
			conn.setDoOutput(true);
			conn.getOutputStream().write(data.getBytes());
			if (conn.getResponseCode() == 200) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				String line = null;
				// readLine drops line breaks, so a multi-line JSON reply is joined into one string
				// behind the "null" prefix.
				while ((line = reader.readLine()) != null) {
					responseText = responseText + line;
				}
				JSONObject responseJson;
				try {
					// responseText 初始为 "null"，拼接后以 "null" 开头
					if (responseText.substring(0, 4).equals("null")) {
						responseJson = new JSONObject(responseText.substring(4));
					} else {
						responseJson = new JSONObject(responseText);
					}
					String code = responseJson.getString("code");
					// Codes starting 22 answer the verification-code request and become 2000 to
					// 2005. Codes starting 20 answer registration and become 0 to 8. The handler
					// switches on these numbers.
					if (code.equals("22000")) {
						Message message = new Message();
						message.what = 2000;
						messageHandler.sendMessage(message);
					} else if (code.equals("22001")) {
						Message message = new Message();
						message.what = 2001;
						messageHandler.sendMessage(message);
					} else if (code.equals("22002")) {
						Message message = new Message();
						message.what = 2002;
						messageHandler.sendMessage(message);
					} else if (code.equals("22003")) {
						Message message = new Message();
						message.what = 2003;
						messageHandler.sendMessage(message);
					}else if (code.equals("22004")) {
						Message message = new Message();
						message.what = 2003;
						messageHandler.sendMessage(message);
					}else if (code.equals("22005")) {
						Message message = new Message();
						message.what = 2005;
						messageHandler.sendMessage(message);
					} else if (code.equals("20001")) {
						Message message = new Message();
						message.what = 1;
						messageHandler.sendMessage(message);
					} else if (code.equals("20000")) {
						Message message = new Message();
						message.what = 0;
						messageHandler.sendMessage(message);
					} else if (code.equals("20003")) {
						Message message = new Message();
						message.what = 3;
						messageHandler.sendMessage(message);
					} else if (code.equals("20004")) {
						Message message = new Message();
						message.what = 4;
						messageHandler.sendMessage(message);
					} else if (code.equals("20005")) {
						Message message = new Message();
						message.what = 5;
						messageHandler.sendMessage(message);
					} else if (code.equals("20006")) {
						Message message = new Message();
						message.what = 6;
						messageHandler.sendMessage(message);
					} else if (code.equals("20007")) {
						Message message = new Message();
						message.what = 7;
						messageHandler.sendMessage(message);
					} else if (code.equals("20008")) {
						Message message = new Message();
						message.what = 8;
						messageHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					// An unreadable reply is reported like a failed connection, so the loading
					// dialog closes.
					messageHandler.sendEmptyMessage(404);
					e.printStackTrace();
				}
				LogUtil.info("reulse", responseText);
				reader.close();
				conn.disconnect();
			} else {

				// Any HTTP status other than 200 is reported as 404 so the dialog closes and a
				// network error toast is shown.
				Message message = new Message();
				message.what = 404;
				messageHandler.sendMessage(message);
				LogUtil.error("faile", conn.getResponseCode() + "");
			}
		} catch (MalformedURLException e) {
			// Malformed URL and protocol errors only print a trace and send no message, so a
			// loading dialog opened for this request stays up.
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Message message = new Message();
			message.what = 404;
			messageHandler.sendMessage(message);
			e.printStackTrace();
		}
	}

	/**
	 * 邮箱验证
	 * 
	 * @param email
	 *            邮箱地址
	 * @return 是否为邮箱地址
	 */
	public static boolean isValidEmail(String email) {
		String check="^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
	    Pattern regex = Pattern.compile(check);  
	    Matcher matcher = regex.matcher(email);  
		return matcher.matches();
	}

	/**
	 * 初始化导航按钮
	 */
	private void initNavigation() {
		// Must run before the other init methods, since they all size views from unitSize; with a
		// 1920-pixel display, half is 960 and unitSize is 48.
		halfScreenHeight = getWindowManager().getDefaultDisplay()
				.getHeight() / 2;
		unitSize = halfScreenHeight / 20;
		heightPage = (RelativeLayout) this.findViewById(R.id.height_page);

		sexPage = (RelativeLayout) this.findViewById(R.id.sex_page);

		weightPage = (RelativeLayout) this.findViewById(R.id.weight_page);

		birthdayPage = (RelativeLayout) this.findViewById(R.id.birthday_page);

		infoPage = (RelativeLayout) this.findViewById(R.id.info_page);

		nextAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_next);
		nextAnimation.setFillAfter(true);
		nextButton = (Button) this.findViewById(R.id.btn_setting_next);
		nextButton.setOnTouchListener(new AnimationTouchListener(this));
		nextButton.setOnClickListener(this);
		nextButton.setTextColor(Color.RED);
		backButton = (ImageButton) this.findViewById(R.id.btn_pre);
		// The back button is 2 units tall with a 1-unit top and left margin, 96 pixels high with
		// 48-pixel margins in the example above.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 2*unitSize);
		params.setMargins(unitSize, unitSize, 0, 0);
		backButton.setLayoutParams(params);
		backButton.setOnClickListener(this);
	}

	final void showToast(String content) {
		Toast testToast = Toast.makeText(this, content, Toast.LENGTH_LONG);
		testToast.show();
	}

	/**
	 * 初始化注册输入框
	 */
	private void initInputs() {
		usernameEdit = (EditText) this.findViewById(R.id.edit_username);
		mailEdit = (EditText) this.findViewById(R.id.edit_mail);
		captchaEdit = (EditText) this.findViewById(R.id.edit_captcha);
		passwordEdit = (EditText) this.findViewById(R.id.edit_password);
		confirmEdit = (EditText) this.findViewById(R.id.edit_confirm);
		captchaButton = (Button) this.findViewById(R.id.btn_captcha);
		captchaButton.setOnClickListener(this);
		completeButton = (Button) this.findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(this);
	}

	// Shows the page for steps 1 to 4; step 0 is only shown again through goBackStep. The weight
	// scroll runs once per activity because of weightInitCount, while the year scroll is queued
	// again each time step 3 opens.
	private void showStep() {
		if (pageStep.get() == 1) {
			heightPage.setVisibility(View.GONE);
			sexPage.setVisibility(View.VISIBLE);
			weightPage.setVisibility(View.GONE);
			birthdayPage.setVisibility(View.GONE);
			infoPage.setVisibility(View.GONE);
		} else if (pageStep.get() == 2) {
			heightPage.setVisibility(View.GONE);
			sexPage.setVisibility(View.GONE);
			weightPage.setVisibility(View.VISIBLE);
			birthdayPage.setVisibility(View.GONE);
			infoPage.setVisibility(View.GONE);
			if (weightInitCount == 0) {
				weightScrollView.post(new ScrollWeightTask(this));
				weightInitCount++;
			}
		} else if (pageStep.get() == 3) {
			heightPage.setVisibility(View.GONE);
			sexPage.setVisibility(View.GONE);
			weightPage.setVisibility(View.GONE);
			birthdayPage.setVisibility(View.VISIBLE);
			infoPage.setVisibility(View.GONE);
			yearScrollView.post(new ScrollYearTask(this));
		} else if (pageStep.get() == 4) {
			heightPage.setVisibility(View.GONE);
			sexPage.setVisibility(View.GONE);
			weightPage.setVisibility(View.GONE);
			birthdayPage.setVisibility(View.GONE);
			infoPage.setVisibility(View.VISIBLE);
			// The account page has its own complete button, so next is hidden here, and pageStep
			// cannot pass 4 through the button.
			nextButton.setVisibility(View.GONE);
			backButton.setImageResource(R.drawable.return_white);
		}
	}

	// Reverses one step and restores what showStep changed; leaving step 4 brings back the next
	// button and the dark back icon. At step 0 it returns to the welcome screen and closes this
	// activity.
	private void goBackStep() {
		// 第四页返回第三页
		if (pageStep.get() == 4) {
			heightPage.setVisibility(View.GONE);
			sexPage.setVisibility(View.GONE);
			weightPage.setVisibility(View.GONE);
			birthdayPage.setVisibility(View.VISIBLE);
			infoPage.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			backButton.setImageResource(R.drawable.return_black_setting);
			pageStep.getAndAdd(-1);
		}
		// 第三页返回第二页
		else if (pageStep.get() == 3) {
			heightPage.setVisibility(View.GONE);
			sexPage.setVisibility(View.GONE);
			weightPage.setVisibility(View.VISIBLE);
			birthdayPage.setVisibility(View.GONE);
			infoPage.setVisibility(View.GONE);
			pageStep.getAndAdd(-1);
		}
		// 第二页返回第一页
		else if (pageStep.get() == 2) {
			heightPage.setVisibility(View.GONE);
			sexPage.setVisibility(View.VISIBLE);
			weightPage.setVisibility(View.GONE);
			birthdayPage.setVisibility(View.GONE);
			infoPage.setVisibility(View.GONE);
			pageStep.getAndAdd(-1);
		}
		// 第一页返回第零页
		else if (pageStep.get() == 1) {
			heightPage.setVisibility(View.VISIBLE);
			sexPage.setVisibility(View.GONE);
			weightPage.setVisibility(View.GONE);
			birthdayPage.setVisibility(View.GONE);
			infoPage.setVisibility(View.GONE);
			pageStep.getAndAdd(-1);
		}
		// 第零页返回欢迎页
		else if (pageStep.get() == 0) {
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		}
	}

	private void initSex() {
		sexGroup = (RadioGroup) findViewById(R.id.radioGroup_sex);
		sexGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
	}

	// Counts how often the weight page has been opened; only the first visit queues the initial
	// weight scroll.
	private int weightInitCount = 0;

	private void initWeight() {
		horiArrowView = (ImageView) findViewById(R.id.image_arrow);
		// The arrow is pushed 10 units right and a third of the display height plus one unit down.
		horiArrowView.setPadding(unitSize * 10, getWindowManager()
				.getDefaultDisplay().getHeight() / 3 + unitSize, 0, 0);
		weightView = (Weight_View) this.findViewById(R.id.weight_view);
		weightScrollView = (Weight_ObservableHorizontalScrollView) findViewById(R.id.hori_scrollview);
		weightScrollView.setOnTouchListener(new WeightTouchUpListener(this));
		weightScrollView.setOnHorizontalScrollStopListner(new WeightIndexListener(this));
		// Top padding of half the display height places the weight ruler in the lower half of the
		// page.
		weightScrollView.setPadding(
				0,
				(int) (getWindowManager().getDefaultDisplay().getHeight() * 0.5F),
				0, 0);
	}

	private void initHeight() {
		arrowView = (ImageView) findViewById(R.id.image_horiarrow);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(15 * unitSize, 15 * unitSize, 0, 0);
		arrowView.setLayoutParams(params);
		heightView = (Height_View) this.findViewById(R.id.height_view);
		heightScrollView = (ObservableScrollView) this
				.findViewById(R.id.scrollView_height);
		heightScrollView.setOnTouchListener(new HeightTouchUpListener(this));
		heightScrollView.setOnScrollStopListner(new HeightUpdateListener(this));
		// Equal 6-unit padding above and below the height ruler.
		heightScrollView.setPadding(0, unitSize * 6, 0, unitSize * 6);
		// The initial scroll is queued on the view instead of run at once, so it executes after
		// onCreate returns and the layout is in place.
		heightScrollView.post(new ScrollHeightTask(this));
	}

	private void initDay() {
		dayView = (Day_View) this.findViewById(R.id.day_view);
		dayScrollView = (Day_ObservableHorizontalScrollView) findViewById(R.id.day_horizontalScrollView);
		dayScrollView.setPadding(0, unitSize, 0, 0);
		dayScrollView.setOnTouchListener(new DayTouchUpListener(this));
		dayScrollView.setOnDayHorizontalScrollStopListner(new DayChangeListener(this));
	}

	private void initMonth() {
		monthView = (Month_View) this.findViewById(R.id.month_view);
		monthScrollView = (Month_ObservableHorizontalScrollView) findViewById(R.id.month_horizontalScrollView);
		monthScrollView.setPadding(0, unitSize, 0, 0);
		monthScrollView.setOnTouchListener(new MonthTouchUpListener(this));
		monthScrollView.setOnMonthHorizontalScrollStopListner(new MonthChangeListener(this));
	}

	private void initYear() {
		yearView = (Year_View) this.findViewById(R.id.year_view);
		// Relies on onCreate having set maxYear first; called earlier, it would pass 0.
		yearView.setMaxYear(maxYear);
		yearScrollView = (Year_ObservableHorizontalScrollView) findViewById(R.id.year_horizontalScrollView);
		yearScrollView.setPadding(0, unitSize * 11, 0, 0);
		yearScrollView.setOnTouchListener(new YearTouchUpListener(this));
		yearScrollView.setOnYearHorizontalScrollStopListner(new YearChangeListener(this));
	}

	// Sets maxDay from selectedMonth and selectedYear, resizes the ruler and lowers the chosen day
	// if it no longer fits. For February, 2024 and 2000 give 29 and 1900 gives 28. Switching to a
	// 30-day month clamps a chosen day of 31 to 30, and 31-day months need no clamp.
	final void refreshDays() {
		if (selectedMonth == 2) {
			if (selectedYear % 4 == 0 && selectedYear % 100 != 0
					|| selectedYear % 400 == 0) {
				maxDay = 29;
				resizeDayView();
				dayView.setDay(29);
				if (dayView.getDay_f() > 29) {
					dayView.setDay_f(29);
				}
			} else {
				maxDay = 28;
				resizeDayView();
				dayView.setDay(28);
				if (dayView.getDay_f() > 28) {
					dayView.setDay_f(28);
				}
			}
		} else if (selectedMonth == 4 || selectedMonth == 6
				|| selectedMonth == 9 || selectedMonth == 11) {
			maxDay = 30;
			resizeDayView();
			dayView.setDay(30);
			if (dayView.getDay_f() > 30) {
				dayView.setDay_f(30);
			}
		} else {
			maxDay = 31;
			resizeDayView();
			dayView.setDay(31);
		}
		dayView.postInvalidate();
	}

	private void resizeDayView() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dayView.getLayoutParams();
		// Five units per day plus 20 units of margin; with unitSize 48, a 31-day month gives
		// 31*240+960 = 8400 pixels.
		layoutParams.width = maxDay * unitSize * 5 + unitSize * 20;
		dayView.setLayoutParams(layoutParams);
	}

	@Override
	public void onBackPressed() {
		// At the first page the default back handling runs and the welcome screen is started; on
		// any later page back only steps one page back.
		if (pageStep.get() == 0) {
			super.onBackPressed();
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, WelcomeActivity.class);
			this.startActivity(intent);
			this.finish();
		} else {
			goBackStep();
		}
	}

	// Progress dialog built in onCreate and replaced when a registration starts; the handler
	// dismisses it on every registration result and on 404.
	Dialog loadingDialog;

	/**
	 * 按钮点击监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_next:
			// The counter is raised before showStep so the new page is the one displayed.
			pageStep.getAndAdd(1);
			showStep();
			break;
		case R.id.btn_pre:
			goBackStep();
			break;
		case R.id.btn_captcha:
			mailCheckResult = checkMailType();
			if (mailCheckResult != 0) {
				// The 40-character limit is checked only after the address passes the pattern, so
				// each failure gets its own toast.
				if (mailEdit.getText().toString().length() <= 40) {
					requestJson = new JSONObject();
					try {
						requestJson.put("appkey", AppConfig.apiSecret);
						requestJson.put("apptype", AppConfig.platform);
						requestJson.put("action", "users.sendmsgcode");
						requestJson.put("acount", mailEdit.getText()); // 用户注册的账号
						requestJson.put("type", "2");
						requestJson.put("sendtype", "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The thread starts only after requestJson is complete, since the field is the
					// shared request body.
					new Thread(new SendMsgCodeTask(this)).start();
					// The count is reset to 60 before the timer starts, and the timer fires at
					// once and then each second; the handler shows countdownSeconds on the button.
					countdownSeconds = 60;
					countdownTimer = new Timer();
					countdownTask = new CountdownTask(this);
					countdownTimer
							.schedule(countdownTask, 0, 1000);
				} else {
					showToast("邮箱地址不得超过40个字符!");
				}
			} else {
				showToast("请正确输入邮箱!");
			}

			break;
		case R.id.btn_complete:
			// Any value other than the default "男" counts as code 2.
			if (sexName.equals("男")) {
				sexCode = 1;
			} else {
				sexCode = 2;
			}
			// Checks run in a fixed order: name length up to 11, mail pattern, mail length up to
			// 40, password present, password up to 20, confirmation present, then the two
			// passwords equal. Only the first failure is reported.
			if (usernameEdit.getText().toString().length() <= 11) {
				mailCheckResult = checkMailType();
				if (mailCheckResult != 0) {
					if (mailEdit.getText().toString().length() <= 40) {
						if (!passwordEdit.getText().toString().equals("")) {
							if (passwordEdit.getText().toString().length() <= 20) {
								if (!confirmEdit.getText().toString()
										.equals("")) {
									if (passwordEdit
											.getText()
											.toString()
											.equals(confirmEdit.getText()
													.toString())) {
										// The dialog is shown before the worker starts so that a
										// fast reply still finds it open to dismiss.
										loadingDialog = LoadingDialogs.createLoadingDialog(
												SettingActivity.this, "");
										loadingDialog.show();

										String formatDay = formatDigits(dayView
												.getDay_f());
										String formatMonth = formatDigits(monthView
												.getMonth());
										String formatYear = yearView.getYear()
												+ "";
										// 获取用户生日
										String userBirthday = formatYear
												+ "-" + formatMonth + "-"
												+ formatDay;
										requestJson = new JSONObject();
										try {
											requestJson.put("appkey",
													AppConfig.apiSecret);
											requestJson.put("apptype",
													AppConfig.platform);
											requestJson.put("action",
													"users.register");
											requestJson.put("ninkname",
													usernameEdit.getText());
											requestJson.put("sex", sexCode); // 1为男，2为女
											requestJson.put("height",
													heightView.getHeight_text());
											requestJson.put("weight",
													weightView.getWeight_text());
											requestJson.put("emails",
													mailEdit.getText());
											requestJson.put("birth",
													userBirthday);
											requestJson.put("password",
													passwordEdit.getText());
											requestJson.put("type", 2);
											requestJson.put("msgcode",
													captchaEdit.getText());
										} catch (JSONException e1) {
											e1.printStackTrace();
										}
										new Thread(new RegisterRequestTask(this)).start();
									} else {
										showToast("两次输入的密码不相同!");
									}
								} else {
									showToast("请确认密码!");
								}
							} else {
								showToast("密码长度不得超过20个字符!");
							}
						} else {
							showToast("请输入密码!");
						}
					} else {
						showToast("邮箱地址不得超过40个字符!");
					}

				} else {
					showToast("请正确输入邮箱!");
				}
			} else {
				showToast("用户名不得超过11个字符!");
			}
			break;
		}
	}

	// Seconds left in the captcha countdown, read by the handler when it redraws the button text.
	int countdownSeconds = 60;

	// 1 or 2, set from sexName just before a registration request is built.
	private int sexCode = 1;

	/**
	 * 
	 * 设置页面创建方法
	 * 
	 * @param savedInstanceState
	 *            保存参数
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why the title feature is requested first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		initNavigation();
		// The current year is read once here; it is both the starting selection and the upper
		// bound of the year ruler.
		date = new Date(System.currentTimeMillis());
		dateFormat = new SimpleDateFormat("yyyy");
		selectedYear = Integer.parseInt(dateFormat.format(date));
		maxYear = Integer.parseInt(dateFormat.format(date));
		// Created early so handler code reading loadingDialog always finds an instance, even for a
		// captcha reply that arrives before any registration.
		loadingDialog = LoadingDialogs.createLoadingDialog(SettingActivity.this, "");
		initHeight();
		initWeight();
		initSex();
		initYear();
		initMonth();
		initDay();
		initInputs();
	}

	// Defaults to "男", which maps to sex code 1 when registering.
	String sexName = "男";

}
