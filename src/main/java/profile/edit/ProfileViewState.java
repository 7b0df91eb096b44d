/*
 * Relays ProfileView calls from a presenter to attached profile screens as Moxy one-execution
 * commands. Each method creates its command, queues it with beforeApply and stops there if no
 * screen is attached. Otherwise it calls every screen, and afterApply then lets the strategy drop
 * the command. A call made with no screen attached, such as startNextActivity, is kept and
 * delivered through apply when a screen attaches. It is then dropped, so it runs only once.
 */
package profile.edit;

import ui.state2.ScreenState;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {

    @Override // profile.edit.ProfileView
    public void showProfile() {
        ShowProfileCommand command = new ShowProfileCommand();
        this.viewCommands.beforeApply(command);
        // Leaving before afterApply keeps the command queued instead of losing it.
        if (hasNotView()) {
            return;
        }
        for (ProfileView view : this.views) {
            view.showProfile();
        }
        // Called only after every view has run the method, so the command is not delivered twice.
        this.viewCommands.afterApply(command);
    }

    @Override // profile.edit.ProfileView
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileView view : this.views) {
            view.showScreenState(screenState);
        }
        this.viewCommands.afterApply(command);
    }

    @Override // profile.edit.ProfileView
    public void hideFullscreen() {
        HideFullscreenCommand command = new HideFullscreenCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileView view : this.views) {
            view.hideFullscreen();
        }
        this.viewCommands.afterApply(command);
    }

    @Override // profile.edit.ProfileView
    public void startNextActivity() {
        // Each call makes its own command, so two calls made with no screen attached are queued as
        // two commands.
        StartNextActivityCommand command = new StartNextActivityCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileView view : this.views) {
            view.startNextActivity();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the state so a screen attaching later receives the same value that was passed to
     * showScreenState.
     */
    public final class ShowScreenStateCommand extends ViewCommand<ProfileView> {
        public final ScreenState screenState;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showScreenState(this.screenState);
        }
    }

    /**
     * Carries no arguments; its name and strategy alone identify the call for the queue.
     */
    public final class ShowProfileCommand extends ViewCommand<ProfileView> {
        public ShowProfileCommand() {
            super("showProfile", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showProfile();
        }
    }

    public final class HideFullscreenCommand extends ViewCommand<ProfileView> {
        public HideFullscreenCommand() {
            super("hideFullscreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.hideFullscreen();
        }
    }

    public final class StartNextActivityCommand extends ViewCommand<ProfileView> {
        public StartNextActivityCommand() {
            super("startNextActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.startNextActivity();
        }
    }
}
