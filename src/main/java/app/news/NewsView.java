/*
 * Moxy view contract for the news screen; each call is delivered once to a view and not replayed
 * when a view reattaches.
 */
package app.news;

import app.address.CostInfo;
import ui.state2.ScreenState;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface NewsView extends MvpView {
    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showNewsList(List<? extends CostInfo> news);
}
