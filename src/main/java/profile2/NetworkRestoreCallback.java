/*
 * Network callback for the profile screen that unregisters itself from the given
 * ConnectivityManager when told that a network became available or was lost; it keeps no other
 * state.
 */
package profile2;

import android.net.ConnectivityManager;
import android.net.Network;

import com.calrinor.client.ui.profile.ProfileActivity;

import java.util.Objects;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkRestoreCallback extends ConnectivityManager.NetworkCallback {
    public final ProfileActivity activity;
    public final ConnectivityManager connectivityManager;

    public NetworkRestoreCallback(ProfileActivity activity, ConnectivityManager connectivityManager) {
        this.activity = activity;
        this.connectivityManager = connectivityManager;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        ProfileActivity activity = this.activity;
        // A null activity throws here, before the unregister call, so in that case the callback
        // would stay registered.
        Objects.requireNonNull(activity);
        this.connectivityManager.unregisterNetworkCallback(this);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Losing a network also ends the callback, so it does not wait for a later network to
        // appear.
        this.connectivityManager.unregisterNetworkCallback(this);
    }
}
