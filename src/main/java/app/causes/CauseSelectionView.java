/*
 * Declares the cause-list and profile calls. Each runs once rather than being replayed on
 * reattach.
 */
package app.causes;

import app.model.Profile;

import app.order3.RejectCause;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CauseSelectionView extends MvpView {
    @OneExecution
    void showCausesList(List<RejectCause> list);

    @OneExecution
    void showProfile(Profile profile);
}
