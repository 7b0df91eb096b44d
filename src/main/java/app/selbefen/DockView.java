/*
 * Declares the two screen updates a dock presenter can push, each delivered once rather than
 * replayed.
 */
package app.selbefen;

import boats.DockInfo2;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

public interface DockView extends MvpView {
    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showDock(DockInfo2 dockInfo);
}
