/*
 * Applies a city picked in the city dialog to the login profile screen. It shows the city name,
 * stores the City as the presenter's tenantState, sets the city id on the tenant settings and
 * saves those settings through the profile repository.
 */
package app.login.tenant;

import android.widget.TextView;

import app.choice.Selectable;

import app.ui.dialog.ChooseCityDialog;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.profile.LoginProfileFragment;
import com.calrinor.client.ui.login.profile.LoginProfilePresenter;

import app.model.Profile;

import app.model3.City;

public final class CityChangeListener implements ChooseCityDialog.OnCitySelectedListener {
    public final LoginProfileFragment fragment;

    public CityChangeListener(LoginProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Selectable selectedCity) {
        LoginProfileFragment fragment = this.fragment;
        // The cast assumes the dialog passes only City items; any other Selectable throws
        // ClassCastException here.
        City city = (City) selectedCity;
        ((TextView) fragment.requireView().findViewById(R.id.tv_city)).setText(city.cityName);
        LoginProfilePresenter presenter = fragment.getPresenter();
        presenter.tenantState = city;
        Profile tenantSettings = presenter.getTenantSettings();
        tenantSettings.setCityId(city.cityId);
        presenter.profileRepository.saveProfile(presenter.getTenantSettings());
    }
}
