/*
 * Connects the Flutter engine to the RSSI readings. configureFlutterEngine registers a stream
 * handler on the RSSI EventChannel, then starts WifiScannerService, which broadcasts the readings.
 */
package com.application.vitalfiapps;

import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

import wifi.RssiReceiver;
import wifi.RssiStreamHandler;

public final class MainActivity extends FlutterActivity {
    /** The channel on which the Dart side listens for RSSI updates. */
    public static final String RSSI_CHANNEL = "com.application.vitalfiapps/rssi";

    /** Set by RssiStreamHandler while the Dart side listens. */
    public RssiReceiver rssiReceiver;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new EventChannel(flutterEngine, RSSI_CHANNEL).setStreamHandler(new RssiStreamHandler(this));
        // This runs on each engine configuration. Starting a service that already runs creates no
        // second instance; it only delivers another start intent.
        startService(new Intent(this, WifiScannerService.class));
    }
}
