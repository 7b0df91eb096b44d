/*
 * A Moxy view-state proxy for ScreenView. Each ScreenView call is wrapped in a ViewCommand that
 * carries its arguments and uses OneExecutionStateStrategy. The command is passed to the command
 * queue's beforeApply, then the call is forwarded directly to every attached view, and afterApply
 * runs last. The nested command classes replay the same call on a view through apply.
 */
package app.editor;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class ScreenViewState extends MvpViewState<ScreenView> implements ScreenView {
    /**
     * Holds the state so the queued command can later replay showScreenState on a view that
     * attaches after the call.
     */
    public final class ShowScreenStateCommand extends ViewCommand<ScreenView> {
        public final ScreenState state;

        public ShowScreenStateCommand(ScreenState state) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        public void apply(ScreenView view) {
            view.showScreenState(this.state);
        }
    }


    public final class UpdatePhotoCommand extends ViewCommand<ScreenView> {
        public final String photoUrl;

        public UpdatePhotoCommand(String photoUrl) {
            super("onUpdatePhoto", OneExecutionStateStrategy.class);
            this.photoUrl = photoUrl;
        }

        public void apply(ScreenView view) {
            view.onUpdatePhoto(this.photoUrl);
        }
    }

    public final class UpdateCompletedCommand extends ViewCommand<ScreenView> {
        public UpdateCompletedCommand() {
            super("onUpdateCompleted", OneExecutionStateStrategy.class);
        }

        public void apply(ScreenView view) {
            view.onUpdateCompleted();
        }
    }

    public void showScreenState(ScreenState state) {
        ShowScreenStateCommand command = new ShowScreenStateCommand(state);
        // The order matters. The command is given to the queue before the view check, so when no
        // view is attached the method returns between beforeApply and afterApply. Under the
        // one-execution strategy, beforeApply adds the command and afterApply removes it, so such
        // a command is left to be applied when a view attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ScreenView view : views) {
            view.showScreenState(state);
        }
        viewCommands.afterApply(command);
    }

    public void onUpdatePhoto(String photoUrl) {
        // Follows the same queue, check and forward order as showScreenState, with the photo URL
        // as the only payload.
        UpdatePhotoCommand command = new UpdatePhotoCommand(photoUrl);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ScreenView view : views) {
            view.onUpdatePhoto(photoUrl);
        }
        viewCommands.afterApply(command);
    }

    public void onUpdateCompleted() {
        // Carries no arguments; the command only records that onUpdateCompleted must reach the
        // views once.
        UpdateCompletedCommand command = new UpdateCompletedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ScreenView view : views) {
            view.onUpdateCompleted();
        }
        viewCommands.afterApply(command);
    }
}
