/*
 * Moxy view for the promotions screen. It takes a screen state and the list of active coupons,
 * each delivered once per call.
 */
package app.promo;

import app.model.Coupon;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

/**
 * MVP View интерфейс для промо-акций
 */
public interface PromoView extends MvpView {

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showActivePromo(List<Coupon> activePromos);

}
