/*
 * Bound one-argument reference to MainProviderActivity.handleMultipleCities(String) that acts on a
 * city id. The id "0" opens ChooseCityActivity for a result, guarded by the activity's
 * citySelectionOpened flag. Any other id makes the presenter reload products at that city's
 * coordinates.
 */
package app.provider2;

import android.content.Intent;

import com.calrinor.client.ui.choose_city.ChooseCityActivity;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import com.google.android.gms.maps.model.LatLng;

import app.model3.City;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CityChoiceHandler extends FunctionReferenceImpl implements Function1 {
    public CityChoiceHandler(Object activity) {
        // Arity 1 with the activity as bound receiver; invoke casts this.receiver back to
        // MainProviderActivity, so any other receiver type fails there.
        super(1, activity, MainProviderActivity.class, "handleMultipleCities", "handleMultipleCities(Ljava/lang/String;)V", 0);
    }

    @Override
    public Unit invoke(Object p0) {
        String cityId = (String) p0;
        Intrinsics.checkNotNullParameter(cityId, "p0");
        MainProviderActivity activity = (MainProviderActivity) this.receiver;
        City city;
        // Only this branch sets citySelectionOpened and nothing here clears it, so a later "0"
        // matches neither branch and does nothing.
        if (!activity.citySelectionOpened && Intrinsics.areEqual(cityId, "0")) {
            activity.citySelectionOpened = true;
            activity.startActivityForResult(new Intent(activity, ChooseCityActivity.class), 2465);
        } else if (!Intrinsics.areEqual(cityId, "0")) {
            MainProviderPresenter presenter = activity.getPresenter();
            city = activity.getPresenter().findCity(cityId);
            LatLng location;
            // An id the presenter cannot find gives a null location, and reloadProducts is still
            // called with it.
            if (city == null) {
                location = null;
            } else {
                location = city.toLatLng();
            }

            presenter.reloadProducts(location, false);
        }

        return Unit.INSTANCE;
    }
}
