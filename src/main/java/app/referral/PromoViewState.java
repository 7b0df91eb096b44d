/*
 * Stands between a presenter and its attached promo views. Each PromoView call is wrapped in a
 * named command, recorded in the command queue, then forwarded to every attached view. When no
 * view is attached, the command stays queued, so a view that attaches later still receives it.
 * Under the one-execution strategy, a command leaves the queue once it has been applied.
 */
package app.referral;

import app.model.Profile;

import app.model3.Referral;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class PromoViewState extends MvpViewState<PromoView> implements PromoView {

    /**
     * Captures the arguments of one initVars call so the queue can replay it on a view that
     * attaches after the call was made.
     */
    public final class InitVarsCommand extends ViewCommand<PromoView> {
        public final Profile initData;
        public final Referral initParams;

        public InitVarsCommand(Profile initData, Referral initParams) {
            // The name string and strategy class given to super tell the queue how to store this
            // command; every command here uses the one-execution strategy.
            super("initVars", OneExecutionStateStrategy.class);
            this.initData = initData;
            this.initParams = initParams;
        }

        @Override
        public void apply(PromoView promoView) {
            promoView.initVars(this.initData, this.initParams);
        }
    }

    @Override
    public void initVars(Profile initData, Referral initParams) {
        InitVarsCommand initVarsCommand = new InitVarsCommand(initData, initParams);
        // The command is queued before the check for views. With no view, the early return leaves
        // it queued, so it is applied when a view attaches instead of being lost.
        this.viewCommands.beforeApply(initVarsCommand);
        if (hasNotView()) {
            return;
        }
        for (PromoView promoView : this.views) {
            promoView.initVars(initData, initParams);
        }
        // Reached only after a direct delivery; it removes the command so a later reattach does
        // not show it again.
        this.viewCommands.afterApply(initVarsCommand);
    }

    /**
     * Follows the same queue-and-forward pattern as initVars, carrying the promo string.
     */
    public final class ShowPromoCommand extends ViewCommand<PromoView> {
        public final String promo;

        public ShowPromoCommand(String promo) {
            super("showPromo", OneExecutionStateStrategy.class);
            this.promo = promo;
        }

        @Override
        public void apply(PromoView promoView) {
            promoView.showPromo(this.promo);
        }
    }

    @Override
    public void showPromo(String promo) {
        ShowPromoCommand showPromoCommand = new ShowPromoCommand(promo);
        this.viewCommands.beforeApply(showPromoCommand);
        if (hasNotView()) {
            return;
        }
        for (PromoView promoView : this.views) {
            promoView.showPromo(promo);
        }
        this.viewCommands.afterApply(showPromoCommand);
    }

    /**
     * Carries a ScreenState through the same queue-and-forward path.
     */
    public final class ShowScreenStateCommand extends ViewCommand<PromoView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply(PromoView promoView) {
            promoView.showScreenState(this.screenState);
        }
    }

    @Override
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(showScreenStateCommand);
        if (hasNotView()) {
            return;
        }
        for (PromoView promoView : this.views) {
            promoView.showScreenState(screenState);
        }
        this.viewCommands.afterApply(showScreenStateCommand);
    }

    /**
     * Carries a Referral; the command name passed to super identifies it within the queue.
     */
    public final class InitReferralCommand extends ViewCommand<PromoView> {
        public final Referral referral;

        public InitReferralCommand(Referral referral) {
            super("initReferral", OneExecutionStateStrategy.class);
            this.referral = referral;
        }

        @Override
        public void apply(PromoView promoView) {
            promoView.initReferral(this.referral);
        }
    }

    @Override
    public void initReferral(Referral referral) {
        InitReferralCommand initReferralCommand = new InitReferralCommand(referral);
        this.viewCommands.beforeApply(initReferralCommand);
        if (hasNotView()) {
            return;
        }
        for (PromoView promoView : this.views) {
            promoView.initReferral(referral);
        }
        this.viewCommands.afterApply(initReferralCommand);
    }
}
