/*
 * Moxy view that shows a Provider; showProvider calls are not replayed.
 */
package app.ui.providerinfo;

import app.catalog.Provider;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProviderView extends MvpView {

    @OneExecution
    void showProvider(Provider provider);
}
