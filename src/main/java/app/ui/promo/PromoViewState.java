/*
 * Moxy view-state proxy for PromoView that records each call as a command and forwards it to all
 * attached views.
 */
package app.ui.promo;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

@SuppressWarnings("checkstyle:WhitespaceAround")
public final class PromoViewState extends MvpViewState<PromoView> implements PromoView {

	@Override public final void showScreenState(ScreenState screenState) {
		ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
		// beforeApply queues the command before the view check. Under OneExecutionStateStrategy, a
		// call made with no view attached is therefore kept and replayed once a view attaches.
		// afterApply removes the command once it has run on the attached views.
		this.viewCommands.beforeApply(showScreenStateCommand);
		if (hasNotView()) {
			return;
		}
		for (PromoView view : this.views) {
			view.showScreenState(screenState);
		}
		this.viewCommands.afterApply(showScreenStateCommand);
	}

	@Override public final void showActivatedPromo(String string) {
		ShowActivatedPromoCommand showActivatedPromoCommand = new ShowActivatedPromoCommand(string);
		this.viewCommands.beforeApply(showActivatedPromoCommand);
		if (hasNotView()) {
			return;
		}
		for (PromoView view : this.views) {
			view.showActivatedPromo(string);
		}
		this.viewCommands.afterApply(showActivatedPromoCommand);
	}

	@Override public final void showExcitingPromo(String string) {
		ShowExcitingPromoCommand showExcitingPromoCommand = new ShowExcitingPromoCommand(string);
		this.viewCommands.beforeApply(showExcitingPromoCommand);
		if (hasNotView()) {
			return;
		}
		for (PromoView view : this.views) {
			view.showExcitingPromo(string);
		}
		this.viewCommands.afterApply(showExcitingPromoCommand);
	}
	
	/**
	 * Holds the arguments of one call so that apply can replay them to a view later. Its name
	 * string and strategy class tell the command queue how to treat it.
	 */
	public final class ShowScreenStateCommand extends ViewCommand {
		public final ScreenState state;
		public ShowScreenStateCommand(ScreenState screenState) {
			super("showScreenState", OneExecutionStateStrategy.class);
			this.state = screenState;
		}
		@Override public void apply(MvpView view) {
			((PromoView) view).showScreenState(this.state);
		}
	}
	
	/**
	 * Holds the promo code given to showActivatedPromo for a later replay.
	 */
	public final class ShowActivatedPromoCommand extends ViewCommand {
		public final String promoCode;
		public ShowActivatedPromoCommand(String string) {
			super("showActivatedPromo", OneExecutionStateStrategy.class);
			this.promoCode = string;
		}
		@Override public void apply(MvpView view) {
			((PromoView) view).showActivatedPromo(this.promoCode);
		}
	}
	
	public final class ShowExcitingPromoCommand extends ViewCommand {
		public final String promoCode;
		public ShowExcitingPromoCommand(String string) {
			super("showExcitingPromo", OneExecutionStateStrategy.class);
			this.promoCode = string;
		}
		@Override public void apply(MvpView view) {
			((PromoView) view).showExcitingPromo(this.promoCode);
		}
	}
	
}
