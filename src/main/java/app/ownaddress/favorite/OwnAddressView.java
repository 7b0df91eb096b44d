package app.ownaddress.favorite;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

/**
 * Интерфейс экрана списка сохранённых адресов
 */
public interface OwnAddressView extends MvpView {
    /**
     * Отобразить список адресов
     */
    @OneExecution
    void showAddressList();

    /**
     * Runs once per call. A call made with no view attached reaches the next attached view.
     */
    @OneExecution
    void showScreenState(ScreenState state);
}
