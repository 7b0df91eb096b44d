/*
 * Declares what the interval-selection presenter can tell its screen: show a profile, show an
 * interval list, and turn loading on or off. Each command is delivered once under the
 * one-execution strategy.
 */
package app.interval;

import app.catalog.DeliveryIntervalTime;
import app.model.Profile;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.OneExecution;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface IntervalSelectionView extends MvpView {
    @OneExecution
    void showProfile(final Profile profile);

    @OneExecution
    void showIntervalList(final List<DeliveryIntervalTime> list);

    @OneExecution
    void showLoadingState(boolean isLoading);
}
