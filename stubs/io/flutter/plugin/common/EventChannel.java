package io.flutter.plugin.common;

import io.flutter.embedding.engine.FlutterEngine;

import P1.h_2;

/**
 * Stand-in for Flutter's event channel (its engine is not served): a named stream of events from
 * the app to the Dart side.
 */
public class EventChannel {
    private final FlutterEngine engine;
    private final String name;

    /**
     * Flutter's constructor takes a BinaryMessenger, not an engine.
     */
    public EventChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public void setStreamHandler(h_2 handler) {
        engine.setStreamHandler(name, handler);
    }
}
