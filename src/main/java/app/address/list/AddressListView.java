/*
 * Moxy view contract for an address list screen, with one call to show addresses and one to apply
 * a profile, each delivered once and not replayed.
 */
package app.address.list;

import app.model.Address;
import app.model.Profile;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface AddressListView extends MvpView {
    @OneExecution
    void showAddressList(List<Address> addresses);

    @OneExecution
    void initState(Profile profile);
}
