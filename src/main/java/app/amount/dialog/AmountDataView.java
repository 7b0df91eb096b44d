/*
 * View contract with one callback that hands the view a Profile to show.
 */
package app.amount.dialog;

import app.model.Profile;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface AmountDataView extends MvpView {
    @OneExecution
    void showData(Profile profile);
}
