/*
 * Moxy view-state proxy for ProfileView that the presenter calls in place of the real views. Each
 * of the five methods wraps its arguments in a command, registers it with
 * viewCommands.beforeApply, forwards the call to every attached view and then calls afterApply. If
 * no view is attached, the method stops after beforeApply, leaving the command queued so Moxy
 * applies it on the next attach. All commands use OneExecutionStateStrategy, so afterApply drops
 * them and none is replayed to a view that attaches later.
 */
package profile2;

import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.address.CostInfo;
import app.model.Profile;
import ui.state2.ScreenState;

public final class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {

    /**
     * Queued form of onAccountDeleteResult, carrying the success flag to pass on; its tag is
     * deleteAccountEvent rather than the method name.
     */
    public final class DeleteAccountCommand extends ViewCommand<ProfileView> {
        public final boolean success;

        public DeleteAccountCommand(boolean success) {
            super("deleteAccountEvent", OneExecutionStateStrategy.class);
            this.success = success;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProfileView profileView) {
            profileView.onAccountDeleteResult(this.success);
        }
    }

    /**
     * Queued form of onLogoutDone; it has no payload, so apply just calls onLogoutDone.
     */
    public final class LogoutDoneCommand extends ViewCommand<ProfileView> {
        public LogoutDoneCommand() {
            super("logoutDoneEvent", OneExecutionStateStrategy.class);
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProfileView profileView) {
            profileView.onLogoutDone();
        }
    }

    /**
     * Queued form of showProfile, keeping the profile reference to hand to a view that attaches
     * later.
     */
    public final class ShowProfileCommand extends ViewCommand<ProfileView> {
        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            super("showProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProfileView profileView) {
            profileView.showProfile(this.profile);
        }
    }

    /**
     * Queued form of showProfileOptions, keeping the options list as given.
     */
    public final class ShowProfileOptionsCommand extends ViewCommand<ProfileView> {
        public final List<? extends CostInfo> options;

        public ShowProfileOptionsCommand(List<? extends CostInfo> options) {
            super("showProfileOptions", OneExecutionStateStrategy.class);
            this.options = options;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProfileView profileView) {
            profileView.showProfileOptions(this.options);
        }
    }

    /**
     * Queued form of showScreenState, keeping the state to apply later.
     */
    public final class ShowProfileStateCommand extends ViewCommand<ProfileView> {
        public final ScreenState state;

        public ShowProfileStateCommand(ScreenState state) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProfileView profileView) {
            profileView.showScreenState(this.state);
        }
    }

    @Override // profile2.ProfileView
    public void onAccountDeleteResult(boolean success) {
        DeleteAccountCommand command = new DeleteAccountCommand(success);
        // beforeApply comes first so the result is queued even when no view is attached.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, which keeps the command waiting for the next attach.
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((ProfileView) iterator.next()).onAccountDeleteResult(success);
        }

        // afterApply runs once every attached view has received the result; under OneExecution it
        // removes the command.
        this.viewCommands.afterApply(command);
    }

    @Override // profile2.ProfileView
    public void onLogoutDone() {
        LogoutDoneCommand command = new LogoutDoneCommand();
        this.viewCommands.beforeApply(command);
        // With no view attached, the logout command stays queued until a view attaches.
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((ProfileView) iterator.next()).onLogoutDone();
        }

        this.viewCommands.afterApply(command);
    }

    @Override // profile2.ProfileView
    public void showProfile(Profile profile) {
        ShowProfileCommand command = new ShowProfileCommand(profile);
        this.viewCommands.beforeApply(command);
        // With no attached view, the profile stays queued inside the command.
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((ProfileView) iterator.next()).showProfile(profile);
        }

        this.viewCommands.afterApply(command);
    }

    @Override // profile2.ProfileView
    public void showProfileOptions(List<? extends CostInfo> options) {
        ShowProfileOptionsCommand command = new ShowProfileOptionsCommand(options);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((ProfileView) iterator.next()).showProfileOptions(options);
        }

        this.viewCommands.afterApply(command);
    }

    @Override // profile2.ProfileView
    public void showScreenState(ScreenState state) {
        ShowProfileStateCommand command = new ShowProfileStateCommand(state);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((ProfileView) iterator.next()).showScreenState(state);
        }

        // This is reached only after all views have received the state, so the command is then
        // removed rather than replayed.
        this.viewCommands.afterApply(command);
    }
}
