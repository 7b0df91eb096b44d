/*
 * Handles a city chosen in ChooseCityDialog: it stores the city on the presenter, writes its
 * cityId into the profile, saves that profile and rebuilds the menu.
 */
package profile2;

import com.calrinor.client.ui.profile.ProfileActivity;
import com.calrinor.client.ui.profile.ProfilePresenter;

import java.util.Objects;

import kotlin.reflect.KProperty;

import app.choice.Selectable;
import app.model3.City;
import app.ui.dialog.ChooseCityDialog;

public final class ProfileLoadCallback implements ChooseCityDialog.OnCitySelectedListener {
    public final ProfileActivity activity;

    public ProfileLoadCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override // app.ui.dialog.ChooseCityDialog.OnCitySelectedListener
    public final void onSelected(Selectable selectable) {
        ProfileActivity activity = this.activity;
        // The selection must be a City; any other Selectable throws ClassCastException.
        City city = (City) selectable;
        ProfilePresenter presenter = activity.getPresenter();
        Objects.requireNonNull(presenter);
        presenter.setSelectedCity(city);
        // cityId is set before saveProfile so the saved profile already carries the new city.
        presenter.profileData.setCityId(city.cityId);
        presenter.profileRepository.saveProfile(presenter.profileData);
        activity.getPresenter().buildMenu(activity.isShopFirstScreen());
    }
}
