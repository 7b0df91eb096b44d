/*
 * Declares the model-list and screen-state calls. Each is marked to run once, not to be replayed
 * to a view that attaches again.
 */
package app.carselection;

import app.model.CarModel;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface CarSelectionView extends MvpView {
    @OneExecution
    void showModelList(List<CarModel> list);

    @OneExecution
    void showScreenState(ScreenState screenState);
}
