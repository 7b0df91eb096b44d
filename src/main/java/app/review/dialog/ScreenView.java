/*
 * View contract for the review screen; every command uses the one-execution strategy, so it is
 * delivered once.
 */
package app.review.dialog;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface ScreenView extends MvpView {
    @OneExecution
    void closeScreen(boolean closed);

    @OneExecution
    void setDisliked(boolean disliked);

    @OneExecution
    void showScreenState(ScreenState screenState);
}
