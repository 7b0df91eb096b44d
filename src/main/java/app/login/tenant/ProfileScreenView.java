/*
 * MVP view contract for the profile screen, with each screen state delivered to the view once.
 */
package app.login.tenant;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface ProfileScreenView extends MvpView {

    @OneExecution
    void showScreenState(ScreenState state);
}
