package wifi;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;

    public WifiNetworkCallback(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // This routes every socket in the process through the network that just became available,
        // until the binding is changed or that network is lost.
        this.connectivityManager.bindProcessToNetwork(network);
        Log.d("VitalFiScanner", "Network Binding Activo: Proceso forzado a usar Wi-Fi");
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        if (network.equals(this.connectivityManager.getBoundNetworkForProcess())) {
            this.connectivityManager.bindProcessToNetwork(null);
        }
    }
}
