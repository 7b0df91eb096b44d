/*
 * Moxy view state for ProfileView that records each showProfile call as a command and forwards it
 * to every attached view. Under AddToEndSingleStrategy, beforeApply drops any earlier command with
 * the tag showProfile and appends the new one. The command stays queued after delivery, so a view
 * that attaches or reattaches later receives only the most recent profile. With no view attached,
 * the method returns right after recording the command.
 */
package tipdialog;

import app.model.Profile;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {

    public final class ShowProfileCommand extends ViewCommand<ProfileView> {
        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            super("showProfile", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(ProfileView mvpView) {
            ProfileView profileView = mvpView;
            profileView.showProfile(this.profile);
        }
    }

    @Override
    public void showProfile(Profile profile) {
        ShowProfileCommand showProfileCommand = new ShowProfileCommand(profile);
        ViewCommands<ProfileView> viewCommands = this.viewCommands;
        viewCommands.beforeApply(showProfileCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ProfileView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showProfile(profile);
        }
        viewCommands.afterApply(showProfileCommand);
    }
}
