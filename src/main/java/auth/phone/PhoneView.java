/*
 * Declares the commands a presenter sends to the phone screen, each marked for one-time delivery
 * through Moxy's view state.
 */
package auth.phone;

import app.model.Profile;

import ui.state2.ScreenState;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PhoneView extends MvpView {
    @OneExecution
    void init();

    @OneExecution
    void onAccept(int code, int length);

    @OneExecution
    void showProfile(Profile profile);

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void updatePhoneValues();
}
