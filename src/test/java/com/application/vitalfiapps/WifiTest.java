/*
 * Robolectric tests of the Wi-Fi side of the app. They check that MainActivity starts
 * WifiScannerService and that RSSI broadcasts reach a Flutter event sink only while a listener is
 * attached. They also cover the service's periodic connection-RSSI readings, its scan logging,
 * which depends on the location permission, and how it binds the process to the Wi-Fi network.
 * Broadcasts and posted work run on the main looper, so each helper idles the looper before the
 * test asserts.
 */
package com.application.vitalfiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import wifi.WifiNetworkCallback;

/**
 * The shadow applies to every test here, so getScanResults throws until ACCESS_FINE_LOCATION is
 * granted; the passive scan test depends on this.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiTest.PermissionCheckingWifiManager.class)
public class WifiTest {
    /** Like the platform, scan results need the location permission. */
    @Implements(WifiManager.class)
    public static class PermissionCheckingWifiManager extends ShadowWifiManager {
        @Implementation
        @Override
        protected List<ScanResult> getScanResults() {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("location permission");
            }
            // With the permission granted, this returns whatever setScanResults stored.
            return super.getScanResults();
        }
    }

    private Application app;
    private WifiManager wifiManager;
    /**
     * Events the fake Dart side received; JUnit builds a new instance for each test, so the list
     * starts empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // ShadowLog is static, so without this an earlier test's log lines could satisfy logged().
        ShadowLog.clear();
    }

    private MainActivity startActivity() {
        // setup() drives create, start and resume, so the activity's engine exists and its stream
        // handlers are registered.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private WifiScannerService createService() {
        return Robolectric.buildService(WifiScannerService.class).create().get();
    }

    private boolean logged(String text) {
        // Matches a substring of any message logged under the VitalFiScanner tag.
        return ShadowLog.getLogsForTag("VitalFiScanner").stream().anyMatch(l -> l.msg.contains(text));
    }

    private void sendRssiUpdate(String rssiValue) {
        Intent update = new Intent(WifiScannerService.RSSI_UPDATE).setPackage(app.getPackageName());
        // A null value leaves the extra out, to exercise the receiver's path for a missing
        // reading.
        if (rssiValue != null) {
            update.putExtra("rssi_value", rssiValue);
        }
        app.sendBroadcast(update);
        // The broadcast is only queued; idling the main looper delivers it before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startingTheAppStartsTheScannerService() {
        startActivity();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, WifiScannerService.class), started.getComponent());
    }

    @Test
    public void rssiBroadcastsReachTheSinkOnlyWhileFlutterListens() {
        MainActivity activity = startActivity();
        activity.getFlutterEngine().listen(MainActivity.RSSI_CHANNEL, events::add);
        sendRssiUpdate("{\"rssi\":-40}");
        // The expected "{}" in the assertion shows that an update without the extra still reaches
        // the sink, as an empty JSON object.
        sendRssiUpdate(null);

        activity.getFlutterEngine().cancel(MainActivity.RSSI_CHANNEL);
        // Cancelling must drop the receiver, so the third broadcast reaches no one.
        assertNull(activity.rssiReceiver);
        sendRssiUpdate("{\"rssi\":-41}");
        // A second cancel must not throw even though the receiver is already gone.
        activity.getFlutterEngine().cancel(MainActivity.RSSI_CHANNEL);
        assertEquals(Arrays.asList("{\"rssi\":-40}", "{}"), events);
    }

    @Test
    public void serviceStreamsTheConnectionRssiToFlutter() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf(wifiManager).setConnectionInfo(info);
        startActivity().getFlutterEngine().listen(MainActivity.RSSI_CHANNEL, events::add);
        createService();

        // Two intervals of simulated time must give exactly two readings of -55.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * WifiScannerService.RSSI_INTERVAL_MS));
        assertEquals(Arrays.asList("{\"rssi\":-55}", "{\"rssi\":-55}"), events);
    }

    private void sendScanResults(boolean updated) {
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, updated));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passiveScanLogsTheNetworksFoundOrTheMissingPermission() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(new ScanResult(), new ScanResult()));
        createService();

        // The permission is not granted yet, so the shadow throws and the service must log "Sin
        // permisos" rather than fail.
        sendScanResults(true);
        assertTrue(logged("Sin permisos"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLog.clear();
        sendScanResults(false);
        assertTrue(ShadowLog.getLogsForTag("VitalFiScanner").isEmpty());
        sendScanResults(true);
        // The two blank ScanResults set above give the count of 2.
        assertTrue(logged("Encontradas 2 redes"));
    }

    @Test
    public void availableWifiNetworkIsBoundToTheProcessUntilItIsLost() {
        createService();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(7);
        // Takes the first callback the service registered on the shadow ConnectivityManager.
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        assertTrue(callback instanceof WifiNetworkCallback);
        callback.onAvailable(network);
        assertSame(network, connectivity.getBoundNetworkForProcess());
        assertTrue(logged("Network Binding Activo"));

        // Losing a different network (id 8, not 7) must leave the process binding in place.
        callback.onLost(ShadowNetwork.newInstance(8));
        assertSame(network, connectivity.getBoundNetworkForProcess());
        callback.onLost(network);
        assertNull(connectivity.getBoundNetworkForProcess());
    }
}
