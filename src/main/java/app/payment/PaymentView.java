/*
 * Contract through which the payment presenter drives the payment dialog: card binding and refill
 * switches, bonus data, the payment list, screen state, web pages and messages.
 */
package app.payment;

import app.model.PaymentType;

import ui.state2.ScreenState;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import moxy.viewstate.strategy.alias.Skip;

public interface PaymentView extends MvpView {
    @OneExecution
    void allowCardBinding(boolean allowed);

    @OneExecution
    void allowRefillPersonal(boolean allowed);

    @OneExecution
    void enableBindCheckingProcess(boolean enabled);

    @OneExecution
    void isContainCardPayment(boolean enabled);

    @OneExecution
    void showBonusData(boolean bonusEnabled, double bonusAmount);

    @OneExecution
    void showPaymentList(List<PaymentType> list);

    @OneExecution
    void showScreenState(ScreenState screenState);

    /**
     * Unlike the other commands, snackbar messages use the skip strategy, so none is kept for a
     * view that is not attached.
     */
    @Skip
    void showSnackBar(String message);

    @OneExecution
    void showWebScreen(String title, String url);
}
