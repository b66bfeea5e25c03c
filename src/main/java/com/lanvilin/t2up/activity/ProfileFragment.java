/*
 * Builds the profile tab. It shows the connected device address, the saved name and avatar, and
 * the battery level, with menu rows that open other activities and a title-bar button that logs
 * out. Battery updates come in as "battery_update" broadcasts, which BatteryReceiver turns into a
 * message for BatteryHandler, and that handler writes to batteryText. For this reason both helpers
 * get the fragment at construction and reach its package-private batteryText and batteryHandler
 * fields. The name and avatar come from the "data" preferences in initViews and are checked again
 * in onResume.
 */
package com.lanvilin.t2up.activity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.blemodle.UartManager;
import com.example.util.PrefsHelper;
import com.lanvilin.t2up.R;
import com.lanvilin.t2up.view.CircularImage;

import org.sample.widget.view.TitleBarView;

public class ProfileFragment extends Fragment implements View.OnClickListener{
	
	private Context context;
	private TextView nameText;
	private TextView macText;
	TextView batteryText;
	private View deviceItem, remindItem, riseRemindItem, settingItem;
	private CircularImage avatarImage;
	private View rootView;
	private int halfScreenHeight;
	private TitleBarView titleBar;
	/**
	 * Package-private so that BatteryReceiver can post to it; created when the fragment is
	 * constructed.
	 */
	Handler batteryHandler=new BatteryHandler(this);
	private BroadcastReceiver batteryReceiver=new BatteryReceiver(this);
	private String headUrl;
	private int scrollStep;
	
	
	/**
	 * Needs rootView to be inflated already; onCreateView calls it only the first time the view is
	 * built.
	 */
	private void initViews(){
		macText = (TextView) rootView.findViewById(R.id.device_mac_textview);
		deviceItem = rootView.findViewById(R.id.device_item);			//設備
		remindItem = rootView.findViewById(R.id.remind_center_item);	//提醒中心
		riseRemindItem = rootView.findViewById(R.id.rise_remind_item);	//定時鬧鈴
		settingItem = rootView.findViewById(R.id.setting_item);			//設置
		
		deviceItem.setOnClickListener(this);
		remindItem.setOnClickListener(this);
		riseRemindItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);
		
		batteryText=(TextView) rootView.findViewById(R.id.device_battery_textview);
		// Fills in the device address once here; it is not refreshed later.
		macText.setText(UartManager.getConnectedAddress());
		
		avatarImage = (CircularImage) rootView.findViewById(R.id.circularImage);
		avatarImage.setOnClickListener(this);
		nameText = (TextView) rootView.findViewById(R.id.f5_tv_name);
		
		
		SharedPreferences sh= this.getActivity().getSharedPreferences("data", context.MODE_PRIVATE);
		
		// Keeps the avatar value that was loaded, so onResume can tell whether the saved avatar
		// has changed since.
		headUrl=sh.getString("head", "");
		// An empty "head" string means no avatar is saved, so the image is left as it is.
		if(!sh.getString("head", "").equals(""))
		   {
		        Uri imageUri=Uri.parse(sh.getString("head", ""));
		        avatarImage.setImageURI(imageUri);
		    }
		if(!sh.getString("name", "").equals(""))
		{
			 nameText.setText(sh.getString("name",""));
		}
		
		
	}
	
	// 注冊電池廣播
		public void registerBatteryReceiver() {
			// Listens only for "battery_update"; the receiver also checks the action before it
			// acts.
			IntentFilter filter = new IntentFilter();
			filter.addAction("battery_update");
			getActivity().registerReceiver(batteryReceiver, filter);
		}
	   
	@Override
	public void onClick(View v) {
		Intent intent =null;
		switch (v.getId()) {
		case R.id.title_btn_right://退出
			// Logging out only clears the "isLogin" flag and broadcasts "drop_out"; the fragment
			// itself does not navigate away.
			PrefsHelper.putValue(context, "isLogin", false);
			
			Intent i =new Intent("drop_out");
			context.sendBroadcast(i);
			break;
		case R.id.circularImage:
				intent=new Intent(getActivity(),InfoActivity.class);
				startActivity(intent);
				break;
		case R.id.device_item:
			intent=new Intent(getActivity(),DevActivity.class);
			startActivity(intent);
			break;
		case R.id.remind_center_item:
			intent=new Intent(getActivity(),RemindActivity.class);
			startActivity(intent);
			break;
		case R.id.rise_remind_item:
			intent=new Intent(getActivity(),RaiseActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_item:
			intent=new Intent(getActivity(),SetActivity.class);
			startActivity(intent);
			break;
		
		default:
			break;
		}

		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// For example, a display 1920 pixels high gives a halfScreenHeight of 960 and a scrollStep
		// of 960/20 = 48.
		halfScreenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight()/2;
		scrollStep = halfScreenHeight/20;
		// Registers when the fragment is created, so battery broadcasts are caught before the view
		// exists; onDestroyView unregisters it.
		registerBatteryReceiver();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the inflated view across onCreateView calls, so the title bar and initViews are
		// set up only once.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment5, container, false);
			titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
			titleBar.setPartsVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
			titleBar.setTitleText(R.string.setting);
			titleBar.setBtnRightText(R.string.logout);
			titleBar.setBtnRightOnclickListener(this);
			
			initViews();
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		((ViewGroup)rootView.getParent()).removeView(rootView);
		// Stops battery updates along with the view; after this, batteryText is no longer updated.
		getActivity().unregisterReceiver(batteryReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		SharedPreferences sh= getActivity().getSharedPreferences("data", context.MODE_PRIVATE);
	
		    // Reloads the avatar only when the saved value differs from headUrl, so returning from
		    // InfoActivity picks up a new image without decoding it on every resume.
		    if(!sh.getString("head", "").equals(headUrl))
		   {
		        Uri imageUri=Uri.parse(sh.getString("head", ""));
		        avatarImage.setImageURI(imageUri);
		        headUrl=imageUri.toString();
		    }
		// The name is set again on every resume when it is not empty; an empty saved name leaves
		// the old text in place.
		if(!sh.getString("name", "").equals(""))
		{
			 nameText.setText(sh.getString("name",""));
		}
		
		super.onResume();
	}
	
	

}
