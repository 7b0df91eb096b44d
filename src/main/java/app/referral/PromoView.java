/*
 * Declares the calls a presenter makes on a promo screen; each is marked OneExecution, so a queued
 * call reaches a view once and is not replayed.
 */
package app.referral;

import app.model.Profile;

import app.model3.Referral;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface PromoView extends MvpView {
    @OneExecution
    void initReferral(Referral referral);

    @OneExecution
    void initVars(Profile profile, Referral referral);

    @OneExecution
    void showPromo(String str);

    @OneExecution
    void showScreenState(ScreenState screenState);
}
