/*
 * Runs the RSSI flow on Robolectric's paused main looper, so time moves only when the test idles
 * it. The activity starts the service, the clock advances in interval steps to fire updates, and
 * scan and network events are injected by hand before the channel is cancelled.
 */
package com.application.vitalfiapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Starts the app under Robolectric, its host, with Wi-Fi state set through Robolectric's shadows,
 * and prints what the Dart side receives and what the app logs. Run by name, not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static void setRssi(WifiManager wifiManager, int rssi) {
        // A fresh WifiInfo is installed each time, so the service's next getConnectionInfo sees
        // the new value.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Set before the service exists, so its first update already reports -55.
        setRssi(wifiManager, -55);
        shadowOf(wifiManager).setScanResults(Arrays.asList(new ScanResult(), new ScanResult(), new ScanResult()));
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

        // setup() takes the activity through creation, which configures the engine. Under
        // Robolectric, startService only records the intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Android creates the service that the activity started.
        Robolectric.buildService(WifiScannerService.class, shadowOf(app).getNextStartedService()).create();

        FlutterEngine engine = activity.getFlutterEngine();
        engine.listen(MainActivity.RSSI_CHANNEL, event -> System.out.println("Dart side received: " + event));
        // The first update is due 1000 ms after onCreate and each run reposts itself, so 2000 ms
        // fires two updates with -55.
        mainLooper.idleFor(Duration.ofMillis(2 * WifiScannerService.RSSI_INTERVAL_MS));
        setRssi(wifiManager, -62);
        // One more interval gives one update with -62.
        mainLooper.idleFor(Duration.ofMillis(WifiScannerService.RSSI_INTERVAL_MS));

        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        // idle delivers the broadcast to the service's scan receiver on the main looper.
        mainLooper.idle();

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            // Calls onAvailable directly on every callback the shadow recorded, the service's
            // network callback among them.
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }

        engine.cancel(MainActivity.RSSI_CHANNEL);
        System.out.println("Dart side cancelled");
        // The service is not destroyed, so two more updates fire after cancel.
        mainLooper.idleFor(Duration.ofMillis(2 * WifiScannerService.RSSI_INTERVAL_MS));
    }
}
