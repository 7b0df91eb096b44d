/*
 * Implements ProviderView as a Moxy view state placed between the presenter and the attached
 * views. Each call wraps its arguments in a command object, hands it to the command queue, calls
 * the same method on every attached view, and then reports it to the queue as applied. When no
 * view is attached, the call stops after queuing, and the command waits in the queue. The
 * one-execution strategy drops a command once it has been applied.
 */
package app.order;

import app.address.CostInfo;
import app.catalog.Provider;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ProviderViewState extends MvpViewState<ProviderView> implements ProviderView {

    /**
     * Holds the flag so the queue can apply showMarkerState to a view that attaches later.
     */
    public final class ShowMarkerStateCommand extends ViewCommand<ProviderView> {
        public final boolean visible;

        public ShowMarkerStateCommand(boolean z) {
            // The tag is the method name; the strategy class decides how long the queue keeps the
            // command.
            super("showMarkerState", OneExecutionStateStrategy.class);
            this.visible = z;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProviderView providerView) {
            providerView.showMarkerState(this.visible);
        }
    }

    @Override // app.order.ProviderView
    public void showMarkerState(boolean z) {
        ShowMarkerStateCommand showMarkerStateCommand = new ShowMarkerStateCommand(z);
        // Queued before the view check, so a call made while no view is attached is kept.
        this.viewCommands.beforeApply(showMarkerStateCommand);
        // Returning here skips afterApply, so the command stays pending until a view attaches.
        if (hasNotView()) {
            return;
        }
        for (ProviderView providerView : this.views) {
            providerView.showMarkerState(z);
        }
        // Runs only after every attached view has had the call; under the one-execution strategy
        // this removes the command.
        this.viewCommands.afterApply(showMarkerStateCommand);
    }

    public final class HandleReverseCommand extends ViewCommand<ProviderView> {
        public HandleReverseCommand() {
            // Takes no arguments, but every handleReverse call still queues its own command.
            super("handleReverse", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProviderView providerView) {
            providerView.handleReverse();
        }
    }

    @Override // app.order.ProviderView
    public void handleReverse() {
        HandleReverseCommand handleReverseCommand = new HandleReverseCommand();
        this.viewCommands.beforeApply(handleReverseCommand);
        if (hasNotView()) {
            return;
        }
        for (ProviderView providerView : this.views) {
            providerView.handleReverse();
        }
        this.viewCommands.afterApply(handleReverseCommand);
    }

    public final class ShowProviderInfoCommand extends ViewCommand<ProviderView> {
        /**
         * Keeps the list reference exactly as passed. Changes made to that list later are visible
         * when the command is applied.
         */
        public final List<? extends CostInfo> items;
        public final Provider provider;

        public ShowProviderInfoCommand(Provider provider, List<? extends CostInfo> list) {
            super("showProviderInfo", OneExecutionStateStrategy.class);
            this.provider = provider;
            this.items = list;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProviderView providerView) {
            providerView.showProviderInfo(this.provider, this.items);
        }
    }

    @Override // app.order.ProviderView
    public void showProviderInfo(Provider provider, List<? extends CostInfo> list) {
        ShowProviderInfoCommand showProviderInfoCommand = new ShowProviderInfoCommand(provider, list);
        this.viewCommands.beforeApply(showProviderInfoCommand);
        if (hasNotView()) {
            return;
        }
        for (ProviderView providerView : this.views) {
            // Every attached view gets the same provider and list objects.
            providerView.showProviderInfo(provider, list);
        }
        this.viewCommands.afterApply(showProviderInfoCommand);
    }

    public final class ShowMarkerTextCommand extends ViewCommand<ProviderView> {
        public final String text;

        public ShowMarkerTextCommand(String str) {
            super("showMarkerText", OneExecutionStateStrategy.class);
            this.text = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProviderView providerView) {
            providerView.showMarkerText(this.text);
        }
    }

    @Override // app.order.ProviderView
    public void showMarkerText(String str) {
        ShowMarkerTextCommand showMarkerTextCommand = new ShowMarkerTextCommand(str);
        this.viewCommands.beforeApply(showMarkerTextCommand);
        if (hasNotView()) {
            return;
        }
        for (ProviderView providerView : this.views) {
            providerView.showMarkerText(str);
        }
        this.viewCommands.afterApply(showMarkerTextCommand);
    }
}
