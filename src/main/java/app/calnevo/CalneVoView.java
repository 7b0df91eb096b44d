/*
 * Moxy view contract for a screen that displays a screen state and a refill URL.
 */
package app.calnevo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

public interface CalneVoView extends MvpView {

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showRefillUrl(String url);
}
