/*
 * Moxy view contract that shows one selected integer; @OneExecution runs each call once.
 */
package selectedvalue;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SelectedValueView extends MvpView {
   @OneExecution
   void showSelectedValue(int value);
}
