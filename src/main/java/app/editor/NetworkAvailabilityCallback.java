/*
 * A one-shot connectivity callback tied to a ProfileEditDialog. Whichever of onAvailable or onLost
 * fires first unregisters this callback from the ConnectivityManager it was built with, so later
 * network changes are not delivered to it. The manager passed in must be the one the callback was
 * registered on.
 */
package app.editor;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;
    public final ProfileEditDialog presenter;

    public NetworkAvailabilityCallback(ProfileEditDialog presenter, ConnectivityManager connectivityManager) {
        this.presenter = presenter;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        ProfileEditDialog presenter = this.presenter;
        KProperty<Object>[] PROPERTIES = ProfileEditDialog.PROPERTIES;
        // With a null dialog this throws NullPointerException before the unregister call, so the
        // callback would stay registered.
        Objects.requireNonNull(presenter);
        // 取消监听网络变化
        connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback)this);
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Losing the network ends the callback in the same way as gaining one; neither path calls
        // into the dialog here.
        connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback)this);
    }
}
