/*
 * Stands between a presenter and its attached DockView instances, turning each call into a command
 * object that viewCommands handles under a one-execution strategy. Each method builds the command,
 * calls beforeApply, forwards the arguments to every attached view, and then calls afterApply.
 * When no view is attached, both the forwarding and afterApply are skipped, so the command is left
 * with viewCommands.
 */
package app.selbefen;

import boats.DockInfo2;
import java.util.Iterator;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

public final class DockViewState extends MvpViewState<DockView> implements DockView {

    public DockViewState() {
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        DockViewState.ShowScreenStateCommand command = new DockViewState.ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(command);
        // afterApply runs only after the views have received the call, so the command is not
        // dropped before it has been delivered.
        if (!this.hasNotView()) {
            Iterator iterator = DockViewState.this.views.iterator();

            while (iterator.hasNext()) {
                final DockView view = (DockView) iterator.next();
                view.showScreenState(screenState);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showDock(DockInfo2 dockInfo) {
        DockViewState.ShowDockCommand command = new DockViewState.ShowDockCommand(dockInfo);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = DockViewState.this.views.iterator();

            while (iterator.hasNext()) {
                final DockView view = (DockView) iterator.next();
                view.showDock(dockInfo);
            }

            this.viewCommands.afterApply(command);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            // The name and strategy class given here decide how viewCommands queues and removes
            // this command.
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((DockView) mvpView).showScreenState(this.screenState);
        }
    }

    public final class ShowDockCommand extends ViewCommand {
        public final DockInfo2 dock;

        public ShowDockCommand(DockInfo2 dock) {
            super("showDock", OneExecutionStateStrategy.class);
            this.dock = dock;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((DockView) mvpView).showDock(this.dock);
        }
    }
}
