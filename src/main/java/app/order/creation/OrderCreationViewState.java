/*
 * Sits between the presenter and any attached screens by wrapping every view call in a command
 * object. Each method runs the same steps: it hands the command to Moxy's queue with beforeApply,
 * calls every attached view directly, then runs afterApply. Each nested command class keeps the
 * call's arguments, so its apply can repeat the same call on a view that attaches later. All
 * commands use OneExecutionStateStrategy, in line with the view interface's annotations, so a
 * command is kept only until a view has received it.
 */
package app.order.creation;

import java.util.Iterator;
import java.util.List;

import app.model.Address;
import app.model.Order;
import app.response.NetworkError;
import app.tariff.Tariff;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

public final class OrderCreationViewState extends MvpViewState<OrderCreationView> implements OrderCreationView {
   /**
    * Wraps the two flags in a command first, so the call can still reach a view that is not
    * attached yet.
    */
   public void showTariffOptionsAllowed(boolean tariffsAllowed, boolean optionsVisible) {
      OrderCreationViewState.ShowTariffOptionsAllowedCommand command = new OrderCreationViewState.ShowTariffOptionsAllowedCommand(tariffsAllowed, optionsVisible);
      // beforeApply passes the command to its strategy, which queues it before any view receives
      // the call.
      this.viewCommands.beforeApply((ViewCommand)command);
      // With no attached view, the loop and afterApply are skipped, so the command stays queued
      // and its apply runs when a view attaches.
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         // Every attached view receives the same arguments, with one call per view.
         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showTariffOptionsAllowed(tariffsAllowed, optionsVisible);
         }

         // Runs only after every view has had the call; under the one-execution strategy this
         // removes the command so it is not replayed.
         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void updateAddressBlock(List<Address> addresses) {
      // The command holds the list by reference, so a view that attaches late sees the list as it
      // is when apply runs.
      OrderCreationViewState.UpdateAddressBlockCommand command = new OrderCreationViewState.UpdateAddressBlockCommand(addresses);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.updateAddressBlock(addresses);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showScreenState(ScreenState state) {
      // Follows the same queue-then-deliver steps, so a screen state set while detached is applied
      // on the next attach.
      OrderCreationViewState.ShowScreenStateCommand command = new OrderCreationViewState.ShowScreenStateCommand(state);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showScreenState(state);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showNetworkErrorDialog(NetworkError error) {
      // A network error goes through the queue like any other command, so a dialog requested while
      // no screen is attached is still shown once one attaches.
      OrderCreationViewState.ShowNetworkErrorDialogCommand command = new OrderCreationViewState.ShowNetworkErrorDialogCommand(error);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showNetworkErrorDialog(error);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showOrder(Order order) {
      // The order object itself is stored, not a snapshot, so a late view sees its fields as they
      // are at apply time.
      OrderCreationViewState.ShowOrderCommand command = new OrderCreationViewState.ShowOrderCommand(order);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showOrder(order);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showOrderCreationWarning() {
      // The command carries no arguments, so its name and strategy alone identify it.
      OrderCreationViewState.ShowOrderCreationWarningCommand command = new OrderCreationViewState.ShowOrderCreationWarningCommand();
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showOrderCreationWarning();
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void initCheckingOrderInfo(boolean showCancel, boolean allowContinue) {
      // Both flags are captured in parameter order, so a replayed call keeps showCancel first and
      // allowContinue second.
      OrderCreationViewState.InitCheckingOrderInfoCommand command = new OrderCreationViewState.InitCheckingOrderInfoCommand(showCancel, allowContinue);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.initCheckingOrderInfo(showCancel, allowContinue);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showOrderCalculationResult(String result, int cost) {
      // The text result and the integer cost travel in one command, so a queued call restores both
      // together.
      OrderCreationViewState.ShowOrderCalculationResultCommand command = new OrderCreationViewState.ShowOrderCalculationResultCommand(result, cost);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showOrderCalculationResult(result, cost);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showTariff(Tariff tariff) {
      // Same steps as the other methods, with the tariff held by reference until delivery.
      OrderCreationViewState.ShowTariffCommand command = new OrderCreationViewState.ShowTariffCommand(tariff);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showTariff(tariff);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void startTracking(String clientId, String orderId, String tripId, String tariffId, String source) {
      // The five identifiers are stored in parameter order, and since all are strings, a swapped
      // argument here would go unnoticed by the compiler.
      OrderCreationViewState.StartTrackingCommand command = new OrderCreationViewState.StartTrackingCommand(clientId, orderId, tripId, tariffId, source);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.startTracking(clientId, orderId, tripId, tariffId, source);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showOrderSummaryData(String label, String value) {
      // Each call makes its own command, so two summary rows sent while detached become two queued
      // commands.
      OrderCreationViewState.ShowOrderSummaryDataCommand command = new OrderCreationViewState.ShowOrderSummaryDataCommand(label, value);
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showOrderSummaryData(label, value);
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   public void showSucceedCreation() {
      // The success notice is queued like the others, so a screen attaching after creation
      // finishes still receives it once.
      OrderCreationViewState.ShowSucceedCreationCommand command = new OrderCreationViewState.ShowSucceedCreationCommand();
      this.viewCommands.beforeApply((ViewCommand)command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while(iterator.hasNext()) {
            OrderCreationView view = (OrderCreationView)iterator.next();
            view.showSucceedCreation();
         }

         this.viewCommands.afterApply((ViewCommand)command);
      }
   }

   /**
    * Holds the arguments of one initCheckingOrderInfo call, so the call can be made on a view
    * later.
    */
   public final class InitCheckingOrderInfoCommand extends ViewCommand {
      public final boolean showCancel;
      public final boolean allowContinue;

      /**
       * The queue hands over a plain MvpView, so apply casts it back to this screen's view type.
       */
      public void apply(MvpView view) {
         ((OrderCreationView)view).initCheckingOrderInfo(this.showCancel, this.allowContinue);
      }

      public InitCheckingOrderInfoCommand(boolean showCancel, boolean allowContinue) {
         // The name string and strategy class identify the command to Moxy, and the strategy here
         // must stay in line with the @OneExecution annotation on the view method.
         super("initCheckingOrderInfo", OneExecutionStateStrategy.class);
         this.showCancel = showCancel;
         this.allowContinue = allowContinue;
      }
   }

   /**
    * Carries no state, so every instance replays exactly the same call.
    */
   public final class ShowOrderCreationWarningCommand extends ViewCommand {
      public void apply(MvpView view) {
         ((OrderCreationView)view).showOrderCreationWarning();
      }

      public ShowOrderCreationWarningCommand() {
         super("showOrderCreationWarning", OneExecutionStateStrategy.class);
      }
   }

   public final class ShowTariffCommand extends ViewCommand {
      /**
       * Stored as given, without copying.
       */
      public final Tariff tariff;

      public void apply(MvpView view) {
         ((OrderCreationView)view).showTariff(this.tariff);
      }

      public ShowTariffCommand(Tariff tariff) {
         super("showTariff", OneExecutionStateStrategy.class);
         this.tariff = tariff;
      }
   }

   public final class UpdateAddressBlockCommand extends ViewCommand {
      /**
       * Holds the caller's list itself, not a copy.
       */
      public final List<Address> addresses;

      public void apply(MvpView view) {
         ((OrderCreationView)view).updateAddressBlock(this.addresses);
      }

      public UpdateAddressBlockCommand(List<Address> addresses) {
         super("updateAddressBlock", OneExecutionStateStrategy.class);
         this.addresses = addresses;
      }
   }

   public final class ShowScreenStateCommand extends ViewCommand {
      /**
       * The only state needed to replay a screen-state change.
       */
      public final ScreenState state;

      public void apply(MvpView view) {
         ((OrderCreationView)view).showScreenState(this.state);
      }

      public ShowScreenStateCommand(ScreenState state) {
         super("showScreenState", OneExecutionStateStrategy.class);
         this.state = state;
      }
   }

   public final class ShowOrderSummaryDataCommand extends ViewCommand {
      /**
       * Label and value stay paired, so a replay shows the same row.
       */
      public final String label;
      public final String value;

      public void apply(MvpView view) {
         ((OrderCreationView)view).showOrderSummaryData(this.label, this.value);
      }

      public ShowOrderSummaryDataCommand(String label, String value) {
         super("showOrderSummaryData", OneExecutionStateStrategy.class);
         this.label = label;
         this.value = value;
      }
   }

   /**
    * The fields follow the view method's parameter order, tariffsAllowed then optionsVisible.
    */
   public final class ShowTariffOptionsAllowedCommand extends ViewCommand {
      public final boolean tariffsAllowed;
      public final boolean optionsVisible;

      public void apply(MvpView view) {
         ((OrderCreationView)view).showTariffOptionsAllowed(this.tariffsAllowed, this.optionsVisible);
      }

      public ShowTariffOptionsAllowedCommand(boolean tariffsAllowed, boolean optionsVisible) {
         super("showTariffOptionsAllowed", OneExecutionStateStrategy.class);
         this.tariffsAllowed = tariffsAllowed;
         this.optionsVisible = optionsVisible;
      }
   }

   public final class ShowOrderCommand extends ViewCommand {
      /**
       * Stores the order reference that was passed to showOrder.
       */
      public final Order order;

      public void apply(MvpView view) {
         ((OrderCreationView)view).showOrder(this.order);
      }

      public ShowOrderCommand(Order order) {
         super("showOrder", OneExecutionStateStrategy.class);
         this.order = order;
      }
   }

   /**
    * Carries no state, like the warning command.
    */
   public final class ShowSucceedCreationCommand extends ViewCommand {
      public void apply(MvpView view) {
         ((OrderCreationView)view).showSucceedCreation();
      }

      public ShowSucceedCreationCommand() {
         super("showSucceedCreation", OneExecutionStateStrategy.class);
      }
   }

   public final class ShowOrderCalculationResultCommand extends ViewCommand {
      public final String result;
      /**
       * The cost is kept as an int alongside its text result.
       */
      public final int cost;

      public void apply(MvpView view) {
         ((OrderCreationView)view).showOrderCalculationResult(this.result, this.cost);
      }

      public ShowOrderCalculationResultCommand(String result, int cost) {
         super("showOrderCalculationResult", OneExecutionStateStrategy.class);
         this.result = result;
         this.cost = cost;
      }
   }

   public final class ShowNetworkErrorDialogCommand extends ViewCommand {
      /**
       * Stores the error object so the dialog can be built when apply runs.
       */
      public final NetworkError error;

      public void apply(MvpView view) {
         ((OrderCreationView)view).showNetworkErrorDialog(this.error);
      }

      public ShowNetworkErrorDialogCommand(NetworkError error) {
         super("showNetworkErrorDialog", OneExecutionStateStrategy.class);
         this.error = error;
      }
   }

   /**
    * Five string identifiers kept in the order startTracking declares them.
    */
   public final class StartTrackingCommand extends ViewCommand {
      public final String clientId;
      public final String orderId;
      public final String tripId;
      public final String tariffId;
      public final String source;

      /**
       * Passes the fields back in the same order they were stored.
       */
      public void apply(MvpView view) {
         ((OrderCreationView)view).startTracking(this.clientId, this.orderId, this.tripId, this.tariffId, this.source);
      }

      public StartTrackingCommand(String clientId, String orderId, String tripId, String tariffId, String source) {
         super("startTracking", OneExecutionStateStrategy.class);
         this.clientId = clientId;
         this.orderId = orderId;
         this.tripId = tripId;
         this.tariffId = tariffId;
         this.source = source;
      }
   }
}
