/*
 * Moxy view state that stands between the presenter and the attached CarSelectionView instances.
 * Each call wraps its argument in a command and offers it to the command queue. It then forwards
 * the argument to every attached view and reports the command as applied. Both commands use
 * OneExecutionStateStrategy. A command sent while no view is attached waits in the queue and is
 * delivered through apply once a view attaches. After that it is not replayed.
 */
package app.carselection;

import app.model.CarModel;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class CarSelectionViewState extends MvpViewState<CarSelectionView> implements CarSelectionView {

    /**
     * Keeps the list so that the queue can hand it to a view later through apply.
     */
    public final class ShowModelListCommand extends ViewCommand<CarSelectionView> {
        public final List<CarModel> models;

        public ShowModelListCommand(List<CarModel> list) {
            super("showModelList", OneExecutionStateStrategy.class);
            this.models = list;
        }

        @Override
        public final void apply(CarSelectionView carSelectionView) {
            carSelectionView.showModelList(this.models);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand<CarSelectionView> {

        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public final void apply(CarSelectionView carSelectionView) {
            carSelectionView.showScreenState(this.screenState);
        }
    }

    @Override
    public final void showModelList(List<CarModel> list) {
        CarSelectionViewState.ShowModelListCommand showModelListCommand = new CarSelectionViewState.ShowModelListCommand(list);
        // The command is queued before the view check, so it is kept even when no view is attached
        // yet.
        this.viewCommands.beforeApply(showModelListCommand);
        // With no view, the method returns before afterApply, and the command stays queued for the
        // next view to attach.
        if (hasNotView()) {
            return;
        }
        for (CarSelectionView showModelList : this.views) {
            showModelList.showModelList(list);
        }
        // afterApply lets the one-execution strategy drop the command now that it has been
        // delivered.
        this.viewCommands.afterApply(showModelListCommand);
    }

    @Override
    public final void showScreenState(ScreenState screenState) {
        CarSelectionViewState.ShowScreenStateCommand showScreenState  = new CarSelectionViewState.ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(showScreenState);
        if (hasNotView()) {
            return;
        }
        for (CarSelectionView view : this.views) {
            view.showScreenState(screenState);
        }
        this.viewCommands.afterApply(showScreenState);
    }
}
