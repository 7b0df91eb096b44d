/*
 * Sits between a presenter and its attached checkout screens and implements every CheckoutView
 * method by wrapping the arguments in a command object. Each method first hands the command to the
 * inherited command queue. It then returns early if no view is attached; otherwise it calls the
 * same method on every attached view and finally tells the queue that the command was delivered.
 * Under the one-execution strategy the queue keeps a command from beforeApply until afterApply, so
 * a call made while detached is replayed once on the next attach and then discarded. Each command
 * is an inner class that holds its arguments in final fields and re-issues the same call in apply.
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
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

/**
 * Owns no fields of its own: its only state is the inherited views collection and viewCommands
 * queue, which every method reads in the same fixed order.
 */
public final class CheckoutViewState
    extends MvpViewState<CheckoutView>
        implements CheckoutView {

  @Override
  public final void showBonusData(Profile bonusData, Tariff bonusState) {
    // A new command is built on every call, even with identical arguments, so two calls queue two
    // separate commands and neither replaces the other.
    ShowBonusDataCommand command = new ShowBonusDataCommand(bonusData, bonusState);

    // Queueing must come before the view check. If it came after the early return, a call made
    // while no view is attached would be lost instead of replayed on the next attach.
    viewCommands.beforeApply(command);

    // With no view attached the command stays queued, because afterApply below is skipped; the
    // next view to attach receives it through the command's apply.
    if (hasNotView())
      return;

    // Each attached view gets the call directly with the original arguments, not through the
    // command object; with two screens attached, both run showBonusData once.
    for (CheckoutView view : views)
      view.showBonusData(bonusData, bonusState);

    // Runs once after the whole loop and removes the command from the queue, so a later re-attach
    // does not show it again. If any view throws inside the loop, this line is never reached and
    // the command stays queued.
    viewCommands.afterApply(command);
  }

  /**
   * Carries the call across a detached period; its two fields freeze the arguments as they were
   * when showBonusData was called.
   */
  public final class ShowBonusDataCommand
      extends ViewCommand<CheckoutView> {

    public final Profile bonusData;
    public final Tariff bonusState;

    public ShowBonusDataCommand(Profile bonusData, Tariff bonusState) {
      // The first argument tags the command with its method name, and the second selects the
      // one-execution strategy that matches the @OneExecution annotation on the interface method.
      super("showBonusData", OneExecutionStateStrategy.class);

      this.bonusData = bonusData;
      this.bonusState = bonusState;
    }

    /**
     * The queue calls this when replaying to a newly attached view. It forwards the stored
     * references, so the view sees the objects passed originally, including any null.
     */
    @Override
    public final void apply(CheckoutView view) {
      view.showBonusData(bonusData, bonusState);
    }

  }

  @Override
  public final void startTracking(String trackingNumber, String carrierName, String trackingUrl) {
    // The three strings are stored in the order received, and apply passes them back in that
    // order; since all three share one type, swapped arguments at the call site would go
    // unnoticed.
    StartTrackingCommand command = new StartTrackingCommand(trackingNumber, carrierName, trackingUrl);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.startTracking(trackingNumber, carrierName, trackingUrl);

    viewCommands.afterApply(command);
  }

  public final class StartTrackingCommand
      extends ViewCommand<CheckoutView> {

    public final String trackingNumber;
    public final String carrierName;
    public final String trackingUrl;

    public StartTrackingCommand(String trackingNumber, String carrierName, String trackingUrl) {
      super("startTracking", OneExecutionStateStrategy.class);

      this.trackingNumber = trackingNumber;
      this.carrierName = carrierName;
      this.trackingUrl = trackingUrl;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.startTracking(trackingNumber, carrierName, trackingUrl);
    }

  }

  @Override
  public final void onChangeCartContent() {
    // The command carries nothing but its name, yet each call still queues its own instance: three
    // calls made while detached replay three times on attach.
    OnChangeCartContentCommand command = new OnChangeCartContentCommand();

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.onChangeCartContent();

    viewCommands.afterApply(command);
  }

  public final class OnChangeCartContentCommand
      extends ViewCommand<CheckoutView> {


    /**
     * There are no fields to set, so only the name and strategy are passed up.
     */
    public OnChangeCartContentCommand() {
      super("onChangeCartContent", OneExecutionStateStrategy.class);

    }

    @Override
    public final void apply(CheckoutView view) {
      view.onChangeCartContent();
    }

  }

  @Override
  public final void createOrder() {
    // A call made while detached runs later, on whatever view attaches next, not at the moment it
    // was requested.
    CreateOrderCommand command = new CreateOrderCommand();

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.createOrder();

    viewCommands.afterApply(command);
  }

  public final class CreateOrderCommand
      extends ViewCommand<CheckoutView> {


    public CreateOrderCommand() {
      super("createOrder", OneExecutionStateStrategy.class);

    }

    @Override
    public final void apply(CheckoutView view) {
      view.createOrder();
    }

  }

  @Override
  public final void showAvailableDelivery(List<? extends DeliveryType> deliveryOptions) {
    // The list is wrapped by reference, not copied. If the caller changes it before a queued
    // command replays, the view receives the changed contents.
    ShowAvailableDeliveryCommand command = new ShowAvailableDeliveryCommand(deliveryOptions);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showAvailableDelivery(deliveryOptions);

    viewCommands.afterApply(command);
  }

  public final class ShowAvailableDeliveryCommand
      extends ViewCommand<CheckoutView> {

    /**
     * The wildcard type accepts a list of any DeliveryType subtype, and apply passes it back
     * unchanged.
     */
    public final List<? extends DeliveryType> deliveryOptions;

    public ShowAvailableDeliveryCommand(List<? extends DeliveryType> deliveryOptions) {
      super("showAvailableDelivery", OneExecutionStateStrategy.class);

      this.deliveryOptions = deliveryOptions;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showAvailableDelivery(deliveryOptions);
    }

  }

  @Override
  public final void showPayment(PaymentType payment) {
    // The payment object is held by reference; a null payment is queued and delivered as null.
    ShowPaymentCommand command = new ShowPaymentCommand(payment);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showPayment(payment);

    viewCommands.afterApply(command);
  }

  public final class ShowPaymentCommand
      extends ViewCommand<CheckoutView> {

    public final PaymentType payment;

    public ShowPaymentCommand(PaymentType payment) {
      super("showPayment", OneExecutionStateStrategy.class);

      this.payment = payment;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showPayment(payment);
    }

  }

  @Override
  public final void showCardBinding(String cardNumber, String bankName, boolean bindingRequired) {
    ShowCardBindingCommand command = new ShowCardBindingCommand(cardNumber, bankName, bindingRequired);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showCardBinding(cardNumber, bankName, bindingRequired);

    viewCommands.afterApply(command);
  }

  public final class ShowCardBindingCommand
      extends ViewCommand<CheckoutView> {

    public final String cardNumber;
    public final String bankName;
    /**
     * Kept as a primitive, so a replayed command always carries true or false and never null,
     * unlike the two strings beside it.
     */
    public final boolean bindingRequired;

    public ShowCardBindingCommand(String cardNumber, String bankName, boolean bindingRequired) {
      super("showCardBinding", OneExecutionStateStrategy.class);

      this.cardNumber = cardNumber;
      this.bankName = bankName;
      this.bindingRequired = bindingRequired;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showCardBinding(cardNumber, bankName, bindingRequired);
    }

  }

  @Override
  public final void showOrderTime(TimeIntervalForShow orderTime) {
    // A detached call keeps the interval object it was given and delivers that same object on
    // attach.
    ShowOrderTimeCommand command = new ShowOrderTimeCommand(orderTime);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showOrderTime(orderTime);

    viewCommands.afterApply(command);
  }

  public final class ShowOrderTimeCommand
      extends ViewCommand<CheckoutView> {

    public final TimeIntervalForShow orderTime;

    public ShowOrderTimeCommand(TimeIntervalForShow orderTime) {
      super("showOrderTime", OneExecutionStateStrategy.class);

      this.orderTime = orderTime;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showOrderTime(orderTime);
    }

  }

  @Override
  public final void showAddress(Address address) {
    // The address travels as the same reference, so the view receives the caller's object,
    // including any later changes to it.
    ShowAddressCommand command = new ShowAddressCommand(address);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showAddress(address);

    viewCommands.afterApply(command);
  }

  public final class ShowAddressCommand
      extends ViewCommand<CheckoutView> {

    public final Address address;

    public ShowAddressCommand(Address address) {
      super("showAddress", OneExecutionStateStrategy.class);

      this.address = address;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showAddress(address);
    }

  }

  @Override
  public final void showDeliveryType(String deliveryType) {
    ShowDeliveryTypeCommand command = new ShowDeliveryTypeCommand(deliveryType);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showDeliveryType(deliveryType);

    viewCommands.afterApply(command);
  }

  public final class ShowDeliveryTypeCommand
      extends ViewCommand<CheckoutView> {

    public final String deliveryType;

    public ShowDeliveryTypeCommand(String deliveryType) {
      super("showDeliveryType", OneExecutionStateStrategy.class);

      this.deliveryType = deliveryType;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showDeliveryType(deliveryType);
    }

  }

  @Override
  public final void showCostValue(double cost, Double oldCost, Double newCost, String currency) {
    // Example: showCostValue(120.0, null, 100.0, currency) called while detached queues a command
    // holding 120.0, null and 100.0. On attach, apply passes the same values, so the null arrives
    // as null rather than zero.
    ShowCostValueCommand command = new ShowCostValueCommand(cost, oldCost, newCost, currency);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showCostValue(cost, oldCost, newCost, currency);

    viewCommands.afterApply(command);
  }

  public final class ShowCostValueCommand
      extends ViewCommand<CheckoutView> {

    /**
     * cost cannot be null because it is a primitive; oldCost and newCost are boxed and keep a null
     * as null.
     */
    public final double cost;
    public final Double oldCost;
    public final Double newCost;
    public final String currency;

    public ShowCostValueCommand(double cost, Double oldCost, Double newCost, String currency) {
      super("showCostValue", OneExecutionStateStrategy.class);

      this.cost = cost;
      this.oldCost = oldCost;
      this.newCost = newCost;
      this.currency = currency;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showCostValue(cost, oldCost, newCost, currency);
    }

  }

  @Override
  public final void showScreenState(ScreenState screenState) {
    // Screen state commands share the single queue with every other command here, so on attach
    // they replay interleaved with the others in call order.
    ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showScreenState(screenState);

    viewCommands.afterApply(command);
  }

  public final class ShowScreenStateCommand
      extends ViewCommand<CheckoutView> {

    public final ScreenState screenState;

    public ShowScreenStateCommand(ScreenState screenState) {
      super("showScreenState", OneExecutionStateStrategy.class);

      this.screenState = screenState;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showScreenState(screenState);
    }

  }

  @Override
  public final void showOrderCreationWarning() {
    // If this is called while no screen is attached, the warning is shown once on the next attach
    // and not again after later re-attaches.
    ShowOrderCreationWarningCommand command = new ShowOrderCreationWarningCommand();

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showOrderCreationWarning();

    viewCommands.afterApply(command);
  }

  public final class ShowOrderCreationWarningCommand
      extends ViewCommand<CheckoutView> {


    public ShowOrderCreationWarningCommand() {
      super("showOrderCreationWarning", OneExecutionStateStrategy.class);

    }

    @Override
    public final void apply(CheckoutView view) {
      view.showOrderCreationWarning();
    }

  }

  @Override
  public final void changeAddressIsSupportedStatus(boolean supported) {
    // Each status change is its own queued command. Calling false and then true while detached
    // replays both, leaving the view with true because that call runs last.
    ChangeAddressIsSupportedStatusCommand command = new ChangeAddressIsSupportedStatusCommand(supported);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.changeAddressIsSupportedStatus(supported);

    viewCommands.afterApply(command);
  }

  public final class ChangeAddressIsSupportedStatusCommand
      extends ViewCommand<CheckoutView> {

    public final boolean supported;

    public ChangeAddressIsSupportedStatusCommand(boolean supported) {
      super("changeAddressIsSupportedStatus", OneExecutionStateStrategy.class);

      this.supported = supported;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.changeAddressIsSupportedStatus(supported);
    }

  }

  @Override
  public final void showBonusUpdateState(ScreenState bonusUpdateState) {
    // If showScreenState and then this method are called while detached, both replay on attach in
    // that order, since one queue holds them in call order.
    ShowBonusUpdateStateCommand command = new ShowBonusUpdateStateCommand(bonusUpdateState);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showBonusUpdateState(bonusUpdateState);

    viewCommands.afterApply(command);
  }

  public final class ShowBonusUpdateStateCommand
      extends ViewCommand<CheckoutView> {

    public final ScreenState bonusUpdateState;

    public ShowBonusUpdateStateCommand(ScreenState bonusUpdateState) {
      super("showBonusUpdateState", OneExecutionStateStrategy.class);

      this.bonusUpdateState = bonusUpdateState;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showBonusUpdateState(bonusUpdateState);
    }

  }

  @Override
  public final void initCheckingOrderInfo(boolean checkingFlag, boolean orderInfoFlag) {
    // Both arguments are booleans in adjacent positions; the command stores them and apply passes
    // them back in the same order, checkingFlag first.
    InitCheckingOrderInfoCommand command = new InitCheckingOrderInfoCommand(checkingFlag, orderInfoFlag);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.initCheckingOrderInfo(checkingFlag, orderInfoFlag);

    viewCommands.afterApply(command);
  }

  public final class InitCheckingOrderInfoCommand
      extends ViewCommand<CheckoutView> {

    public final boolean checkingFlag;
    public final boolean orderInfoFlag;

    public InitCheckingOrderInfoCommand(boolean checkingFlag, boolean orderInfoFlag) {
      super("initCheckingOrderInfo", OneExecutionStateStrategy.class);

      this.checkingFlag = checkingFlag;
      this.orderInfoFlag = orderInfoFlag;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.initCheckingOrderInfo(checkingFlag, orderInfoFlag);
    }

  }

  @Override
  public final void enableBindCheckingProcess(boolean enabled) {
    // Toggling several times while detached queues every toggle, so the attached view runs through
    // each value and ends on the last one.
    EnableBindCheckingProcessCommand command = new EnableBindCheckingProcessCommand(enabled);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.enableBindCheckingProcess(enabled);

    viewCommands.afterApply(command);
  }

  public final class EnableBindCheckingProcessCommand
      extends ViewCommand<CheckoutView> {

    public final boolean enabled;

    public EnableBindCheckingProcessCommand(boolean enabled) {
      super("enableBindCheckingProcess", OneExecutionStateStrategy.class);

      this.enabled = enabled;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.enableBindCheckingProcess(enabled);
    }

  }

  @Override
  public final void showPassenger(boolean visible, Passenger passenger) {
    // The flag and the passenger travel together, so a replay delivers the passenger even when
    // visible is false, and a null passenger is forwarded as is.
    ShowPassengerCommand command = new ShowPassengerCommand(visible, passenger);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showPassenger(visible, passenger);

    viewCommands.afterApply(command);
  }

  public final class ShowPassengerCommand
      extends ViewCommand<CheckoutView> {

    public final boolean visible;
    public final Passenger passenger;

    public ShowPassengerCommand(boolean visible, Passenger passenger) {
      super("showPassenger", OneExecutionStateStrategy.class);

      this.visible = visible;
      this.passenger = passenger;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showPassenger(visible, passenger);
    }

  }

  @Override
  public final void showPopup(String message) {
    ShowPopupCommand command = new ShowPopupCommand(message);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showPopup(message);

    // Once delivered, the popup command leaves the queue, so re-attaching a screen does not show
    // the same message again.
    viewCommands.afterApply(command);
  }

  public final class ShowPopupCommand
      extends ViewCommand<CheckoutView> {

    public final String message;

    public ShowPopupCommand(String message) {
      super("showPopup", OneExecutionStateStrategy.class);

      this.message = message;
    }

    @Override
    public final void apply(CheckoutView view) {
      view.showPopup(message);
    }

  }

  @Override
  public final void showPrepaymentLink(String link) {
    // The link string is delivered exactly as passed, null included, either at once or on the next
    // attach.
    ShowPrepaymentLinkCommand command = new ShowPrepaymentLinkCommand(link);

    viewCommands.beforeApply(command);

    if (hasNotView())
      return;

    for (CheckoutView view : views)
      view.showPrepaymentLink(link);

    viewCommands.afterApply(command);
  }

  public final class ShowPrepaymentLinkCommand
      extends ViewCommand<CheckoutView> {

    public final String link;

    public ShowPrepaymentLinkCommand(String link) {
      super("showPrepaymentLink", OneExecutionStateStrategy.class);

      this.link = link;
    }

    @Override
    public final void apply(CheckoutView view) {
      // Replays the stored link on a view that attached after the original call.
      view.showPrepaymentLink(link);
    }

  }

}
