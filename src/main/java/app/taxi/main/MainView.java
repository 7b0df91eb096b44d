/*
 * Declares what the main taxi screen's presenter can ask of its view: map restarts and checks,
 * address, tariff, car, route and marker display, dialogs, order details, payment links and the
 * start of trip tracking. MainViewState implements this same interface to queue calls and forward
 * them to the views that implement it.
 */
package app.taxi.main;

import app.address.CostInfo;
import app.car.CarInfo;
import app.model.Address;
import app.model.Order;
import app.model.Profile;
import app.response.NetworkError;
import app.tariff.Tariff;
import com.google.android.gms.maps.model.LatLng;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

public interface MainView extends MvpView {
    @OneExecution
    void allowReverseRequest(boolean allowed);

    @OneExecution
    void checkMapController(int runId);

    @OneExecution
    void initCheckingOrderInfo(boolean isLoading, boolean show);

    @OneExecution
    void lockContentBehavior(boolean lock);

    @OneExecution
    void restartMap(int runId);

    @OneExecution
    void showTariffOptionsAllowed(boolean animate, boolean allowed);

    @OneExecution
    void showAddressList(List<Address> list, boolean orderPage);

    @OneExecution
    void showCarList(List<? extends CarInfo> list);

    @OneExecution
    void showCarsDuration(List<Integer> list);

    @OneExecution
    void showConfirmDialog(boolean show);

    @OneExecution
    void showCurrentLocation();

    @OneExecution
    void showFirstStepContent(List<? extends CostInfo> list);

    @OneExecution
    void showMarker(kotlin.Pair<Boolean, kotlin.Pair<Boolean, String>> marker);

    @OneExecution
    void showNetworkErrorDialog(NetworkError networkError);

    @OneExecution
    void showOrder(Order order);

    @OneExecution
    void showOrderCreationWarning();

    @OneExecution
    void showOrderSummaryData(double orderCost, double distance);

    @OneExecution
    void showPrepaymentLink(String link);

    @OneExecution
    void showProfile(Profile profile);

    @OneExecution
    void showRouteLine(List<LatLng> list);

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showTariff(Tariff tariff, boolean orderPage);

    @OneExecution
    void showTariffList(List<Tariff> list);

    @OneExecution
    void showTariffPrice(Tariff tariff);

    /**
     * ip and port arrive as strings and pass through the view state unchanged.
     */
    @OneExecution
    void startTracking(String fromName, String toName, String orderId, String ip, String port);

    @OneExecution
    void updateAddressBlock(List<Address> list);
}
