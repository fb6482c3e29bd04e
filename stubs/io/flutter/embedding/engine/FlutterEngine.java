package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

import P1.g_2;
import P1.h_2;

/**
 * Stand-in for Flutter's engine (not served): no Dart runs. It keeps the stream handler of each
 * event channel, so that a caller standing for the Dart side can listen on a channel by name and
 * cancel.
 */
public class FlutterEngine {
    private final Map<String, h_2> streamHandlers = new HashMap<>();

    public void setStreamHandler(String channel, h_2 handler) {
        streamHandlers.put(channel, handler);
    }

    /** The Dart side listens on channel; its events go to sink. */
    public void listen(String channel, g_2 sink) {
        // Arguments are always null here; Flutter passes those the Dart side listened with.
        streamHandlers.get(channel).a(null, sink);
    }

    /** The Dart side stops listening on channel. */
    public void cancel(String channel) {
        streamHandlers.get(channel).onCancel();
    }
}
