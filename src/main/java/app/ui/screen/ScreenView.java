/*
 * Moxy view contract for a screen that shows a state and a list of CostInfo items, with each
 * command run once.
 */
package app.ui.screen;

import java.util.List;

import app.address.CostInfo;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

public interface ScreenView extends MvpView {

	@OneExecution
	void showScreenState(ScreenState screenState);

	@OneExecution
	void showListData(List<? extends CostInfo> listData);

}
