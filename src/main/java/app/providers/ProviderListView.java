/*
 * Moxy view contract for the provider list screen with four display calls. Each is OneExecution,
 * so a call made while no view is attached waits and is then delivered once.
 */
package app.providers;

import app.catalog.Provider;
import app.catalog.Specialization;
import app.tariff.Tariff;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface ProviderListView extends MvpView {

    @OneExecution
    void showSpecializationList(List<Specialization> specializationList);

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showProviderList(List<Provider> providers);

    @OneExecution
    void showTariff(Tariff tariff);
}
