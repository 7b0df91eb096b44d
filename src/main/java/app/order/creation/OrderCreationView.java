/*
 * Declares the calls the order-creation presenter can make on its screen. Each is marked
 * OneExecution, so Moxy delivers a call once and does not replay it when a view reattaches.
 */
package app.order.creation;

import java.util.List;

import app.model.Address;
import app.model.Order;
import app.response.NetworkError;
import app.tariff.Tariff;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

public interface OrderCreationView extends MvpView {
   /**
    * The callback passes (false, false) for a rejected order and (false, true) once an accepted
    * order has been filled in.
    */
   @OneExecution
   void initCheckingOrderInfo(boolean showCancel, boolean allowContinue);

   @OneExecution
   void showNetworkErrorDialog(NetworkError error);

   @OneExecution
   void showOrder(Order order);

   @OneExecution
   void showOrderCalculationResult(String result, int cost);

   @OneExecution
   void showOrderCreationWarning();

   @OneExecution
   void showOrderSummaryData(String label, String value);

   @OneExecution
   void showScreenState(ScreenState state);

   @OneExecution
   void showSucceedCreation();

   @OneExecution
   void showTariff(Tariff tariff);

   @OneExecution
   void showTariffOptionsAllowed(boolean tariffsAllowed, boolean optionsVisible);

   @OneExecution
   void startTracking(String clientId, String orderId, String tripId, String tariffId, String source);

   @OneExecution
   void updateAddressBlock(List<Address> addresses);
}
