/*
 * Queues and forwards four tracking-screen calls to attached TrackingView instances through Moxy's
 * view-state machinery: screen state, result-check notice, tracking start and offer list. Every
 * method follows one order: wrap the arguments in a command, record it with beforeApply, call
 * every attached view, then release it with afterApply. With no view attached, the method returns
 * after recording, leaving the command to be replayed once through its apply method.
 */
package app.ui.tracking;

import app.order3.WorkerOffer;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

/** Сохраняем состояние экрана списка оферов */
public final class OfferListViewState extends MvpViewState<TrackingView> implements TrackingView {
    /**
     * команда установки состояния экрана
     */
    public final class ShowScreenStateCommand extends ViewCommand<TrackingView> {
        /**
         * Captured at call time, so a replayed command shows the state as it was when issued.
         */
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply( TrackingView mvpView) {
            mvpView.showScreenState(screenState);
        }
    }

    @Override
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);
        // beforeApply comes first so the command is recorded even when the early return below
        // skips the views.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (TrackingView view : views) {
            view.showScreenState(screenState);
        }
        viewCommands.afterApply(command);
    }

    /**
     * команда уведомления о проверке результата
     */
    public final class OnStartResultCheckingCommand extends ViewCommand<TrackingView> {
        public final boolean success;
        public final String message;

        public OnStartResultCheckingCommand(boolean success, String message) {
            super("onStartResultChecking", OneExecutionStateStrategy.class);
            this.success = success;
            this.message = message;
        }

        @Override
        public void apply( TrackingView mvpView) {
            // Replays both arguments as given; a false flag with empty text is the combination
            // TrackingResultCallback sends.
            mvpView.onStartResultChecking(success, message);
        }
    }

    @Override
    public void onStartResultChecking(boolean success, String message) {
        OnStartResultCheckingCommand command = new OnStartResultCheckingCommand(success, message);
        viewCommands.beforeApply(command);
        // Without an attached view, the notice waits in the queue. Each call queues its own
        // command.
        if (hasNotView()) return;

        for (TrackingView view : views) {
            view.onStartResultChecking(success, message);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Команда начала трекинга заказа
     */
    public final class StartTrackingCommand extends ViewCommand<TrackingView> {
        public final String orderId;

        public StartTrackingCommand(String orderId) {
            super("startTracking", OneExecutionStateStrategy.class);
            this.orderId = orderId;
        }

        @Override
        public void apply(TrackingView mvpView) {
            mvpView.startTracking(orderId);
        }
    }

    @Override
    public void startTracking(String orderId) {
        // The order id is fixed when the command is made, so a replay starts tracking for that id
        // even if the presenter's orderId has changed since.
        StartTrackingCommand command = new StartTrackingCommand(orderId);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (TrackingView view : views) {
            view.startTracking(orderId);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Команда отобразить список оферов
     */
    public final class ShowOfferListCommand extends ViewCommand<TrackingView> {
        /**
         * Holds the caller's list reference, not a copy, so changes made to that list before a
         * replay are what the view receives.
         */
        public final List<WorkerOffer> offers;

        public ShowOfferListCommand(List<WorkerOffer> offers) {
            super("showOfferList", OneExecutionStateStrategy.class);
            this.offers = offers;
        }

        @Override
        public void apply( TrackingView mvpView) {
            mvpView.showOfferList(offers);
        }
    }

    @Override
    public void showOfferList(List<WorkerOffer> offers) {
        ShowOfferListCommand command = new ShowOfferListCommand(offers);
        viewCommands.beforeApply(command);
        // If no view is attached, the list is delivered on the next attach instead of being lost.
        if (hasNotView()) return;

        for (TrackingView view : views) {
            view.showOfferList(offers);
        }
        viewCommands.afterApply(command);
    }
}
