/*
 * Moxy view contract for the address editor: show a screen state and report an updated address.
 */
package app.address.edit;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface AddressEditView extends MvpView {

    @OneExecution
    void showScreenState(ScreenState state);

    @OneExecution
    void onAddressUpdated();
}
