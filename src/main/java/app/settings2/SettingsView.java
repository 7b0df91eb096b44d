/*
 * Moxy view contract for the settings screen; both of its commands use the one-execution strategy.
 */
package app.settings2;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface SettingsView extends MvpView {
   @OneExecution
   void initVars();

   @OneExecution
   void showScreenState(ScreenState state);
}
