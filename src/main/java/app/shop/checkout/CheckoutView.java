/*
 * Declares the checkout screen contract that a presenter drives: each method pushes one piece of
 * data or one event to the screen, and none returns a value. Every method carries @OneExecution,
 * so each call goes through a view state that holds it only until a view receives it and then
 * drops it.
 */
package app.shop.checkout;

import java.util.List;

import app.model.Address;
import app.model.Passenger;
import app.model.PaymentType;
import app.model.Profile;
import app.order4.DeliveryType;
import app.order4.TimeIntervalForShow;
import app.tariff.Tariff;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

/**
 * Extending MvpView lets Moxy attach and detach implementations, with presenter calls routed
 * through CheckoutViewState.
 */
public interface CheckoutView
    extends MvpView {

  @OneExecution
  void showBonusData(Profile bonusData, Tariff bonusState);

  @OneExecution
  void startTracking(String trackingNumber, String carrierName, String trackingUrl);

  @OneExecution
  void onChangeCartContent();

  @OneExecution
  void createOrder();

  @OneExecution
  void showAvailableDelivery(List<? extends DeliveryType> deliveryOptions);

  @OneExecution
  void showPayment(PaymentType payment);

  @OneExecution
  void showCardBinding(String cardNumber, String bankName, boolean bindingRequired);

  @OneExecution
  void showOrderTime(TimeIntervalForShow orderTime);

  @OneExecution
  void showAddress(Address address);

  @OneExecution
  void showDeliveryType(String deliveryType);

  /**
   * The first amount is a primitive and is always present, while the two boxed amounts may be
   * passed as null.
   */
  @OneExecution
  void showCostValue(double cost, Double oldCost, Double newCost, String currency);

  @OneExecution
  void showScreenState(ScreenState screenState);

  @OneExecution
  void showOrderCreationWarning();

  @OneExecution
  void changeAddressIsSupportedStatus(boolean supported);

  @OneExecution
  void showBonusUpdateState(ScreenState bonusUpdateState);

  @OneExecution
  void initCheckingOrderInfo(boolean checkingFlag, boolean orderInfoFlag);

  @OneExecution
  void enableBindCheckingProcess(boolean enabled);

  @OneExecution
  void showPassenger(boolean visible, Passenger passenger);

  @OneExecution
  void showPopup(String message);

  @OneExecution
  void showPrepaymentLink(String link);
}
