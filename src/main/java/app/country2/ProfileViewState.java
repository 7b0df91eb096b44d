/*
 * Moxy view state that sits between a presenter and any attached ProfileView. Each call is wrapped
 * in a command, recorded in viewCommands, forwarded to every attached view and then released. The
 * inner command classes keep the arguments, so a call can be replayed through apply on a view that
 * attaches later.
 */
package app.country2;

import app.model.Country;
import app.model.Profile;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {

    /**
     * Holds the profile so that a queued showProfile can be replayed. The tag and
     * OneExecutionStateStrategy passed to super decide how viewCommands keeps the command.
     */
    public final class ShowProfileCommand extends ViewCommand {

        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            super("showProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override
        public final void apply(MvpView view) {
            ((ProfileView) view).showProfile(this.profile);
        }
    }

    public final class ShowCountryListCommand extends ViewCommand {

        public final List<Country> countries;

        public ShowCountryListCommand(List<Country> countries) {
            super("showCountryList", OneExecutionStateStrategy.class);
            this.countries = countries;
        }

        @Override
        public final void apply(MvpView view) {
            ((ProfileView) view).showCountryList(this.countries);
        }
    }

    public final class OnActionCommand extends ViewCommand {

        public final boolean enabled;

        public OnActionCommand(boolean z) {
            super("onAction", OneExecutionStateStrategy.class);
            this.enabled = z;
        }

        @Override
        public final void apply(MvpView view) {
            ((ProfileView) view).onAction(this.enabled);
        }
    }

    @Override
    public final void onAction(boolean enabled) {
        OnActionCommand onActionCommand = new OnActionCommand(enabled);
        // Recording happens before the attached-view check, so with no view the command stays
        // queued for the next view. Under OneExecutionStateStrategy, afterApply drops it once it
        // has been delivered, so it is not shown again.
        this.viewCommands.beforeApply(onActionCommand);
        if (hasNotView()) {
            return;
        }
        // Each attached view is called directly with the raw arguments rather than through apply.
        for (ProfileView profileView : this.views) {
            profileView.onAction(enabled);
        }
        this.viewCommands.afterApply(onActionCommand);
    }

    @Override
    public final void showProfile(Profile profile) {
        ShowProfileCommand showProfileCommand = new ShowProfileCommand(profile);
        this.viewCommands.beforeApply(showProfileCommand);
        if (hasNotView()) {
            return;
        }
        for (ProfileView profileView : this.views) {
            profileView.showProfile(profile);
        }
        this.viewCommands.afterApply(showProfileCommand);
    }

    @Override
    public final void showCountryList(List<Country> list) {
        // Follows the same order as onAction: record, return if no view is attached, deliver,
        // release. The list reference is stored in the command as passed in.
        ShowCountryListCommand showCountryListCommand = new ShowCountryListCommand(list);
        this.viewCommands.beforeApply(showCountryListCommand);
        if (hasNotView()) {
            return;
        }
        for (ProfileView profileView : this.views) {
            profileView.showCountryList(list);
        }
        this.viewCommands.afterApply(showCountryListCommand);
    }
}
