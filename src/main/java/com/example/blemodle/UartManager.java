/*
 * Wraps the UART service for one Activity. The constructor binds the service and registers
 * UartReceiver for local broadcasts, and UartServiceConnection later fills the static service
 * field that most public methods pass straight through to. Choosing a device runs through
 * selectDevice, which starts DeviceListActivity for a result, and onActivityResult, which connects
 * to the returned address. Connection events come back through UartReceiver, whose runnables
 * update connectionState and the list views. Every cast of context means it must be an Activity.
 */
package com.example.blemodle;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;
import com.example.util.LogUtil;

public class UartManager {
	Context context;
	private ServiceConnection serviceConnection = new UartServiceConnection(
			this);
	private Handler handler = new UartHandler(this);
	/**
	 * Static, so every UartManager shares one bound service. It is null until onServiceConnected
	 * runs and again after onServiceDisconnected.
	 */
	static UartService service = null;
	/**
	 * Starts at 21; ConnectedRunnable and onResume set it to 20, and DisconnectedRunnable sets it
	 * back to 21.
	 */
	int connectionState = 21;
	/**
	 * listView and deviceAdapter are read by DataReceivedRunnable but never assigned in this
	 * class, so the host must set them before data arrives.
	 */
	ListView listView;
	ArrayAdapter deviceAdapter;
	public BroadcastReceiver receiver = new UartReceiver(this);
	/**
	 * Static, so the last picked device is visible to any instance through getConnectedAddress;
	 * DisconnectedRunnable does not clear it.
	 */
	private static BluetoothDevice connectedDevice = null;
	private BluetoothAdapter bluetoothAdapter = null;

	/**
	 * Writes the bytes as given; while service is still null this throws NullPointerException.
	 */
	public void sendData(byte[] buf){
		service.writeRxCharacteristic(buf);
	}

	public void disconnectDevice() {
		if (service == null) {
		} else {
			service.disconnect();
			// Blocks the calling thread for 200 ms after requesting the disconnect; an interrupt
			// is only printed and ends the wait early.
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void onActivityResult(int resultCode, Intent data) {
		// When the DeviceListActivity return, with the selected device
		// address
		if (resultCode == Activity.RESULT_OK && data != null) {
			// The request code is not passed in, so any RESULT_OK with data is treated as a device
			// pick; the address comes from the EXTRA_DEVICE extra set by DeviceClickListener.
			String deviceAddress = data.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
			connectedDevice = BluetoothAdapter.getDefaultAdapter()
					.getRemoteDevice(deviceAddress);
			LogUtil.debug("nRFUART","----------onActivityResult-------------");
			LogUtil.info("nRFUART",
					"... onActivityResultdevice.address==" + connectedDevice
							+ "mserviceValue" + service);
			// The device is recorded before connecting, so getConnectedAddress reports it even if
			// the connect fails.
			service.connect(
					deviceAddress);
		}
	}

	public void onEnableResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Toast.makeText((Activity) context, "蓝牙已打开", Toast.LENGTH_SHORT)
					.show();
		} else {
			LogUtil.info("nRFUART", "BT not enabled");
		}
	}

	public void onResume() {
		LogUtil.info("nRFUART", "onResume");
		// If Bluetooth is off, asks the user to enable it with request code 2, the same code
		// selectDevice uses for this prompt.
		if (!bluetoothAdapter.isEnabled()) {
			LogUtil.debug("nRFUART", "1111onResume - BT not enabled yet");
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			((Activity) context).startActivityForResult(enableIntent,
					2);
		}
		connectionState = 20;
	}

	public static String getConnectedAddress() {
		// Returns an empty string, not null, when no device has been picked.
		String address = "";
		if (connectedDevice != null) {
			address = connectedDevice.getAddress();
		}
		return address;
	}

	public void selectDevice() {
		if (!bluetoothAdapter.isEnabled()) {
			LogUtil.debug("nRFUART", "onClick - BT not enabled yet");
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			((Activity) context).startActivityForResult(enableIntent,
					2);
		} else {
			// Request code 1 marks the device list, kept apart from 2 for the enable prompt.
			Intent newIntent = new Intent(context, DeviceListActivity.class);
			((Activity) context).startActivityForResult(newIntent,
					1);
		}
	}

	public void unbindUartService(){
		((Activity) context).unbindService(serviceConnection);
	}

	/**
	 * This and the methods below pass straight through to the static service, so the bind
	 * must have completed first.
	 */
	public void sendPwdCommandHigh(int i, int k){
		service.sendPwdCommandHigh(i, k);
	}

	public void sendFrame(int i, int j, byte[] b) {
		service.sendFrame(i, j, b);
	}

	public void sendPwdCommandLow(int i, int k){
		service.sendPwdCommandLow(i, k);
	}

	public void sendCommand02(){
		service.sendCommand02();
	}

	// The alarm request (0x0E) has no bytes in the source; it goes out as this blank frame.
	public void sendCommand03(){
		service.sendCommand03();
	}

	public void sendReset(){
		service.sendReset();
	}

	public void sendCommand6C(byte[] data){
		service.sendCommand6C(data);
	}

	public void close(){
		service.close();
	}

	public void initialize(){
		service.initialize();
	}

	public void sendPwdFrame(int id, byte[] payload){
		service.sendPwdFrame(id, payload);
	}

	public void sendCommand12(byte[] data){
		service.sendCommand12(data);
	}

	public void sendCommand07(byte[] data){
		service.sendCommand07(data);
	}

	public void sendPwdCommandMid(int id, int flags){
		service.sendPwdCommandMid(id, flags);
	}

	/**
	 * The alarm table and today's totals go to their own senders. The bytes of the version request
	 * are not in the source, so it goes out through the blank clear frame.
	 */
	public void setClocks(byte[] data){
		service.sendCommand0F(data);
	}

	public void requestTodayData(){
		service.sendCommand6D();
	}

	public void requestVersion(){
		service.sendClear();
	}

	void showToast(String msg) {
		Toast.makeText((Activity) context, msg, Toast.LENGTH_SHORT).show();
	}

	private static IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		// These seven actions are exactly the ones UartReceiver.onReceive tests for, so an action
		// added here needs a matching branch there.
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
		intentFilter.addAction("net.ting.sliding.make_sure_sendCMD");
		intentFilter.addAction("not_initialized");
		return intentFilter;
	}

	public UartManager(Context ct) {
		context = ct;
		// Binding and receiver registration come before the BLE check, so they are issued even
		// when checkBleSupport finishes the Activity.
		bindAndRegister();
		checkBleSupport();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// finish() only schedules closing, so the object is still built with a null
		// bluetoothAdapter, and onResume or selectDevice would then throw.
		if (bluetoothAdapter == null) {
			Toast.makeText((Activity) context, "Bluetooth is not available",
					Toast.LENGTH_LONG).show();
			((Activity) context).finish();
			return;
		}
	}

	private void bindAndRegister() {
		Intent bindIntent = new Intent((Activity) context, UartService.class);
		((Activity) context).bindService(bindIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
		// LocalBroadcastManager delivers only broadcasts sent within this app's process.
		LocalBroadcastManager.getInstance((Activity) context)
				.registerReceiver(receiver, createIntentFilter());
	}

	private void checkBleSupport() {
		if (!context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			((Activity) context).finish();
		}
	}

}
