/*
 * Shows one day's activity stats for the saved device and account in a two-page ViewPager with dot
 * indicators, a date label with previous, next and today buttons, and a pull-to-refresh gesture.
 * Every date change, whether from a button or a broadcast, sets selectedDate in yyyy_MM_dd form
 * and then calls refreshData. refreshData reads calorie and step rows for that date from the
 * activity's DAOs, keeps the rows that match the stored device id and account, and pushes the
 * totals into the custom views. onCreate must run before onCreateView, which builds the view tree
 * once and keeps it.
 */
package com.lanvilin.t2up.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.model.CalorieRecord;
import com.example.model.IntPair;
import com.example.model.StepRecord;
import com.example.util.LogUtil;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.adapter.PageListAdapter;
import com.lanvilin.t2up.calendarweight.CalendarDialog;
import com.lanvilin.t2up.view.Circle_View;
import com.lanvilin.t2up.view.LC_Sport_Point_View;
import com.lanvilin.t2up.view.LineChart_View;
import com.lanvilin.t2up.view.LoadingDialogs;
import com.lanvilin.t2up.view.Vp_2_View;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyStatsFragment extends Fragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Page count, page order and indicator count all come from pageViews, which initPages fills in
     * onCreate.
     */
    private ViewPager viewPager;
    private PageListAdapter pagerAdapter;
    private List pageViews;
    private View rootView;
    Context context;
    private ArrayList records;
    private ArrayList stepRecords;
    private ImageView[] pageIndicators;
    private View sportsPage;
    private View caloriePage;

    private LinearLayout indicatorLayout;

    /**
     * Index of the page whose indicator is enabled; it starts at 0 in initIndicators.
     */
    private int currentPage;

    private int screenWidth;

    private int halfScreenHeight;

    /**
     * One twentieth of half the screen height; it sizes the images and the calorie values in
     * dayRecords.
     */
    private int unitSize;

    /**
     * One fortieth of the screen width; it spaces the entries in dayRecords.
     */
    private int widthUnit;

    private LineChart_View lineChartView;
    private ImageView sportsImage;
    private Button backTodayButton;

    private ImageButton leftButton, rightButton;
    private LC_Sport_Point_View sportPointView;
    private Circle_View circleView;
    private ImageView runImage;
    private Vp_2_View vp2View;
    /**
     * Static, so every instance and any other class share it. After each refresh, first holds a
     * position derived from the record's index suffix and second holds a value derived from its
     * calories, and the list is sorted by first.
     */
    public static List<IntPair> dayRecords = new ArrayList<IntPair>();
    private int barHeight;
    TextView dateText;
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat displayFormat;
    private SimpleDateFormat dateFormat;
    SimpleDateFormat keyFormat;
    private CalorieRecord currentRecord;
    /**
     * Date key in keyFormat form; while it is empty, refreshData does nothing beyond closing the
     * loading dialog.
     */
    String selectedDate = "";
    private IntPair leftEntry;
    private IntPair rightEntry;
    private IntPair newEntry;
    private int calorieCount;
    /**
     * Registered in onCreate and unregistered in onDestroyView; it drives refreshes and dialogs
     * from outside broadcasts.
     */
    private BroadcastReceiver statusReceiver = new DeviceStatusReceiver(this);
    Dialog loadingDialog;
    PullToRefreshScrollView refreshView;

    private StepRecord stepRecord;

    /**
     * Ignores positions outside the page list and the page that is already current, so exactly one
     * indicator stays enabled.
     */
    private void selectPage(int currentPage_param) {
        if (currentPage_param < 0 || currentPage_param > pageViews.size() - 1
                || currentPage == currentPage_param)
            return;

        pageIndicators[currentPage_param].setEnabled(true);
        pageIndicators[currentPage].setEnabled(false);

        currentPage = currentPage_param;
    }

    /**
     * 刷新
     */
    final void refreshData() {
        // loadingDialog comes from onCreateView, so this method needs the view to exist. Closing
        // the dialog first means any pending sync spinner goes away once fresh data is drawn.
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        LogUtil.log("f1date", "date== " + selectedDate);
        if (!selectedDate.equals("")) {
            // Both the list and the total are rebuilt from scratch, so the previous day's values
            // never carry over.
            dayRecords.clear();
            calorieCount = 0;
            records = T2UpActivity.calorieDao
                    .queryByDate(new String[] { selectedDate });
            // Both values are read as Strings with an empty default. Rows must match both the
            // device id and the account to be counted.
            String devAddStr = ((String) PrefsHelper.getValue(context, "deviceID", ""));
            String ownerStr = ((String) PrefsHelper.getValue(context, "acount", ""));
            String dateStr;
            for (int i = 0; i < records.size(); i++) {
                currentRecord = (CalorieRecord) records.get(i);
                if (currentRecord.getDeviceId().equals(devAddStr) && currentRecord.getAcount().equals(ownerStr)) {
                    dateStr = currentRecord.getDate();
                    // The number after the last "_" in the record date sets the position: n gives
                    // (n-1)*1.5*widthUnit + 2.3*widthUnit. With widthUnit 27 and suffix 3, that is
                    // 81 + 62.1 = 143. A suffix of 1 gives 62 in either branch. A suffix that is
                    // not numeric throws NumberFormatException.
                    if (Integer.parseInt(dateStr.substring(
                            dateStr.lastIndexOf("_") + 1, dateStr.length())) == 1) {
                        barHeight = (int) (widthUnit * 2.3f);
                    } else {
                        barHeight = (int) ((Integer.parseInt(dateStr
                                .substring(dateStr.lastIndexOf("_") + 1,
                                        dateStr.length())) - 1) * widthUnit * 1.5f
                                + widthUnit * 2.3f);
                    }

                    newEntry = new IntPair();
                    newEntry.setFirst(barHeight);
                    // The ratio cal/10/400 is capped at 1, so the value runs from 12*unitSize down
                    // to 5*unitSize. With unitSize 48 and cal 2000, the ratio is 0.5, giving 576 -
                    // 168 = 408.
                    if (currentRecord.getCal() / 10.0f / 400.0f > 1.0f) {
                        newEntry.setSecond(unitSize * 12 - unitSize * 7);
                    } else {
                        newEntry.setSecond((int) (unitSize * 12 - unitSize
                                * 7
                                * (currentRecord.getCal() / 10.0f / 400.0f)));
                    }

                    dayRecords.add(newEntry);
                }
            }
            // A bubble sort in ascending order of first. It swaps only on strict greater-than, so
            // entries with equal first keep their order.
            for (int j = 0; j < dayRecords.size(); j++) {

                for (int i = 0; i < dayRecords.size() - 1 - j; i++) {
                    leftEntry = dayRecords.get(i);
                    rightEntry = dayRecords.get(i + 1);
                    if (leftEntry.getFirst() > rightEntry.getFirst()) {
                        dayRecords.set(i, rightEntry);
                        dayRecords.set(i + 1, leftEntry);
                    }
                }
            }
            // These defaults hold when no step row matches: a target of 400, with zero steps and
            // zero distance.
            int calTarget = 400;
            int stepNum = 0;
            float distance = 0;
            stepRecords = T2UpActivity.stepAndKmDao
                    .queryByDate(new String[] { selectedDate });
            // If several rows match, the last one wins, because each match overwrites all four
            // values.
            for (int i = 0; i < stepRecords.size(); i++) {
                stepRecord = (StepRecord) stepRecords.get(i);
                if (stepRecord.getDeviceId().equals(devAddStr)
                        && stepRecord.getAcount().equals(ownerStr)) {
                    calTarget = stepRecord.getCalTarget();
                    // Targets below 20 fall back to 400. This also keeps the divisions by
                    // calTarget below away from zero.
                    if (calTarget < 20) {
                        calTarget = 400;
                    }
                    stepNum = stepRecord.getStep();
                    distance = stepRecord.getKm();
                    calorieCount = stepRecord.getCalCount();
                }
            }
            LogUtil.log("f1calorieCount", "calorieCount== " + calorieCount);
            // The ring percentage and the shared timer count are only updated when the activity's
            // mode is 0.
            if (T2UpActivity.currentMode == 0) {
                T2UpActivity.selectedIndex = 0;
                LogUtil.log("f1MainActivity.initA",
                        "MainActivity.initA== " + T2UpActivity.selectedIndex);
                // This is integer division, so the branch is taken from the target upward and the
                // ring stops at a full circle. Otherwise completeB is percent * 360 / 100; for
                // example, 300 of 400 gives 75 and then 270.
                if (calorieCount / calTarget >= 1) {
                    circleView.setCalTarget(calorieCount * 100 / calTarget);
                    T2UpActivity.timerCount = 360;
                    LogUtil.log("f1MainActivity.completeB",
                            "MainActivity.completeB= > 1= "
                                    + T2UpActivity.timerCount);
                } else {
                    circleView.setCalTarget(calorieCount * 100 / calTarget);
                    T2UpActivity.timerCount = (calorieCount * 100 / calTarget) * 360 / 100;
                    LogUtil.log("f1MainActivity.completeB",
                            "MainActivity.completeB== " + T2UpActivity.timerCount);
                }
            }
            // The calorie page reads its target through a static field, so every Vp_2_View shares
            // it.
            Vp_2_View.calorieCount = calTarget;
            vp2View.setCal_count(calorieCount);
            vp2View.postInvalidate();
            circleView.setCalCom(calorieCount);
            circleView.setStepsNum(stepNum);
            circleView.setKmNum(distance);
            circleView.postInvalidate();
            lineChartView.setComplete_num(calorieCount);
            lineChartView.setTarget_num(calTarget);
            lineChartView.postInvalidate();
            sportPointView.postInvalidate();
        }
    }

    private void bindViews() {
        leftButton = (ImageButton) rootView.findViewById(R.id.f1_btn_left);
        rightButton = (ImageButton) rootView.findViewById(R.id.f1_btn_right);
        backTodayButton = (Button) rootView.findViewById(R.id.f1_back_today);
        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.f1_ptrefresh);
        refreshView.setOnRefreshListener(new SyncRefreshListener(this));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        backTodayButton.setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    private void initPages() {
        // Page order sets the indices: 0 is the sports page and 1 is the calorie page. The
        // indicators and selectPage rely on this order.
        pageViews = new ArrayList();
        sportsPage = LayoutInflater.from(getActivity()).inflate(R.layout.f1vp_1,
                null);
        caloriePage = LayoutInflater.from(getActivity()).inflate(R.layout.f1vp_2,
                null);
        pageViews.add(sportsPage);
        pageViews.add(caloriePage);
    }

    private void initIndicators() {
        // indicatorLayout needs at least as many ImageView children as there are pages, or
        // getChildAt returns null. Each tag stores the index of its dot.
        pageIndicators = new ImageView[pageViews.size()];

        for (int i = 0; i < pageViews.size(); i++) {
            pageIndicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            pageIndicators[i].setEnabled(false);
            pageIndicators[i].setTag(i);
        }

        currentPage = 0;
        pageIndicators[currentPage].setEnabled(true);
    }

    public void reload() {
        refreshData();
    }

    /**
     * Every action added here is handled in DeviceStatusReceiver.onReceive; other actions never
     * reach it.
     */
    public void registerStatusReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("tv_date_cmd0");
        mFilter.addAction("sleep_viewupdate");
        mFilter.addAction("not_connected");
        mFilter.addAction("dis_connect_succeed");
        mFilter.addAction("battery_update");
        getActivity().registerReceiver(statusReceiver, mFilter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_f1_date:
            new CalendarDialog(getActivity(), dateText);
            break;
        case R.id.f1_btn_left:
            // Calendar.add rolls over month and year ends, so stepping back from the 1st lands on
            // the last day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            dateText.setText(displayFormat.format(calendar.getTime())
                    .toString());
            selectedDate = keyFormat.format(calendar.getTime());

            refreshData();
            break;
        case R.id.f1_btn_right:
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateText.setText(displayFormat.format(calendar.getTime())
                    .toString());
            selectedDate = keyFormat.format(calendar.getTime());

            refreshData();
            break;
        case R.id.f1_back_today:
            // Replacing the Calendar resets it to the current moment, dropping any earlier offset.
            calendar = Calendar.getInstance();
            dateText.setText(displayFormat.format(calendar.getTime())
                    .toString());
            selectedDate = keyFormat.format(calendar.getTime());

            refreshData();
            break;

        default:
            break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initPages();

        // Example: on a 1080x1920 display, widthUnit is 27, halfScreenHeight is 960 and unitSize
        // is 48.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        widthUnit = screenWidth / 40;
        halfScreenHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight() / 2;
        unitSize = halfScreenHeight / 20;
        displayFormat = new SimpleDateFormat("MM-dd E");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        keyFormat = new SimpleDateFormat("yyyy_MM_dd");
        registerStatusReceiver();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // The view tree is built only on the first call; later calls return the cached rootView,
        // which onDestroyView detaches from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment1, container,
                    false);
            viewPager = (ViewPager) rootView.findViewById(R.id.vp_f1);

            pagerAdapter = new PageListAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);

            viewPager.setOnPageChangeListener(this);

            indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_f1);

            initIndicators();

            // The first load targets today. The fields used by refreshData are assigned further
            // down this block.
            selectedDate = keyFormat.format(Calendar.getInstance().getTime());
            sportsImage = (ImageView) sportsPage
                    .findViewById(R.id.image_sports);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    unitSize * 3, unitSize * 3);
            // A square of 3*unitSize with a left margin of width - 4*unitSize leaves one unit of
            // space on the right. At 1080 wide with unitSize 48, that is 144 px at x=888, ending
            // at 1032.
            params.setMargins(screenWidth - unitSize * 4,
                    (int) ((unitSize) * 0.5f), 0, 0);
            sportsImage.setLayoutParams(params);
            bindViews();
            lineChartView = (LineChart_View) sportsPage
                    .findViewById(R.id.lc_f1);

            sportPointView = (LC_Sport_Point_View) sportsPage
                    .findViewById(R.id.sport_point_view);
            
            dateText = (TextView) rootView.findViewById(R.id.tv_f1_date);
            dateText.setText(displayFormat.format(calendar.getTime())
                    .toString());
            dateText.setOnClickListener(this);
            // The saved "calorie_tar" (default 400) seeds the calorie page's target until
            // refreshData replaces it with the step record's target.
            Vp_2_View.calorieCount = (Integer) PrefsHelper.getValue(getActivity(), "calorie_tar", 400);
            runImage = (ImageView) rootView.findViewById(R.id.image_run);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    (int) (unitSize * 4.5f), (int) (unitSize * 4.5f));
            params1.setMargins(0, (int) ((unitSize) * 6.5f), 0, 0);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            runImage.setLayoutParams(params1);
            circleView = (Circle_View) rootView.findViewById(R.id.circle_f1);
            vp2View = (Vp_2_View) caloriePage.findViewById(R.id.f1_vp2);
            // Created here rather than in onCreate, because refreshData and the receiver expect it
            // to exist once the view is up.
            loadingDialog = LoadingDialogs.createLoadingDialog(
                    context, "");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching rootView from its parent lets the cached view be attached again when
        // onCreateView returns it next time.
        getActivity().unregisterReceiver(statusReceiver);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
