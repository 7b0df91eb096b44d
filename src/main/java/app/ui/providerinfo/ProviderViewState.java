/*
 * Moxy view state for ProviderView: showProvider wraps the provider in a ShowProviderCommand,
 * records it, then forwards the call to each attached view.
 */
package app.ui.providerinfo;

import app.catalog.Provider;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ProviderViewState extends MvpViewState<ProviderView> implements ProviderView {

    @Override
    public void showProvider(Provider provider) {
        ShowProviderCommand command = new ShowProviderCommand(provider);
        viewCommands.beforeApply(command);
        // When no view is attached, afterApply is skipped, so the command stays queued for the
        // next view, which receives it through apply.
        if (hasNotView()) {
            return;
        }
        for (ProviderView view : views) {
            view.showProvider(provider);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowProviderCommand extends ViewCommand<ProviderView> {
        public final Provider provider;

        public ShowProviderCommand(Provider provider) {
            super("showProvider", OneExecutionStateStrategy.class);
            this.provider = provider;
        }

        @Override
        public void apply(ProviderView view) {
            view.showProvider(this.provider);
        }
    }
}
