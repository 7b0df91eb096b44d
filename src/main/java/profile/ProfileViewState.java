/*
 * Moxy view state for ProfileView. Each showProfile call is wrapped in a command, forwarded to
 * every attached view and passed through viewCommands, so the one-execution strategy decides what
 * is kept for views attached later.
 */
package profile;

import app.model.Profile;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {
    @Override
    public final void showProfile(Profile profile) {
        ShowProfileCommand command = new ShowProfileCommand(profile);
        viewCommands.beforeApply(command);
        // Under OneExecutionStateStrategy, beforeApply queues the command and afterApply drops it.
        // Returning here therefore leaves it queued for the next view that attaches.
        if (hasNotView()) {
            return;
        }
        for (ProfileView view : views) {
            view.showProfile(profile);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowProfileCommand extends ViewCommand<ProfileView> {
        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            // The command name and strategy class are what the command queue uses to handle this
            // command.
            super("showProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override
        public final void apply(ProfileView mvpView) {
            ((ProfileView) mvpView).showProfile(this.profile);
        }
    }
}
