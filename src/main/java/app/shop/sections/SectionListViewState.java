/*
 * Moxy view state for SectionListView. showSectionList wraps the list in a command, queues it,
 * forwards it to each attached view, and then lets the one-execution strategy drop it. A call made
 * with no view attached stays queued until a view attaches.
 */
package app.shop.sections;

import app.catalog.Section;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SectionListViewState extends MvpViewState<SectionListView> implements SectionListView {

    @Override
    public final void showSectionList(List<Section> sections) {

        ShowSectionListCommand command = new ShowSectionListCommand(sections);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SectionListView view : views) {
            view.showSectionList(sections);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowSectionListCommand extends ViewCommand<SectionListView> {
        public final List<Section> sections;

        public ShowSectionListCommand(List<Section> sections) {
            super("showSectionList", OneExecutionStateStrategy.class);
            // Only the list reference is stored, so changes made to that list before a queued
            // command runs are what the view receives.
            this.sections = sections;
        }

        @Override
        public final void apply(SectionListView mvpView) {
            mvpView.showSectionList(sections);
        }
    }
}
