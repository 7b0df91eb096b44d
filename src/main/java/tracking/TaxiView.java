/*
 * Defines the commands a presenter sends to the taxi tracking screen: order and car details, map
 * and route, the address list, status text, and which buttons are visible. TaxiViewState
 * implements the same interface to queue these calls and forward them to attached views.
 */
package tracking;

import com.calrinor.client.data.network.response.order.AdditionalOptions;
import com.calrinor.client.data.network.response.order.CarData;
import com.google.android.gms.maps.model.LatLng;

import app.model.Address;
import app.model.Car;
import app.model.Order;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TaxiView
        extends MvpView {
    @OneExecution
    void showHeaderNotifyText(boolean anderBack);

    @OneExecution
    void showOrder(Order order, CarData car, String title, String image, List<AdditionalOptions> options);

    @OneExecution
    void showMap(int addrArrowRes, Order order);

    @OneExecution
    void showAdditionalInfo();

    @OneExecution
    void showRouteLine(List<LatLng> list);

    @OneExecution
    void showContactButton(boolean z);

    @OneExecution
    void showAddressList(List<Address> list, boolean z);

    @OneExecution
    void showRejectButton(boolean z);

    @OneExecution
    void showOrderStatus(String order);

    @OneExecution
    void updateOrderRequest(Order order, List<Address> addresses);

    @OneExecution
    void showCar(Car car);

    @OneExecution
    void showChatButton(boolean z);
}
