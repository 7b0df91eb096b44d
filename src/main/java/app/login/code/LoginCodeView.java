/*
 * Declares the two commands the login code presenter sends to its view, each marked to be
 * delivered once.
 */
package app.login.code;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface LoginCodeView extends MvpView {

    @OneExecution
    void onAccept(int value);

    @OneExecution
    void showScreenState(ScreenState screenState);
}
