/*
 * Declares what a presenter can ask the order screen to do: show the order with its car data, its
 * address list, a rating, the reject and report buttons, tip options and a screen state, start
 * tracking, and react to sent tips. Every method is marked for one-execution delivery.
 */
package app.order2;

import com.calrinor.client.data.network.response.order.CarData;

import java.util.List;

import app.model.Address;
import app.model.Order;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import app.order3.PriceUnit;
import ui.state2.ScreenState;

public interface OrderView extends MvpView {
    @OneExecution
    void showAddressList(List<Address> list, Order order);

    @OneExecution
    void showOrder(Order order, CarData carData, String str);

    @OneExecution
    void showRating(Integer num);

    @OneExecution
    void showRejectButton(boolean z);

    @OneExecution
    void showReportButton(String str);

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showTips(List<? extends androidx.core.util.Pair<PriceUnit, Float>> list, String str);

    /**
     * The view state stores these three strings as category, action and label, in that order, and
     * passes them back in the same order.
     */
    @OneExecution
    void startTracking(String str, String str2, String str3);

    @OneExecution
    void onTipsSent(boolean z);
}
