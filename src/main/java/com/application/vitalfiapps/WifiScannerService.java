/*
 * onCreate gets the Wi-Fi and connectivity managers, registers the scan receiver, requests a Wi-Fi
 * network and schedules rssiUpdate on the main looper. onDestroy undoes those three. rssiUpdate
 * reposts itself, so readings continue until it is removed.
 */
package com.application.vitalfiapps;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import wifi.RssiReceiver;
import wifi.WifiNetworkCallback;

/**
 * Broadcasts the current connection's RSSI at a fixed interval, listens for passive scan results
 * and binds the process to a Wi-Fi network.
 */
public final class WifiScannerService extends Service {
    public static final String RSSI_UPDATE = "com.application.vitalfiapps.RSSI_UPDATE";
    public static final long RSSI_INTERVAL_MS = 1000L;

    /** Read by the passive scan receiver. */
    public WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    private RssiReceiver scanReceiver;
    private WifiNetworkCallback networkCallback;
    /**
     * Updates run on the main thread, as onCreate and onDestroy do, so removeCallbacks reliably
     * ends the loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable rssiUpdate = new Runnable() {
        @Override
        public void run() {
            int rssi = wifiManager.getConnectionInfo().getRssi();
            // setPackage keeps the broadcast inside this app. The extra is a JSON string, so an
            // RSSI of -62 is sent as {"rssi":-62}.
            sendBroadcast(new Intent(RSSI_UPDATE)
                .setPackage(getPackageName())
                .putExtra("rssi_value", "{\"rssi\":" + rssi + "}"));
            // Each delay starts after the previous run, so the period is one interval plus the
            // run's own time.
            handler.postDelayed(this, RSSI_INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        scanReceiver = new RssiReceiver(1, this);
        // wifiManager is set above before this registration, so the receiver never finds it null.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        networkCallback = new WifiNetworkCallback(connectivityManager);
        NetworkRequest request = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build();
        connectivityManager.requestNetwork(request, networkCallback);

        // The first reading comes one interval after creation, not at once.
        handler.postDelayed(rssiUpdate, RSSI_INTERVAL_MS);
    }

    @Override
    public void onDestroy() {
        // The loop is stopped first so no update runs during teardown. Each registration made in
        // onCreate is undone exactly once.
        handler.removeCallbacks(rssiUpdate);
        unregisterReceiver(scanReceiver);
        connectivityManager.unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // null: the service can be started but not bound.
        return null;
    }
}
