package io.flutter.plugin.editing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Stand-in for Flutter's receiver registration on API 33 and later (its engine is not served).
 */
public final class i_2 {
    private i_2() {
    }

    /** Registers a receiver for broadcasts that only this app sends. */
    public static void u(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
