/*
 * Handles broadcasts in one of two ways, chosen by mode. Mode 0 forwards the "rssi_value" string
 * extra to the given target. Any other mode treats the target as the scanner service and logs how
 * many scan results its WifiManager returns after a scan reports updated results.
 */
package wifi;

import P1.g_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.application.vitalfiapps.WifiScannerService;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RssiReceiver extends BroadcastReceiver {
    public final Object target;
    public final int mode;

    public RssiReceiver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (mode == 0) {
            // A null intent or a missing extra becomes "{}", so b is never called with null.
            String rssiData = intent != null ? intent.getStringExtra("rssi_value") : null;
            if (rssiData == null) {
                rssiData = "{}";
            }
            g_2 eventSink = (g_2) target;
            if (eventSink != null) eventSink.b(rssiData);
        } else {
            // Lógica propia del WifiScannerService (escaneo pasivo)
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            // Results are read only when the broadcast marks them as updated; otherwise the event
            // is ignored.
            if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                WifiScannerService service = (WifiScannerService) target;
                try {
                    WifiManager wifiManager = service.wifiManager;
                    // An unset wifiManager throws an UninitializedPropertyAccessException here,
                    // which the SecurityException catch below does not handle.
                    if (wifiManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wifiManager");
                        throw null;
                    }
                    List<ScanResult> results = wifiManager.getScanResults();

                    Log.d("VitalFiScanner", "Escaneo Pasivo: Encontradas " + results.size() + " redes ocultas/cercanas");
                } catch (SecurityException e) {
                    Log.e("VitalFiScanner", "Sin permisos de localización para leer ScanResults");
                }
            }
        }
    }
}
