/*
 * Moxy view state for the promotions screen. Each call is queued as a one-execution command,
 * forwarded to every attached view and then marked applied so it is not replayed. If no view is
 * attached, the call returns early and the queued command reaches the next view that attaches.
 */
package app.promo;

import app.model.Coupon;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

/**
 * MVP View State для {@link PromoView}
 */
public final class PromoViewState extends MvpViewState<PromoView> implements PromoView {

    @Override
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
        viewCommands.beforeApply(showScreenStateCommand);

        if (hasNotView()) {
            return;
        }

        for (PromoView view : views) {
            view.showScreenState(screenState);
        }

        viewCommands.afterApply(showScreenStateCommand);
    }

    @Override
    public void showActivePromo(List<Coupon> activePromo) {
        // The command holds the same list reference it was given, so a replay shows the list as it
        // is at replay time.
        ShowActivePromoCommand showActivePromoCommand = new ShowActivePromoCommand(activePromo);
        viewCommands.beforeApply(showActivePromoCommand);

        if (hasNotView()) {
            return;
        }

        for (PromoView view : views) {
            view.showActivePromo(activePromo);
        }

        viewCommands.afterApply(showActivePromoCommand);
    }

    public final class ShowScreenStateCommand extends ViewCommand<PromoView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            // The strategy class makes the queue drop this command once it has been applied to a
            // view.
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply(PromoView mvpView) {
            mvpView.showScreenState(screenState);
        }
    }

    public final class ShowActivePromoCommand extends ViewCommand<PromoView> {
        public final List<Coupon> activePromos;

        public ShowActivePromoCommand(List<Coupon> activePromos) {
            super("showActivePromo", OneExecutionStateStrategy.class);
            this.activePromos = activePromos;
        }

        @Override
        public void apply(PromoView mvpView) {
            // This is called when a view attaches while the command is still queued.
            mvpView.showActivePromo(activePromos);
        }
    }

}
