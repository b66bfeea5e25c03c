package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.example.blemodle.UartService;
import com.lanvilin.t2up.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the phone around the app, under Robolectric: a BLE-capable phone with Bluetooth on
 * and the app's permissions granted, UartService delivered to whoever binds it, the API
 * replacement running on a free loopback port with AppConfig pointed at it, and one band stand-in
 * nearby.
 */
public class Phone {

    public static final String BAND_ADDRESS = "C4:7C:8D:6A:10:01";
    public final Application app = RuntimeEnvironment.getApplication();
    public final ApiServer server;
    public final BandStandIn band;

    public Phone(int appVersion, int firmwareVersion) throws IOException {
        // A new phone is a new process: the local broadcast manager of an earlier one is gone.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // All six are granted at once with no prompt, where a real phone on Android 6 or later
        // asks the user for these runtime permissions.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.RECEIVE_SMS",
                "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        UartService service = Robolectric.setupService(UartService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
                service.onBind(new Intent(app, UartService.class)));
        server = new ApiServer(0, appVersion, firmwareVersion);
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.apiUrl = AppConfig.baseUrl + "api/";
        AppConfig.IMAGE_URL = AppConfig.baseUrl;
        AppConfig.apkUrl = AppConfig.baseUrl + "T2Up.apk";
        band = new BandStandIn("T2UP", BAND_ADDRESS);
    }

    /**
     * Runs the main looper, its clock moving with the real one, until the condition holds; the
     * app's network threads run meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the phone did not get there in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's requests and their replies finish before the server goes. */
    public void shutDown() {
        waitFor(server::quiet);
        server.stop();
    }
}
