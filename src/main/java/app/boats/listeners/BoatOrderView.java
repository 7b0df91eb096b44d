/*
 * Declares the commands a boat order screen accepts from its presenter: screen state, network
 * errors, order-check progress, the creation warning, captain details, timetable, costs, header
 * text, addresses, passengers and trip tracking. Every method is marked @OneExecution, so Moxy
 * delivers each call once, either to the attached view or to the next view that attaches, and does
 * not replay it after that.
 */
package app.boats.listeners;

import com.calrinor.client.data.network.response.boats.DetailCostInfo;

import app.address.CostInfo;
import app.model.Address;
import app.model.Passenger;
import app.response.NetworkError;
import ui.state2.ScreenState;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface BoatOrderView extends MvpView {

    @OneExecution
    void showScreenState(ScreenState state);

    @OneExecution
    void showNetworkError(NetworkError error);

    @OneExecution
    void initCheckingOrderInfo(boolean isPrepayment, boolean isProcess);

    @OneExecution
    void showOrderCreationWarning();

    @OneExecution
    void showCaptain(String captain, float captainRating, String captainPhone, String captainPhoto);

    @OneExecution
    void showTimetableList(List<? extends CostInfo> list);

    @OneExecution
    void showCostData(DetailCostInfo costInfo);

    @OneExecution
    void showHeader(String statusInfo, String typeInfo, String bookingInfo, List<String> cityNameList, List<String> ports, String orderNumber, boolean isFull);

    @OneExecution
    void showAddressList(List<Address> addresses);

    @OneExecution
    void showPassenger(boolean isExtra, Passenger passenger);

    @OneExecution
    void startTracking(String id, String centralRegion, String cityFrom, String cityTo);
}
