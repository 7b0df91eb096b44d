/*
 * Moxy view state that stands between the presenter and the attached ProviderListViews. Each call
 * wraps its argument in a command and registers it with viewCommands. It then forwards the call
 * directly to every attached view and reports it as applied. Under OneExecutionStateStrategy,
 * registering queues the command and the after-apply step drops it. A call made with no view
 * attached therefore stays queued until a view attaches, and is delivered once.
 */
package app.providers;

import app.catalog.Provider;
import app.catalog.Specialization;
import app.tariff.Tariff;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class ProviderListViewState
        extends MvpViewState<ProviderListView>
        implements ProviderListView {

    @Override
    public final void showSpecializationList(List<Specialization> list) {

        ShowSpecializationListCommand command = new ShowSpecializationListCommand(list);
        // beforeApply must come before the hasNotView check so that the command is queued even
        // when no view is there to receive it.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // Returning here skips afterApply, which leaves the command queued for the next view
            // that attaches.
            return;
        }
        // Attached views are called directly rather than through command.apply; apply is used when
        // queued commands are replayed.
        for (ProviderListView view : views) {
            view.showSpecializationList(list);
        }

        // afterApply removes the command once every attached view has received it, so it is not
        // delivered again.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showScreenState(ScreenState screenState) {

        ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProviderListView view : views) {
            view.showScreenState(screenState);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProviderList(List<Provider> list) {

        ShowProviderListCommand command = new ShowProviderListCommand(list);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProviderListView view : views) {
            view.showProviderList(list);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showTariff(Tariff tariff) {

        ShowTariffCommand command = new ShowTariffCommand(tariff);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ProviderListView view: views) {
            view.showTariff(tariff);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the call's argument so the same list can be handed to a view that attaches later. The
     * name string and strategy class passed to super identify the command to Moxy.
     */
    public final class ShowSpecializationListCommand extends ViewCommand<ProviderListView> {
        public final List<Specialization> specializations;

        public ShowSpecializationListCommand(List<Specialization> specializations) {
            super("showSpecializationList", OneExecutionStateStrategy.class);
            this.specializations = specializations;
        }

        @Override
        public void apply(ProviderListView providerListView) {
            providerListView.showSpecializationList(specializations);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand<ProviderListView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply(ProviderListView providerListView) {
            providerListView.showScreenState(screenState);
        }
    }

    public final class ShowProviderListCommand extends ViewCommand<ProviderListView> {
        public final List<Provider> providers;

        public ShowProviderListCommand(List<Provider> providers) {
            super("showProviderList", OneExecutionStateStrategy.class);
            this.providers = providers;
        }

        @Override
        public void apply(ProviderListView providerListView) {
            providerListView.showProviderList(providers);
        }
    }

    public final class ShowTariffCommand extends ViewCommand<ProviderListView> {
        public final Tariff tariff;

        public ShowTariffCommand(Tariff tariff) {
            super("showTariff", OneExecutionStateStrategy.class);
            this.tariff = tariff;
        }

        @Override
        public void apply(ProviderListView providerListView) {
            providerListView.showTariff(tariff);
        }
    }
}
