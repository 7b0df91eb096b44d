/*
 * Moxy view contract for the promo code screen; every command runs under the OneExecution
 * strategy.
 */
package app.ui.promo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;
import ui.state2.ScreenState;

public interface PromoView extends MvpView {

	@OneExecution
	void showScreenState(ScreenState screenState);

	@OneExecution
	void showActivatedPromo(String string);

	@OneExecution
	void showExcitingPromo(String string);

}
