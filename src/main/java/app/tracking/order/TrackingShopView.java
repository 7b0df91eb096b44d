/*
 * Declares the Moxy view contract the tracking presenter drives: order tracking text, map
 * visibility and type, rating, order, contact button, car and cart data. Every method carries
 * @OneExecution, so each command reaches an attached view once and is not replayed when the view
 * is attached again.
 */
package app.tracking.order;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import app.catalog.CartItem;
import app.model.Address;
import app.model.Car;
import app.model.Order;
import kotlin.Pair;

public interface TrackingShopView extends MvpView {

    @OneExecution
    void showOrderTracking(String title, String subtitle, String description, String details, boolean isActive,
            String footer, List<Pair<String, String>> items, List<Address> addresses);

    @OneExecution
    void showMap(boolean visible);

    @OneExecution
    void showRating(Integer rating, String orderId);

    @OneExecution
    void showOrder(Order order);

    @OneExecution
    void showContactButton(boolean visible);

    @OneExecution
    void configMap(int mapType, boolean isDynamicMap);

    @OneExecution
    void showCar(Car car);

    @OneExecution
    void showCartData(String title, List<CartItem> cartList, String cartCost, String deliveryCost,
            String summaryCost, String tariffName, String deliveryType);
}
