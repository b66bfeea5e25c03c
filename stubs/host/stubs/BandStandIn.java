package stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.example.blemodle.UartService;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Plain stand-in for the wristband under Robolectric: the GATT peer of UartService. It advertises
 * under its name, accepts the connection, offers the services and characteristics named by
 * UartService's constants, records every frame the app writes, and answers each write with the
 * next notification it was given (none when it has none left).
 */
public class BandStandIn {

    public final String address;
    /** Every frame written to the band, oldest first. */
    public final List<byte[]> frames = new ArrayList<>();
    private final Deque<byte[]> answers = new ArrayDeque<>();
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;

    public BandStandIn(String name, String address) {
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
    }

    /** Sends this advertisement to every scan the app has running. */
    public void advertise(int rssi) {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(adapter.getLeScanCallbacks())) {
            // The scan record is empty, unlike a real advertisement, which carries its data bytes,
            // so the app sees only the device, its name and the rssi.
            scan.onLeScan(device, rssi, new byte[0]);
        }
    }

    /** Queues notifications: each later write is answered with the next one; an empty one answers nothing. */
    public void answer(byte[]... notifications) {
        synchronized (answers) {
            for (byte[] notification : notifications) {
                answers.add(notification);
            }
        }
    }

    public boolean connected() {
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /** Sends one notification now, as the band does on its own. */
    public void notifyApp(byte[] value) {
        main.post(() -> {
            notifyCharacteristic.setValue(value);
            app.onCharacteristicChanged(gatt, notifyCharacteristic);
        });
    }

    /** The link drops, as when the band goes out of range. */
    public void drop() {
        main.post(() -> ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(address));
    }

    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService uart = new BluetoothGattService(UartService.uartServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UartService.txCharacteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(UartService.firstCharacteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(UartService.clientConfigDescriptorUuid,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        uart.addCharacteristic(notifyCharacteristic);
        uart.addCharacteristic(characteristic(UartService.secondCharacteristicUuid));
        uart.addCharacteristic(characteristic(UartService.thirdCharacteristicUuid));
        BluetoothGattService power = new BluetoothGattService(UartService.powerServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        power.addCharacteristic(characteristic(UartService.fourthCharacteristicUuid));
        shadow.addDiscoverableService(uart);
        shadow.addDiscoverableService(power);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        app = shadow.getGattCallback();
        gatt = newGatt;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                frames.add(written.getValue().clone());
                app.onCharacteristicWrite(g, written, status);
                byte[] next;
                synchronized (answers) {
                    next = answers.poll();
                }
                // A real band replies according to the frame it gets; here the next queued reply
                // goes out whatever was written.
                if (next != null && next.length > 0) {
                    notifyApp(next);
                }
            }
        });
        main.post(() -> shadow.notifyConnection(address));
    }

    private static BluetoothGattCharacteristic characteristic(java.util.UUID uuid) {
        return new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
    }
}
