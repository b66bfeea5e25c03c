/*
 * Lists nearby Bluetooth LE devices found by a timed scan and lets the user pick one. onCreate
 * checks for BLE support and an adapter, then populateList binds a ListView to a DeviceAdapter
 * over deviceList and starts the first scan. addDevice merges each reported device into that list,
 * keeping one entry per address and the latest signal strength in rssiByAddress. setScanning
 * starts or stops the scan, schedules an automatic stop after SCAN_PERIOD and switches the button
 * label; the button listener and the pause, stop and destroy hooks either call it or stop the scan
 * directly.
 */
package com.example.blemodle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity for scanning and displaying available Bluetooth LE devices.
 */
@SuppressLint("NewApi")
public class DeviceListActivity extends Activity {

    /**
     * Devices in the order first seen, at most one per address; rebuilt empty by each populateList
     * call.
     */
    List deviceList;
    private DeviceAdapter deviceAdapter;
    BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    /**
     * Latest RSSI for each device, keyed by its address string rather than by the device object.
     */
    Map rssiByAddress;

    // Stops scanning after 10 seconds.
    private static final long SCAN_PERIOD = 10000;
    private TextView emptyView;
    private ServiceConnection serviceConnection = null;
    /**
     * Set only by setScanning, true from a start until the next stop.
     */
    boolean scanning;

    /**
     * Replaces the list and map with new empty ones, so earlier results are dropped, then binds
     * the adapter and starts a scan. handler and bluetoothAdapter must already be set, because
     * setScanning uses both.
     */
    private void populateList() {
        LogUtil.debug("DeviceListActivity", "populateList");
        /* Initialize device list component */

        deviceList = new ArrayList();
        deviceAdapter = new DeviceAdapter(this, this,
                deviceList);
        rssiByAddress = new HashMap();

        ListView newDevicesListView = (ListView) findViewById(ViewIds.new_devices);
        newDevicesListView.setAdapter(deviceAdapter);
        newDevicesListView.setOnItemClickListener(itemClickListener);
        setScanning(true);
    }

    /**
     * Matches on the address string, so two BluetoothDevice objects for the same hardware count as
     * one entry. Example: device A reported at -70 and then at -62 leaves a single list entry and
     * maps A to -62.
     */
    final void addDevice(BluetoothDevice device,
                                        int rssi) {
        boolean deviceFound = false;

        for (Iterator iter = this.deviceList.iterator(); iter.hasNext();) {
            BluetoothDevice listDev = (BluetoothDevice) iter
                    .next();
            if (listDev.getAddress().equals(device.getAddress())) {
                deviceFound = true;
                break;
            }
        }
        // Stored before the duplicate test, so every sighting refreshes the signal strength even
        // when the list itself does not change.
        rssiByAddress.put(device.getAddress(), rssi);
        if (!deviceFound) {
            deviceList.add(device);
            // Hides the placeholder text once the first device appears; notifyDataSetChanged then
            // redraws the ListView from deviceList.
            emptyView.setVisibility(View.GONE);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set scanning state for devices. Start or stop scanning for devices.
     */
    final void setScanning(boolean scan) {
        Button cancelButton = (Button) findViewById(ViewIds.btn_cancel);

        if (scan) {
            // Each start schedules its own stop after SCAN_PERIOD (10000 ms); the runnable is
            // given the button as well as the activity.
            handler.postDelayed(new StopScanRunnable(this, cancelButton),
                    SCAN_PERIOD);

            scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
            cancelButton.setText(StringIds.cancel);

        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
            cancelButton.setText(StringIds.scan);
        }
    }

    /**
     * One callback object for the activity's whole lifetime; passing this same instance to every
     * stopLeScan is what lets those calls cancel the scan that startLeScan registered.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new ScanCallback(this);

    private AdapterView.OnItemClickListener itemClickListener = new DeviceClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("DeviceListActivity", "onCreate");
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                LayoutIds.title_bar);
        setContentView(LayoutIds.device_list);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.y=200;
        handler = new Handler();

        // Without the BLE system feature a toast is shown and finish is requested.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, StringIds.ble_not_supported, Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // The list is built, and scanning started, only in the else branch, so no scan begins when
        // the device has no Bluetooth adapter.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, StringIds.ble_not_supported, Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else {
            // handler was created above, which matters because populateList starts the first scan
            // through setScanning.
            populateList();
            emptyView = (TextView) findViewById(ViewIds.empty);

            Button cancelButton = (Button) findViewById(ViewIds.btn_cancel);
            // The same button both cancels a running scan and starts a new one, and setScanning
            // keeps its label in step.
            cancelButton.setOnClickListener(new ScanToggleListener(this));


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without an adapter onCreate finished at once, and no scan was started.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops the scan and sets the button label back to scan.
        setScanning(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    @Override
    public void onStop() {
        super.onStop();
        bluetoothAdapter.stopLeScan(leScanCallback);
    }


}
