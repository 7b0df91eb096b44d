/*
 * Moxy view contract for the message list screen: show a loader, a list of CostInfo rows or a
 * screen state. Each command runs once and is not replayed to views that attach later.
 */
package app.chat;

import app.address.CostInfo;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

public interface MessageListView extends MvpView {
    @OneExecution
    void showLoader();

    @OneExecution
    void showMessageList(List<CostInfo> list);

    @OneExecution
    void showScreenState(ScreenState screenState);
}
