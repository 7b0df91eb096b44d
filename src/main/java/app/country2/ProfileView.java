/*
 * Declares the three profile screen calls. The OneExecution alias keeps each call queued only
 * until it has been delivered to a view once.
 */
package app.country2;

import app.model.Country;
import app.model.Profile;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProfileView extends MvpView {

    @OneExecution
    void onAction(boolean enabled);

    @OneExecution
    void showProfile(Profile profile);

    @OneExecution
    void showCountryList(List<Country> countries);
}
