/*
 * Holds one GATT connection to a BLE device and sends fixed-layout command frames to it. A client
 * binds to get the binder, calls initialize to obtain the adapter, then calls connect with an
 * address; connect either reuses the existing BluetoothGatt for the same address or opens a new
 * one with gattCallback. Every send method builds a byte array and passes it to
 * writeRxCharacteristic, which looks up uartServiceUuid and txCharacteristicUuid on the live
 * connection and writes the value. Results and errors reach the app as local broadcasts, and
 * close, which onUnbind also runs, releases the connection and forgets the address.
 */
package com.example.blemodle;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.example.util.LogUtil;

import java.util.Arrays;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server
 * hosted on a given Bluetooth LE device.
 */
@SuppressLint("NewApi")
public class UartService extends Service {

    // UUIDs for UART service and associated characteristics.
    // The values are placeholders of this project's own: the band's real UUIDs are not in the
    // source. The band stand-in offers the same ones.
    public final static UUID 	firstCharacteristicUuid = UUID.fromString("5a7e0001-7c2f-4b1e-9d3a-0000000000b1"),
    secondCharacteristicUuid = UUID.fromString("5a7e0002-7c2f-4b1e-9d3a-0000000000b1"),
            thirdCharacteristicUuid = UUID.fromString("5a7e0003-7c2f-4b1e-9d3a-0000000000b1"),
            fourthCharacteristicUuid = UUID.fromString("5a7e0004-7c2f-4b1e-9d3a-0000000000b1"),
            powerServiceUuid = UUID.fromString("5a7e0005-7c2f-4b1e-9d3a-0000000000b1"),

    uartServiceUuid = UUID.fromString("5a7e0006-7c2f-4b1e-9d3a-0000000000b1"),
            clientConfigDescriptorUuid = UUID.fromString("5a7e0007-7c2f-4b1e-9d3a-0000000000b1"),
            txCharacteristicUuid = UUID.fromString("5a7e0008-7c2f-4b1e-9d3a-0000000000b1"),
            ninthUuid = UUID.fromString("5a7e0009-7c2f-4b1e-9d3a-0000000000b1"),
            tenthUuid = UUID.fromString("5a7e000a-7c2f-4b1e-9d3a-0000000000b1"),
            eleventhUuid = UUID.fromString("5a7e000b-7c2f-4b1e-9d3a-0000000000b1"),
            twelfthUuid = UUID.fromString("5a7e000c-7c2f-4b1e-9d3a-0000000000b1");

    static final String tag = UartService.class.getSimpleName();

    // Context
    Context context = this;

    // State variables
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null until connect opens a connection and again after close; writeRxCharacteristic checks
     * it, so every send method does nothing while it is null.
     */
    BluetoothGatt bluetoothGatt;
    /**
     * Built once with a reference to this service and passed to every new connectGatt call.
     */
    private final BluetoothGattCallback gattCallback = new UartGattCallback(this);
    BluetoothGattCharacteristic 	firstCharacteristic,
                        secondCharacteristic,
                        thirdCharacteristic,
                        fourthCharacteristic;
    /**
     * Address of the last device given to a new connectGatt; connect compares against it to decide
     * whether to reuse bluetoothGatt.
     */
    private String deviceAddress;
    public static int counter=0;
    public static boolean connected=false;


    /**
     * The connection statuses
     */
    int connectionStatus = 0;
    BleDataHandler listener=null;

    /**
     * Binder handed out to clients in {@link #onBind(Intent)}.
     */
    private final IBinder binder = new UartBinder(this);

    /**
     * Sends an broadcast notification with no extra data.
     *
     * @param action The action to broadcast.
     */
    void broadcastAction(String action) {
        final Intent intent = new Intent(action);
        // LocalBroadcastManager delivers only to receivers registered inside this app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * Like broadcastAction but carries the given string under the deviceID extra key.
     */
    void broadcastDeviceId(String action,String data) {
        final Intent intent = new Intent(action);
        intent.putExtra("deviceID", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sends an broadcast notification and adds the given characteristic as
     * data.
     *
     * @param action         The action to broadcast.
     * @param characteristic The characteristic to attach to the action.
     */
    void broadcastUpdate(String action,
                                 BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        // Only a characteristic with txCharacteristicUuid gets its value attached under the
        // EXTRA_DATA key; any other characteristic still broadcasts the action, just without a
        // payload.
        if (txCharacteristicUuid.equals(characteristic.getUuid())) {
            LogUtil.debug("EXTRA_DATA", "EXTRA_DATA");
            LogUtil.debug(tag, String.format("Received  %s", Arrays.toString(characteristic.getValue())));
            intent.putExtra("com.nordicsemi.nrfUART.EXTRA_DATA", characteristic.getValue());
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void logMessage(String msg) {
        LogUtil.error(tag, msg);
    }

    /**
     * Writes to the characteristic found under txCharacteristicUuid inside uartServiceUuid. With
     * no connection it returns with no broadcast; a missing service or characteristic broadcasts
     * DEVICE_DOES_NOT_SUPPORT_UART instead. The boolean from writeCharacteristic only says whether
     * the write was started, and it is only logged, so callers receive no failure signal from this
     * method.
     */
    public void writeRxCharacteristic(byte value[]) {
        LogUtil.verbose(tag, "-----writeRXCharacteristic------");

        LogUtil.debug(tag, "mBluetoothGatt==================" + bluetoothGatt);
        if (bluetoothGatt != null) {
            LogUtil.debug(tag,
                    "=============writeRXCharacteristic 1==================");
            BluetoothGattService UartService = bluetoothGatt
                    .getService(uartServiceUuid);
            logMessage("mBluetoothGatt null " + bluetoothGatt);
            if (UartService == null) {
                logMessage("Rx service not found!");
                broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
                return;
            }
            BluetoothGattCharacteristic RxChar = UartService
                    .getCharacteristic(txCharacteristicUuid);
            if (RxChar == null) {
                logMessage("Rx charateristic not found!");
                broadcastAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
                return;
            }
            // The characteristic holds this array until writeCharacteristic sends it.
            RxChar.setValue(value);
            boolean status = bluetoothGatt
                    .writeCharacteristic(RxChar);

            LogUtil.debug(tag, "write TXchar - status=" + status);

        }
    }

    public void sendCommand02() {
        writeRxCharacteristic(new byte[]{});
        LogUtil.debug("writePWD(0x02) is done", "writePWD(0x02) is done");
    }

    public void sendCommand03(){
        writeRxCharacteristic(new byte[]{});
        LogUtil.debug("writePWD(0x03)111 is done", "writePWD(0x03)111 is done");
    }

    /**
     * Frame of 8 bytes: 0xBA, 0x05, 0x07, data from index 3, and zero at index 7. Four data bytes
     * fill indices 3 to 6; with three, index 6 stays zero; a fifth byte lands in index 7 and is
     * then overwritten; six or more throw ArrayIndexOutOfBoundsException.
     */
    public void sendCommand07(byte data[]){
        byte[] value=new byte[8];
        value[0]=(byte)0xBA;
        value[1]=0x05;
        value[2]=0x07;
        for(int i=0;i<data.length;i++){
            value[i+3]=data[i];
        }
        value[7]=0x00;
        writeRxCharacteristic(value);
        LogUtil.debug("writePWD(0x07)111 is done", "writePWD(0x07)111 is done");
    }

    // Command 0x0F
    public void sendCommand0F(byte data[]){
        // Frame of 20 bytes: three header bytes, up to 16 data bytes at indices 3 to 18 with zero
        // padding, and zero at index 19. Example: two data bytes fill indices 3 and 4 and leave 5
        // to 18 zero; bytes past the sixteenth are dropped.
        byte[] value=new byte[20];
        value[0]=(byte)0xBA;
        value[1]=0x11;
        value[2]=0x0F;
        for(int i=3;i<19;i++){
            if(data.length>(i-3)){
                value[i]=data[i-3];
            }else{
                value[i]=0x00;
            }
        }
        value[19]=0x00;
        writeRxCharacteristic(value);
    }

    // Command 0x12
    public void sendCommand12(byte data[]){
        // Frame of 15 bytes with up to 11 data bytes at indices 3 to 13; shorter data is zero
        // padded, longer data is cut off, and index 14 is zero.
        byte[] value=new byte[15];
        value[0]=(byte)0xBA;
        value[1]=0x0B;
        value[2]=0x12;
        for(int i=3;i<14;i++){
            if(data.length>(i-3)){
                value[i]=data[i-3];
            }else{
                value[i]=0x00;
            }
        }
        value[14]=0x00;
        writeRxCharacteristic(value);
        LogUtil.debug("writePWD(0x12) is done", "writePWD(0x12) is done");
    }

    // Command 0x6C
    public void sendCommand6C(byte data[]){
        // Copies exactly four bytes into indices 3 to 6; data shorter than four throws
        // ArrayIndexOutOfBoundsException, and bytes after the fourth are ignored.
        byte[] value=new byte[8];
        value[0]=(byte)0xBA;
        value[1]=0x05;
        value[2]=0x6C;
        for(int i=3;i<7;i++){
            value[i]=data[i-3];
        }
        value[7]=0x00;
        writeRxCharacteristic(value);
        LogUtil.debug("writePWD(0x6C) is done", "writePWD(0x6C) is done");
    }

    // Command 0x6D
    public void sendCommand6D(){
        writeRxCharacteristic(new byte[]{});
        LogUtil.debug("writePWD(0x6D) is done", "writePWD(0x6D) is done");
    }

    public void sendClear() {
        writeRxCharacteristic(new byte[]{});
    }

    //Reset
    public void sendReset() {
        writeRxCharacteristic(new byte[]{});
    }

    /**
     * Only commands 80 to 83 send anything; any other value matches no case and writes nothing.
     */
    public void sendPwdCommandLow(int command, int data) {
        switch (command) {
            case 80:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x50)111 is done", "writePWD(0x50)111 is done==" + command);
                break;
            case 81:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x51) is done", "writePWD(0x51) is done==" + command);
                break;
            case 82:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x52) is done", "writePWD(0x52) is done==" + command);
                break;
            case 83:
                // An 8-byte array whose indices 4 to 7 keep Java's default of zero.
                byte[] value83 = new byte[8];
                value83[0] = (byte) 0xBA;
                value83[1] = 0x01;
                value83[2] = 0x53;
                value83[3] = 0x00;
                writeRxCharacteristic(value83);
                LogUtil.debug("writePWD(0x53) is done", "writePWD(0x53) is done==" + command);
                break;
        }
    }

    /**
     * Same pattern as sendPwdCommandLow for commands 88 to 91; other values write nothing.
     */
    public void sendPwdCommandMid(int command, int data) {
        switch (command) {
            case 88:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x58)111 is done", "writePWD(0x58)111 is done==" + command);
                break;
            case 89:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x59) is done", "writePWD(0x59) is done==" + command);
                break;
            case 90:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x5A) is done", "writePWD(0x5A) is done==" + command);
                break;
            case 91:
                byte[] value91 = new byte[8];
                value91[0] = (byte) 0xBA;
                value91[1] = 0x01;
                value91[2] = 0x5B;
                value91[3] = 0x00;
                writeRxCharacteristic(value91);
                LogUtil.debug("writePWD(0x5B) is done", "writePWD(0x5B) is done==" + command);
                break;
        }
    }

    public void sendPwdCommandHigh(int command, int data) {
        // Unlike the low and mid variants, this checks the adapter and connection first and
        // broadcasts not_initialized rather than returning quietly inside writeRxCharacteristic.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            broadcastAction("not_initialized");
            LogUtil.warn(tag, "BluetoothAdapter not initialized");
            return;
        }
        switch (command) {

            case 92:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x5C)111 is done", "writePWD(0x5C)111 is done==" + command);
                break;
            case 93:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x5D) is done", "writePWD(0x5D) is done==" + command);
                break;
            case 94:
                writeRxCharacteristic(new byte[]{});
                LogUtil.debug("writePWD(0x5E) is done", "writePWD(0x5E) is done==" + command);
                break;
            case 95:
                byte[] value95 = new byte[8];
                value95[0] = (byte) 0xBA;
                value95[1] = 0x01;
                value95[2] = 0x5F;
                value95[3] = 0x00;
                writeRxCharacteristic(value95);
                LogUtil.debug("writePWD(0x5F) is done", "writePWD(0x5F) is done==" + command);
                break;
        }
    }

    /**
     * Commands 1 to 4 build the same 20-byte layout and differ only at index 3: 0xBA, 0x11, num,
     * the command, up to 15 data bytes at indices 4 to 18, and zero at 19. The cast keeps num's
     * low 8 bits, so 300 is sent as 44. Example: command 2 with three data bytes fills 4 to 6 and
     * zeros 7 to 19. Other command values send nothing.
     */
    public void sendFrame(int command, int num, byte data[]) {
        switch (command) {
            case 1:
                byte[] value10 = new byte[20];
                value10[0] = (byte) 0xBA;
                value10[1] = 0x11;
                value10[2] = (byte) num;
                value10[3] = 0x01;
                for (int i = 4; i < 19; i++) {
                    if (data.length > (i - 4)) {
                        value10[i] = data[i - 4];
                    } else {
                        value10[i] = 0x00;
                    }
                }
                value10[19] = 0x00;
                writeRxCharacteristic(value10);
                break;
            case 2:
                byte[] value20 = new byte[20];
                value20[0] = (byte) 0xBA;
                value20[1] = 0x11;
                value20[2] = (byte) num;
                value20[3] = 0x02;
                for (int i = 4; i < 19; i++) {
                    if (data.length > (i - 4)) {
                        value20[i] = data[i - 4];
                    } else {
                        value20[i] = 0x00;
                    }
                }
                value20[19] = 0x00;
                writeRxCharacteristic(value20);
                break;
            case 3:
                byte[] value30 = new byte[20];
                value30[0] = (byte) 0xBA;
                value30[1] = 0x11;
                value30[2] = (byte) num;
                value30[3] = 0x03;
                for (int i = 4; i < 19; i++) {
                    if (data.length > (i - 4)) {
                        value30[i] = data[i - 4];
                    } else {
                        value30[i] = 0x00;
                    }
                }
                value30[19] = 0x00;
                writeRxCharacteristic(value30);
                break;
            case 4:
                byte[] value40 = new byte[20];
                value40[0] = (byte) 0xBA;
                value40[1] = 0x11;
                value40[2] = (byte) num;
                value40[3] = 0x04;
                for (int i = 4; i < 19; i++) {
                    if (data.length > (i - 4)) {
                        value40[i] = data[i - 4];
                    } else {
                        value40[i] = 0x00;
                    }
                }
                value40[19] = 0x00;
                writeRxCharacteristic(value40);
                break;
        }

    }

    /**
     * Same 20-byte layout as sendFrame, but index 2 is fixed at 0x70 and index 3 carries the part
     * number 1 to 3; any other command writes nothing.
     */
    public void sendPwdFrame(int command, byte data[]) {

        switch (command) {
            case 1:
                byte[] value70 = new byte[20];
                value70[0] = (byte) 0xBA;
                value70[1] = 0x11;
                value70[2] = 0x70;
                value70[3] = 0x01;
                for (int i = 4; i < 19; i++) {
                    if (data.length > (i - 4)) {
                        value70[i] = data[i - 4];
                    } else {
                        value70[i] = 0x00;
                    }
                }
                value70[19] = 0x00;
                writeRxCharacteristic(value70);
                LogUtil.debug("writePWD(0x70)--1 is done", "writePWD(0x70)--1 is done");
                break;
            case 2:
                byte[] value71 = new byte[20];
                value71[0] = (byte) 0xBA;
                value71[1] = 0x11;
                value71[2] = 0x70;
                value71[3] = 0x02;
                for (int i = 4; i < 19; i++) {
                    if (data.length > (i - 4)) {
                        value71[i] = data[i - 4];
                    } else {
                        value71[i] = 0x00;
                    }
                }
                value71[19] = 0x00;
                writeRxCharacteristic(value71);
                LogUtil.debug("writePWD(0x70)--2 is done", "writePWD(0x70)--2 is done");
                break;
            case 3:
                byte[] value72 = new byte[20];
                value72[0] = (byte) 0xBA;
                value72[1] = 0x11;
                value72[2] = 0x70;
                value72[3] = 0x03;
                for (int i = 4; i < 19; i++) {
                    if (data.length > (i - 4)) {
                        value72[i] = data[i - 4];
                    } else {
                        value72[i] = 0x00;
                    }
                }
                value72[19] = 0x00;
                writeRxCharacteristic(value72);
                LogUtil.debug("writePWD(0x70)--3 is done", "writePWD(0x70)--3 is done");
                break;
        }
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        // Get a reference to BluetoothAdapter through BluetoothManager.
        if (bluetoothManager == null) {
            // Fetched once and kept; later calls skip straight to reading the adapter again.
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                LogUtil.error(tag, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        // The adapter is read again on every call; connect refuses to run while this field is
        // null.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.error(tag, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The
     * connection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public boolean connect(final String address) {
        // initialize must have succeeded first; otherwise this returns false before any connection
        // attempt.
        if (bluetoothAdapter == null || address == null) {
            LogUtil.warn(tag,
                    "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device. Try to reconnect.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            LogUtil.debug(tag,
                    "Trying to use an existing mBluetoothGatt for connection.");
            // Calls connect on the GATT object that already exists for this address instead of
            // creating a second one, so results keep arriving through gattCallback.
            if (bluetoothGatt.connect()) {
                connectionStatus = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }
        LogUtil.debug(tag, "1111  " + bluetoothAdapter.isDiscovering());

        final BluetoothDevice device = bluetoothAdapter
                .getRemoteDevice(address);
        // device_notfound goes out through Context.sendBroadcast rather than
        // LocalBroadcastManager, so a receiver has to be registered with a context to get it.
        if (device == null) {
            sendBroadcast(new Intent("device_notfound"));
            LogUtil.warn(tag, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the
        // autoConnect
        // parameter to false.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        LogUtil.verbose(tag, "------mBluetoothGatt = " + bluetoothGatt);
        LogUtil.debug(tag, "Trying to create a new connection.");
        // The address is recorded only after connectGatt, so a later connect with the same address
        // reuses this object. connectionStatus becomes CONNECTING here, and the outcome arrives
        // later through gattCallback.
        deviceAddress = address;
        connectionStatus = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The
     * disconnection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            broadcastAction("not_initialized");
            LogUtil.warn(tag, "BluetoothAdapter not initialized");
            return;
        }
        // Only requests the disconnect; bluetoothGatt stays set, so connect can reuse it until
        // close runs.
        bluetoothGatt.disconnect();
    }

    public void close() {
        if (bluetoothGatt != null) {
            LogUtil.warn(tag, "mBluetoothGatt closed");
            // Clearing the address together with the GATT makes the next connect open a new
            // connection instead of reusing the closed object.
            deviceAddress = null;
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the connection when the client unbinds; bluetoothGatt is null afterwards, so
        // sends do nothing until connect runs again.
        close();
        return super.onUnbind(intent);
    }
}
