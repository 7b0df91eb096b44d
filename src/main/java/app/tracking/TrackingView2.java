/*
 * Declares the commands the tracking presenter can send to its screen: order and trip details,
 * screen state, snackbars, the network error dialog, and the switches for update and bind
 * checking. Every method is marked OneExecution, so the Moxy view state delivers each call once
 * instead of replaying it to views that attach later.
 */
package app.tracking;

import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.trip.TripInfoResult;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import app.model.Order;

import app.response.NetworkError;

import ui.state2.ScreenState;

public interface TrackingView2 extends MvpView {

    @OneExecution
    void enableBindCheckingProcess(boolean enable);

    @OneExecution
    void initUpdateOrderChecking(boolean flag, String requestId);

    @OneExecution
    void showNetworkErrorDialog(NetworkError err);

    @OneExecution
    void showOfferList();

    @OneExecution
    void showOrderInfo(OrderInfo orderInfo);

    @OneExecution
    void showOrderInitial(Order order);

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showSnackbar(String message);

    @OneExecution
    void showTripInfo(TripInfoResult tripInfoResult);

    @OneExecution
    void showTripIsRejected();
}
