/*
 * Moxy view state for ScreenView. Each view call is wrapped in a command and handed to the command
 * queue, then sent to every attached view, and the queue is told once it has been applied. All
 * three commands use OneExecutionStateStrategy: a command issued while no view is attached stays
 * queued until a view attaches, and one that is delivered at once is dropped after delivery.
 */
package app.review.dialog;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class ScreenViewState extends MvpViewState<ScreenView> implements ScreenView {
    public final class DislikedCommand extends ViewCommand<ScreenView> {
        public final boolean disliked;

        public DislikedCommand(boolean disliked) {
            // The tag "disliked" names this command in the queue.
            super("disliked", OneExecutionStateStrategy.class);
            this.disliked = disliked;
        }


        @Override
        public final void apply(ScreenView api4View) {
            api4View.setDisliked(disliked);
        }
    }

    public final class CloseCommand extends ViewCommand<ScreenView> {
        /**
         * Holds the closed flag under a one-letter name.
         */
        public final boolean i;

        public CloseCommand(boolean closed) {
            super("close", OneExecutionStateStrategy.class);
            this.i = closed;
        }

        @Override
        public final void apply(ScreenView api4View) {
            api4View.closeScreen(i);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand<ScreenView> {
        public final ScreenState state;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = screenState;
        }

        @Override
        public final void apply(ScreenView api4View) {
            api4View.showScreenState(state);
        }
    }

    @Override
    public final void closeScreen(boolean closed) {
        ScreenViewState.CloseCommand dialogFragmentView2 = new ScreenViewState.CloseCommand(closed);
        // The command is queued before the view check, so it is not lost while no view is
        // attached.
        viewCommands.beforeApply(dialogFragmentView2);
        if (hasNotView()) {
            return;
        }
        for (ScreenView api4View : views) {
            api4View.closeScreen(closed);
        }
        // Reached only after the attached views got the call, so the queue can drop the command.
        viewCommands.afterApply(dialogFragmentView2);
    }

    @Override
    public final void setDisliked(boolean disliked) {
        ScreenViewState.DislikedCommand dialogFragmentView = new ScreenViewState.DislikedCommand(disliked);
        viewCommands.beforeApply(dialogFragmentView);
        if (hasNotView()){
            return;
        }
        for (ScreenView api4View : views) {
            api4View.setDisliked(disliked);
        }

        viewCommands.afterApply(dialogFragmentView);
    }


    @Override
    public final void showScreenState(ScreenState screenState) {
        ScreenViewState.ShowScreenStateCommand screenStateCommand = new ScreenViewState.ShowScreenStateCommand(screenState);
        // The same order as closeScreen: queue first, then deliver, then mark as applied.
        viewCommands.beforeApply(screenStateCommand);
        if (hasNotView()) return;
        for (ScreenView view : views) {
            view.showScreenState(screenState);
        }
        viewCommands.afterApply(screenStateCommand);
    }
}
