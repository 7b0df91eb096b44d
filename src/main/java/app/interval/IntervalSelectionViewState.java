/*
 * Moxy view state that sits between the presenter and the attached IntervalSelectionView
 * instances. Each method wraps its argument in a command, gives it to the command queue, forwards
 * the call to every attached view, then reports the command as applied. With no view attached, it
 * stops after queuing. The nested command classes replay one call on a view under the
 * one-execution strategy.
 */
package app.interval;

import app.catalog.DeliveryIntervalTime;
import app.model.Profile;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class IntervalSelectionViewState extends MvpViewState<IntervalSelectionView> implements IntervalSelectionView {

    @Override
    public final void showProfile(final Profile profile) {
        ShowProfileCommand command = new ShowProfileCommand(profile);
        // beforeApply runs before the view check, so the command is queued even with no view
        // attached and can reach a view that attaches later.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IntervalSelectionView view : views) {
            view.showProfile(profile);
        }
        // afterApply lets the one-execution strategy drop the command, so it is not replayed on
        // the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showIntervalList(final List<DeliveryIntervalTime> list) {
        ShowIntervalListCommand command = new ShowIntervalListCommand(list);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IntervalSelectionView view : views) {
            view.showIntervalList(list);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoadingState(boolean isLoading) {
        ShowLoadingStateCommand command = new ShowLoadingStateCommand(isLoading);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IntervalSelectionView view : views) {
            view.showLoadingState(isLoading);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowProfileCommand extends ViewCommand {
        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            // The method name and strategy class given to ViewCommand identify the command in the
            // queue.
            super("showProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        /**
         * Used when a queued command is replayed onto a view; the cast assumes the view is an
         * IntervalSelectionView.
         */
        @Override
        public final void apply(MvpView view) {
            ((IntervalSelectionView) view).showProfile(profile);
        }
    }

    public final class ShowIntervalListCommand extends ViewCommand {
        public final List<DeliveryIntervalTime> list;

        public ShowIntervalListCommand(List<DeliveryIntervalTime> list) {
            super("showIntervalList", OneExecutionStateStrategy.class);
            this.list = list;
        }

        @Override
        public final void apply(MvpView view) {
            ((IntervalSelectionView) view).showIntervalList(list);
        }
    }

    public final class ShowLoadingStateCommand extends ViewCommand {
        public final boolean isLoading;

        public ShowLoadingStateCommand(boolean isLoading) {
            super("showLoadingState", OneExecutionStateStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public final void apply(MvpView view) {
            ((IntervalSelectionView) view).showLoadingState(isLoading);
        }
    }
}
