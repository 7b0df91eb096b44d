/*
 * Declares the commands a cart screen accepts: state changes, toolbar text, first-screen setup,
 * the merged cart with totals and shortage notices, screen messages and a start destination.
 */
package app.shop.ui;

import app.catalog.CartItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

import kotlin.Triple;

public interface CartView extends MvpView {
    /**
     * Every method here uses the one-execution strategy, so each call reaches an attached view
     * once.
     */
    @OneExecution
    void showState(String state);
    @OneExecution
    void setToolbarText(String title);
    @OneExecution
    void prepareFirstScreen();
    @OneExecution
    void showReceivedCartItems(
            List<CartItem> items,
            double summaryCost,
            Double summaryCostNoDiscount,
            double deliveryCost,
            String promoCode,
            String discount,
            String commentOrder,
            List<Triple<Boolean, String, String>> notices,
            String promoActive
    );
    @OneExecution
    void showScreenState(ScreenState screenState);
    @OneExecution
    void showStartDestination(int destination);
}
