/*
 * Moxy view state for the payment screen that turns each PaymentView call into a command object
 * and lets its strategy record it. It then sends the call to every attached view and lets the
 * strategy record delivery. All commands except the snackbar use the one-execution strategy, which
 * keeps a command queued while no view is attached and drops it after one delivery. The snackbar
 * uses the skip strategy, which never queues, so a message sent while detached is lost. The nested
 * command classes carry the arguments needed for replay through apply.
 */
package app.payment;

import app.model.PaymentType;

import ui.state2.ScreenState;

import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    /**
     * Each command passes its method name and strategy class to ViewCommand and stores the
     * arguments; apply replays the call on a view attached later.
     */
    public final class AllowCardBindingCommand extends ViewCommand {

        public AllowCardBindingCommand(boolean allowed) {
            super("allowCardBinding", OneExecutionStateStrategy.class);
            this.allowed = allowed;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).allowCardBinding(this.allowed);
        }

        /**
         * allowed is final and set at construction, so a replay always repeats the value of the
         * original call.
         */
        public final boolean allowed;
    }

    public final class AllowRefillPersonalCommand extends ViewCommand {

        public AllowRefillPersonalCommand(boolean allowed) {
            super("allowRefillPersonal", OneExecutionStateStrategy.class);
            this.allowed = allowed;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).allowRefillPersonal(this.allowed);
        }

        public final boolean allowed;
    }

    public final class EnableBindCheckingProcessCommand extends ViewCommand {

        public EnableBindCheckingProcessCommand(boolean enabled) {
            super("enableBindCheckingProcess", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).enableBindCheckingProcess(this.enabled);
        }

        public final boolean enabled;
    }

    public final class IsContainCardPaymentCommand extends ViewCommand {

        public IsContainCardPaymentCommand(boolean enabled) {
            super("isContainCardPayment", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).isContainCardPayment(this.enabled);
        }

        public final boolean enabled;
    }

    /**
     * Carries both bonus values, so a replay shows the enabled flag and the amount together.
     */
    public final class ShowBonusDataCommand extends ViewCommand {

        public ShowBonusDataCommand(boolean bonusEnabled, double bonusAmount) {
            super("showBonusData", OneExecutionStateStrategy.class);
            this.bonusEnabled = bonusEnabled;
            this.bonusAmount = bonusAmount;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).showBonusData(this.bonusEnabled, this.bonusAmount);
        }

        public final double bonusAmount;
        public final boolean bonusEnabled;
    }

    /**
     * Holds the list reference itself, so changes made to that list before a replay show up in the
     * replayed call.
     */
    public final class ShowPaymentListCommand extends ViewCommand {

        public ShowPaymentListCommand(List<PaymentType> list) {
            super("showPaymentList", OneExecutionStateStrategy.class);
            this.payments = list;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).showPaymentList(this.payments);
        }

        public final List<PaymentType> payments;
    }

    public final class ShowScreenStateCommand extends ViewCommand {

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).showScreenState(this.screenState);
        }

        public final ScreenState screenState;
    }

    /**
     * Built with SkipStrategy, which leaves the queue untouched before and after delivery.
     */
    public final class ShowSnackBarCommand extends ViewCommand {

        public ShowSnackBarCommand(String message) {
            super("showSnackBar", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).showSnackBar(this.message);
        }

        public final String message;
    }

    /**
     * Title and url travel together, so a replay passes the same pair.
     */
    public final class ShowWebScreenCommand extends ViewCommand {

        public ShowWebScreenCommand(String title, String url) {
            super("showWebScreen", OneExecutionStateStrategy.class);
            this.title = title;
            this.url = url;
        }

        @Override
        public final void apply(MvpView view) {
            ((PaymentView) view).showWebScreen(this.title, this.url);
        }

        public final String title;
        public final String url;
    }

    /**
     * Order matters: queue first, return early if detached, deliver to each view, then remove from
     * the queue.
     */
    @Override
    public final void allowCardBinding(boolean allowed) {
        AllowCardBindingCommand allowCardBindingCommand = new AllowCardBindingCommand(allowed);
        this.viewCommands.beforeApply(allowCardBindingCommand);
        // Without an attached view the command remains queued and reaches the next view that
        // attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the same value, not only the first.
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).allowCardBinding(allowed);
        }
        // afterApply drops the delivered command, so reattaching a view does not repeat it.
        this.viewCommands.afterApply(allowCardBindingCommand);
    }

    @Override
    public final void allowRefillPersonal(boolean allowed) {
        // Same queue, deliver and dequeue sequence as allowCardBinding, here for the refill
        // switch.
        AllowRefillPersonalCommand allowRefillPersonalCommand = new AllowRefillPersonalCommand(allowed);
        this.viewCommands.beforeApply(allowRefillPersonalCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).allowRefillPersonal(allowed);
        }
        this.viewCommands.afterApply(allowRefillPersonalCommand);
    }

    @Override
    public final void enableBindCheckingProcess(boolean enabled) {
        EnableBindCheckingProcessCommand enableBindCheckingProcessCommand = new EnableBindCheckingProcessCommand(enabled);
        this.viewCommands.beforeApply(enableBindCheckingProcessCommand);
        // If this is called twice while detached, both commands stay queued and replay in call
        // order.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).enableBindCheckingProcess(enabled);
        }
        this.viewCommands.afterApply(enableBindCheckingProcessCommand);
    }

    @Override
    public final void isContainCardPayment(boolean enabled) {
        // Same sequence for the card-payment flag; the boolean is passed unchanged to every view.
        IsContainCardPaymentCommand isContainCardPaymentCommand = new IsContainCardPaymentCommand(enabled);
        this.viewCommands.beforeApply(isContainCardPaymentCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).isContainCardPayment(enabled);
        }
        this.viewCommands.afterApply(isContainCardPaymentCommand);
    }

    @Override
    public final void showBonusData(boolean bonusEnabled, double bonusAmount) {
        // The bonus flag and amount go out in one call, e.g. true and 150.0, kept together in one
        // queued command.
        ShowBonusDataCommand showBonusDataCommand = new ShowBonusDataCommand(bonusEnabled, bonusAmount);
        this.viewCommands.beforeApply(showBonusDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).showBonusData(bonusEnabled, bonusAmount);
        }
        this.viewCommands.afterApply(showBonusDataCommand);
    }

    @Override
    public final void showPaymentList(List<PaymentType> list) {
        // The list reference is both queued and sent straight to the views, so the views and any
        // replay see one object.
        ShowPaymentListCommand showPaymentListCommand = new ShowPaymentListCommand(list);
        this.viewCommands.beforeApply(showPaymentListCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).showPaymentList(list);
        }
        this.viewCommands.afterApply(showPaymentListCommand);
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        // Screen states also use one-execution, so only states sent while detached are replayed on
        // attach, in the order they were sent.
        ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(showScreenStateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).showScreenState(screenState);
        }
        this.viewCommands.afterApply(showScreenStateCommand);
    }

    @Override
    public final void showSnackBar(String message) {
        ShowSnackBarCommand showSnackBarCommand = new ShowSnackBarCommand(message);
        // With SkipStrategy, beforeApply and afterApply leave the queue untouched, so the message
        // is shown only if a view is attached right now.
        this.viewCommands.beforeApply(showSnackBarCommand);
        // Returning here discards the message for good; nothing replays it later.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).showSnackBar(message);
        }
        this.viewCommands.afterApply(showSnackBarCommand);
    }

    @Override
    public final void showWebScreen(String title, String url) {
        ShowWebScreenCommand showWebScreenCommand = new ShowWebScreenCommand(title, url);
        this.viewCommands.beforeApply(showWebScreenCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PaymentView) it.next()).showWebScreen(title, url);
        }
        // Once delivered, the web screen request is removed, so a recreated view does not reopen
        // it.
        this.viewCommands.afterApply(showWebScreenCommand);
    }
}
