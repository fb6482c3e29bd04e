/*
 * Ties a broadcast receiver's lifetime to a listen/cancel pair. a creates a mode 0 RssiReceiver
 * around the given sink and registers it for the RSSI_UPDATE action, and onCancel unregisters it
 * and clears the activity's field.
 */
package wifi;

import P1.g_2;
import P1.h_2;

import android.content.IntentFilter;
import android.os.Build;

import com.application.vitalfiapps.MainActivity;

import io.flutter.plugin.editing.i_2;

public final class RssiStreamHandler implements h_2 {
    public final MainActivity activity;

    public RssiStreamHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object arguments, g_2 eventSink) {
        // IMPORTANTE: Aquí forzamos que el modo sea 0
        activity.rssiReceiver = new RssiReceiver(0, eventSink);
        IntentFilter intentFilter = new IntentFilter("com.application.vitalfiapps.RSSI_UPDATE");
        // On API 33 and above, registration is delegated to i_2.u; older versions call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            i_2.u(activity, activity.rssiReceiver, intentFilter);
        } else {
            activity.registerReceiver(activity.rssiReceiver, intentFilter);
        }
    }

    @Override
    public final void onCancel() {
        RssiReceiver rssiReceiver = activity.rssiReceiver;
        if (rssiReceiver != null) {
            activity.unregisterReceiver(rssiReceiver);
        }
        activity.rssiReceiver = null;
    }
}
