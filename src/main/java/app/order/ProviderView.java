/*
 * Moxy view contract for the provider polygon screen. Each of its four commands is marked
 * OneExecution, so a command reaches the view once and is not replayed afterwards.
 */
package app.order;

import app.address.CostInfo;
import app.catalog.Provider;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProviderView extends MvpView {
    @OneExecution
    void showMarkerState(boolean z);

    @OneExecution
    void handleReverse();

    @OneExecution
    void showMarkerText(String str);

    @OneExecution
    void showProviderInfo(Provider provider, List<? extends CostInfo> list);
}
