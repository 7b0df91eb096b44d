/*
 * Moxy view state for CauseSelectionView. It records each call as a command in the queue and
 * passes it to the attached views. Both commands use OneExecutionStateStrategy. A call made while
 * detached is held in the queue and delivered when a view next attaches. Once it has been
 * delivered, it is dropped and not shown again.
 */
package app.causes;

import app.model.Profile;

import app.order3.RejectCause;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class CauseSelectionViewState extends MvpViewState<CauseSelectionView> implements CauseSelectionView {

    /**
     * Stores the cause list so that apply can replay it on a view that attaches later.
     */
    public final class ShowCausesListCommand extends ViewCommand<CauseSelectionView> {
        public final List<RejectCause> causes;

        public ShowCausesListCommand(List<RejectCause> list) {
            super("showCausesList", OneExecutionStateStrategy.class);
            this.causes = list;
        }

        @Override
        public final void apply(CauseSelectionView causeSelectionView) {
            causeSelectionView.showCausesList(this.causes);
        }
    }

    public final class ShowProfileCommand extends ViewCommand<CauseSelectionView> {
        public final Profile profile;

        public ShowProfileCommand(Profile profile) {
            super("showProfile", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        @Override
        public final void apply(CauseSelectionView causeSelectionView) {
            causeSelectionView.showProfile(this.profile);
        }
    }

    @Override
    public final void showCausesList(List<RejectCause> list) {
        CauseSelectionViewState.ShowCausesListCommand showCausesListCommand = new CauseSelectionViewState.ShowCausesListCommand(list);
        // Queuing comes before the attachment check, so a call made with no view still reaches a
        // later view.
        this.viewCommands.beforeApply(showCausesListCommand);
        // The early return skips afterApply. This leaves the command in the queue until a view
        // attaches.
        if (hasNotView()) {
            return;
        }
        for (CauseSelectionView showCausesList : this.views) {
            showCausesList.showCausesList(list);
        }
        // Reporting the command as applied lets the strategy remove it, so it is not shown twice.
        this.viewCommands.afterApply(showCausesListCommand);
    }

    @Override
    public final void showProfile(Profile profile) {
        CauseSelectionViewState.ShowProfileCommand showProfileCommand = new CauseSelectionViewState.ShowProfileCommand(profile);
        this.viewCommands.beforeApply(showProfileCommand);
        if (hasNotView()) {
            return;
        }
        for (CauseSelectionView showProfile : this.views) {
            showProfile.showProfile(profile);
        }
        this.viewCommands.afterApply(showProfileCommand);
    }
}
