/*
 * View contract for the profile screen, covering profile data, options, screen state, logout and
 * account deletion results; every method is OneExecution, so each call is delivered once.
 */
package profile2;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import app.address.CostInfo;
import app.model.Profile;
import ui.state2.ScreenState;

public interface ProfileView extends MvpView {

    @OneExecution
    void onAccountDeleteResult(boolean success);

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showProfile(Profile profile);

    @OneExecution
    void onLogoutDone();

    @OneExecution
    void showProfileOptions(List<? extends CostInfo> options);
}
