/*
 * Moxy view-state proxy for CalendarView that the presenter calls instead of the real views. Each
 * of the three calls wraps its argument in a command, registers it with viewCommands.beforeApply,
 * forwards the call to every attached view and then calls afterApply. With no view attached, the
 * method returns after beforeApply, so the command stays queued and Moxy applies it when a view
 * attaches. Every command uses OneExecutionStateStrategy, so afterApply removes it and it is not
 * replayed on a later attach.
 */
package app.calendar.orders;

import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.orders.OrderCalendarItem;
import ui.state2.ScreenState;

public final class CalendarViewState extends MvpViewState<CalendarView> implements CalendarView {

    /**
     * Queued form of showCalendarItems; apply hands the stored list to a view that attaches after
     * the call.
     */
    public final class ShowCalendarItemsCommand extends ViewCommand<CalendarView> {
        public final List<OrderCalendarItem> items;

        public ShowCalendarItemsCommand(List<OrderCalendarItem> items) {
            super("showCalendarItems", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CalendarView calendarView) {
            calendarView.showCalendarItems(this.items);
        }
    }

    /**
     * Queued form of showScreenState, carrying the state to apply later.
     */
    public final class ShowCalendarStateCommand extends ViewCommand<CalendarView> {
        public final ScreenState state;

        public ShowCalendarStateCommand(ScreenState state) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CalendarView calendarView) {
            calendarView.showScreenState(this.state);
        }
    }

    /**
     * Queued form of showCalendarTitle, carrying the title to apply later.
     */
    public final class ShowCalendarTitleCommand extends ViewCommand<CalendarView> {
        public final String title;

        public ShowCalendarTitleCommand(String title) {
            super("showCalendarTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override // moxy.viewstate.ViewCommand
        public void apply(CalendarView calendarView) {
            calendarView.showCalendarTitle(this.title);
        }
    }

    @Override // app.calendar.orders.CalendarView
    public void showCalendarItems(List<OrderCalendarItem> items) {
        ShowCalendarItemsCommand command = new ShowCalendarItemsCommand(items);
        // beforeApply must come first so the command is queued even when no view is attached.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, and that is what keeps the command in the queue for the
        // next attach.
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((CalendarView) iterator.next()).showCalendarItems(items);
        }

        // afterApply runs only after every attached view has received the items; under
        // OneExecution it drops the command.
        this.viewCommands.afterApply(command);
    }

    @Override // app.calendar.orders.CalendarView
    public void showCalendarTitle(String title) {
        ShowCalendarTitleCommand command = new ShowCalendarTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((CalendarView) iterator.next()).showCalendarTitle(title);
        }

        this.viewCommands.afterApply(command);
    }

    @Override // app.calendar.orders.CalendarView
    public void showScreenState(ScreenState state) {
        ShowCalendarStateCommand command = new ShowCalendarStateCommand(state);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<?> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            ((CalendarView) iterator.next()).showScreenState(state);
        }

        this.viewCommands.afterApply(command);
    }
}
