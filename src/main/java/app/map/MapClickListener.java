/*
 * Handles clicks for several map-screen controls in one class, switching on the actionId fixed at
 * construction. Action 0 recentres the map on the device location. Action 1 saves the presenter's
 * current address. Any other id opens AutocompleteDialog seeded with that address, and the pick
 * comes back through AddressPickListener. Actions 1 and the default both read the presenter's
 * currentAddress, so they work on whatever address was last stored there.
 */
package app.map;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import address.autocomplete.AutocompleteDialog;

import com.calrinor.client.R;
import com.calrinor.client.ui.map.MapActivity;
import com.calrinor.client.ui.map.MapPresenter;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.reflect.KProperty;

import moxy.PresenterScopeKt;

import eventloop.g0_2;

import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentTransaction;

public final class MapClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select specific actions; any other value, negatives included, takes the autocomplete
     * branch.
     */
    public final int actionId;
    public final MapActivity activity;

    public MapClickListener(MapActivity mapActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mapActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string;
        switch (this.actionId) {
            case 0: {
                MapActivity mapActivity = this.activity;
                KProperty<Object>[] properties = MapActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(mapActivity, "this$0");
                // Permission is requested before the location is read. If getCurrentLocation
                // returns null, the click does nothing and the camera stays where it is.
                mapActivity.requestLocationPermission();
                LatLng latLng = mapActivity.getCurrentLocation();
                if (latLng != null) {
                    mapActivity.getMapFragment().moveCameraTo(latLng, true);
                    return;
                }
                return;
            }
            case 1: {
                MapActivity mapActivity = this.activity;
                KProperty<Object>[] properties = MapActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(mapActivity, "this$0");
                // A non-null type from the activity overrides the address type and resets its
                // comment to a hint: "home" gets the home hint, and any other type gets the work
                // hint.
                String type = mapActivity.getAddressType();
                if (type != null) {
                    mapActivity.getPresenter().currentAddress.type = type;
                    if (Intrinsics.areEqual(mapActivity.getPresenter().currentAddress.type, "home")) {
                        string = mapActivity.getString(R.string.hint_address_home);
                        Intrinsics.checkNotNullExpressionValue(string, "if (presenter.targetAddr…string.hint_address_work)");
                    } else {
                        string = mapActivity.getString(R.string.hint_address_work);
                        Intrinsics.checkNotNullExpressionValue(string, "if (presenter.targetAddr…string.hint_address_work)");
                    }
                    mapActivity.getPresenter().currentAddress.comment = string;
                }
                // An order id of 0 reports the address straight back through onAddressSaved with
                // id 0; any other id runs SaveAddressCoroutine for the presenter instead.
                if (mapActivity.getOrderId() == 0) {
                    mapActivity.onAddressSaved(mapActivity.getOrderId(), mapActivity.getPresenter().currentAddress);
                    return;
                } else {
                    MapPresenter presenter = mapActivity.getPresenter();
                    Objects.requireNonNull(presenter);
                    g0_2.h0(PresenterScopeKt.getPresenterScope(presenter), presenter.coroutineContext, 0,
                            (scope, cont) -> new SaveAddressCoroutine(presenter).run((kotlin.coroutines.Continuation) cont), 2);
                    return;
                }
            }
            default: {
                MapActivity mapActivity = this.activity;
                KProperty<Object>[] properties = MapActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(mapActivity, "this$0");
                // Dialog arguments are point 0, map-selection and current-location options off,
                // the current label, and lat and lon as strings; for example 1.5 and 2.25 become
                // ["1.5", "2.25"].
                Bundle bundle = new Bundle();
                bundle.putInt("point_num_key", 0);
                bundle.putBoolean("show_map_selection", false);
                bundle.putBoolean("show_current_location", false);
                bundle.putString("point_label", mapActivity.getPresenter().currentAddress.label);
                bundle.putStringArrayList("user_coords", CollectionsKt.arrayListOf(new String[]{String.valueOf(mapActivity.getPresenter().currentAddress.lat), String.valueOf(mapActivity.getPresenter().currentAddress.lon)}));
                AutocompleteDialog dialog = AutocompleteDialog.Companion.newInstance(bundle, new AddressPickListener(mapActivity));
                FragmentManager supportFragmentManager = mapActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                // An already added fragment is removed and shown again within one transaction;
                // otherwise showNow commits the transaction immediately.
                if (dialog.isAdded()) {
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.remove(dialog);
                    dialog.show(transaction, dialog.getTag());
                } else {
                    dialog.showNow(supportFragmentManager, dialog.getTag());
                }
                return;
            }
        }
    }
}
