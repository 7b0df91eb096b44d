/*
 * Declares the one-time calls a presenter sends to the profile screen, from screen state to
 * starting the next activity.
 */
package profile.edit;

import ui.state2.ScreenState;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProfileView extends MvpView {
    @OneExecution
    void hideFullscreen();

    @OneExecution
    void showProfile();

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void startNextActivity();
}
