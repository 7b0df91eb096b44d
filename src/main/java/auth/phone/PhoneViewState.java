/*
 * Stands between a presenter and its attached phone screens, forwarding each PhoneView call as a
 * Moxy command. Every method follows the same order. It builds a command holding the arguments,
 * queues it with beforeApply and returns early if no view is attached. Otherwise it calls the
 * method on every attached view and then reports it with afterApply. Under the one-execution
 * strategy, a command queued while no view is attached is kept and later delivered through its
 * apply method. Once delivered it is dropped, so the next attach does not repeat it.
 */
package auth.phone;

import app.model.Profile;

import ui.state2.ScreenState;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PhoneViewState extends MvpViewState<PhoneView> implements PhoneView {

    @Override // auth.phone.PhoneView
    public void updatePhoneValues() {
        UpdatePhoneValuesCommand command = new UpdatePhoneValuesCommand();
        this.viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped, so the command stays queued for the next
        // view to attach.
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.updatePhoneValues();
        }
        // Must follow delivery: it lets the strategy drop the command so that a later attach does
        // not run it again.
        this.viewCommands.afterApply(command);
    }

    @Override // auth.phone.PhoneView
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.showScreenState(screenState);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // auth.phone.PhoneView
    public void showProfile(Profile profile) {
        ShowProfileCommand command = new ShowProfileCommand(profile);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.showProfile(profile);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // auth.phone.PhoneView
    public void init() {
        InitCommand command = new InitCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.init();
        }
        this.viewCommands.afterApply(command);
    }

    @Override // auth.phone.PhoneView
    public void onAccept(int code, int length) {
        OnAcceptCommand command = new OnAcceptCommand(code, length);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhoneView view : this.views) {
            view.onAccept(code, length);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Each command stores its name and arguments so the queue can deliver the call to a view that
     * attaches late.
     */
    public final class UpdatePhoneValuesCommand extends ViewCommand<PhoneView> {
        public UpdatePhoneValuesCommand() {
            super("updatePhoneValues", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.updatePhoneValues();
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand<PhoneView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.showScreenState(this.screenState);
        }
    }

    public final class ShowProfileCommand extends ViewCommand<PhoneView> {
        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            super("showProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.showProfile(this.profile);
        }
    }

    public final class InitCommand extends ViewCommand<PhoneView> {
        public InitCommand() {
            super("init", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.init();
        }
    }

    public final class OnAcceptCommand extends ViewCommand<PhoneView> {
        public final int maxLength;
        public final int view;

        /**
         * Arguments are kept in call order: the first goes to view and the second to maxLength.
         * apply passes them back in the same order, so onAccept(5, 10) reaches the view as
         * onAccept(5, 10).
         */
        public OnAcceptCommand(int view, int maxLength) {
            super("onAccept", OneExecutionStateStrategy.class);
            this.view = view;
            this.maxLength = maxLength;
        }

        @Override
        public void apply(PhoneView mvpView) {
            mvpView.onAccept(this.view, this.maxLength);
        }
    }
}
