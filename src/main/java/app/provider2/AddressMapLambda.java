/*
 * Deferred action run after an address is confirmed. An ordinary address is shown on the activity
 * and selected with the provider id resolved for the delivery type. A placeholder or map-pick
 * address instead opens the autocomplete dialog, centred on the user's location, so the user can
 * place the point.
 */
package app.provider2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import app.address.BaseAddress;
import app.address.Point2;
import app.media2.UiUtils;
import app.model.Address;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.google.android.gms.maps.model.LatLng;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import address.autocomplete.AutocompleteDialog;
import kotlin.Unit;

public final class AddressMapLambda extends Lambda implements Function0 {
    public final Point2 $address;
    public final MainProviderActivity activity;
    public final String $deliveryType;

    public AddressMapLambda(Point2 point2, MainProviderActivity mainProviderActivity, String str) {
        super(0);
        this.$address = point2;
        this.activity = mainProviderActivity;
        this.$deliveryType = str;
    }

    public final Object invoke() {
        // The two type values "FAKE" and "SELECT_ON_THE_MAP" lead to the map branch, and any other
        // type is selected directly.
        if (!Intrinsics.areEqual(((Address) this.$address).type, "FAKE") && !Intrinsics.areEqual(((Address) this.$address).type, "SELECT_ON_THE_MAP")) {
            MainProviderActivity mainProviderActivity = this.activity;
            Address address = (Address) this.$address;
            KProperty<Object>[] kPropertyArr = MainProviderActivity.$$delegatedProperties;
            mainProviderActivity.showSelectedAddress(address);
            // The final false is passed unchanged to selectAddress, the same value
            // SelectAddressLambda uses for this call.
            this.activity.getPresenter().selectAddress((Address) this.$address, this.activity.getPresenter().resolveAddressProviderId(this.$address, this.$deliveryType), false);
        } else {
            // The point has no real location yet: let the user pick it on the map.
            MainProviderActivity mainProviderActivity = this.activity;
            BaseAddress baseAddress = (BaseAddress) this.$address;
            LatLng latLng = mainProviderActivity.userLocation;
            // With no known user location the dialog is not opened and the action does nothing.
            if (latLng != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("point_num_key", 0);
                String title = baseAddress.label;
                bundle.putString("point_label",
                        baseAddress instanceof Address && Intrinsics.areEqual(((Address) baseAddress).notes, "public_place") ? baseAddress.city : title);
                bundle.putStringArrayList("user_coords",
                        kotlin.collections.CollectionsKt.arrayListOf(new String[]{String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)}));
                bundle.putBoolean("show_map_selection", true);
                bundle.putBoolean("show_current_location", true);
                bundle.putBoolean("point_is_gps", ((Address) baseAddress).isPrimary);
                // The listener receives the same user location that was put into the bundle.
                AddressSelectListener callback = new AddressSelectListener(mainProviderActivity, latLng);
                AutocompleteDialog dialog = AutocompleteDialog.Companion.newInstance(bundle, callback);
                FragmentManager supportFragmentManager = mainProviderActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                UiUtils.showFragmentNow(dialog, supportFragmentManager);
            }
        }
        return Unit.INSTANCE;
    }
}
