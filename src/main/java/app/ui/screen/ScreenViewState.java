/*
 * Moxy view-state proxy for ScreenView. Each call becomes a command queued with the OneExecution
 * strategy and is forwarded to every attached view. With no view attached, the command stays
 * queued and is replayed when a view attaches.
 */
package app.ui.screen;

import java.util.List;

import app.address.CostInfo;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

@SuppressWarnings("checkstyle:WhitespaceAround")
public final class ScreenViewState extends MvpViewState<ScreenView> implements ScreenView {

	@Override public final void showScreenState(ScreenState screenState) {
		ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
		this.viewCommands.beforeApply(showScreenStateCommand);
		if (hasNotView()) {
			return;
		}
		// Views are held as MvpView here, so each is cast to ScreenView before the call.
		for (MvpView view : this.views) {
			((ScreenView) view).showScreenState(screenState);
		}
		this.viewCommands.afterApply(showScreenStateCommand);
	}

	@Override public final void showListData(List<? extends CostInfo> listData) {
		ShowListDataCommand showListDataCommand = new ShowListDataCommand(listData);
		this.viewCommands.beforeApply(showListDataCommand);
		if (hasNotView()) {
			return;
		}
		for (MvpView view : this.views) {
			((ScreenView) view).showListData(listData);
		}
		this.viewCommands.afterApply(showListDataCommand);
	}
	
	public final class ShowScreenStateCommand extends ViewCommand {
		public final ScreenState screenState;
		public ShowScreenStateCommand(ScreenState screenState) {
			super("showScreenState", OneExecutionStateStrategy.class);
			this.screenState = screenState;
		}
		@Override public void apply(MvpView view) {
			((ScreenView) view).showScreenState(this.screenState);
		}
	}
	
	public final class ShowListDataCommand extends ViewCommand {
		/**
		 * The list reference is stored as given, so a change to that list before replay shows up
		 * in the replayed call.
		 */
		public final List<? extends CostInfo> listData;
		public ShowListDataCommand(List<? extends CostInfo> listData) {
			super("showListData", OneExecutionStateStrategy.class);
			this.listData = listData;
		}
		@Override public void apply(MvpView view) {
			((ScreenView) view).showListData(this.listData);
		}
	}
	
}
