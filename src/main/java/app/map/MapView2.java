/*
 * Lists the commands the map presenter sends to its view: location checks, save results, and
 * address, map, marker and provider display. Every method is marked OneExecution, so Moxy applies
 * each command once and then drops it.
 */
package app.map;

import app.address.CostInfo;
import app.catalog.Provider;
import app.model.Address;
import app.model3.City;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface MapView2 extends MvpView {

    @OneExecution
    void checkLocation(City city);

    @OneExecution
    void onAddressSaved(long addressId, Address address);

    @OneExecution
    void showAddress(Address address);

    @OneExecution
    void showMap(int value);

    @OneExecution
    void showMarkerState(boolean visible);

    @OneExecution
    void showMarkerText(String text);

    @OneExecution
    void showProviderInfo(Provider provider, List<? extends CostInfo> providers, String message);
}
