package app.provider2;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The provider main screen's calls beyond the content lists of ProviderView: the order-address
 * check, the provider's info message and plain messages.
 */
public interface MainProviderView extends MvpView {
    /** The active order is being delivered to another address than the one now chosen. */
    @OneExecution
    void showOrderAddressCheck(String orderNumber, String orderAddress, String message, String orderStatus);

    @OneExecution
    void showProviderInfo(String providerInfo);

    @OneExecution
    void showMessage(String message);
}
