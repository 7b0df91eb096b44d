/*
 * Moxy view contract with one command that delivers the wishes list. OneExecution shows each list
 * once and does not replay it to views attached later.
 */
package app.wishes;

import java.util.List;

import app.tariff.TariffOption;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface WishesView extends MvpView {

    @OneExecution
    void showWishesList(List<TariffOption> wishes);
}
