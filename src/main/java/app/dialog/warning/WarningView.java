package app.dialog.warning;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface WarningView extends MvpView {

    /**
     * One-execution: delivered once, and not replayed when a view reattaches.
     */
    @OneExecution
    void showWarning(boolean isShow, String title, String subtitle);
}
