/*
 * View contract for the order calendar screen; each method is OneExecution, so a call is delivered
 * once and then dropped from the command queue.
 */
package app.calendar.orders;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import app.orders.OrderCalendarItem;
import ui.state2.ScreenState;

public interface CalendarView extends MvpView {

    @OneExecution
    void showCalendarItems(List<OrderCalendarItem> items);

    @OneExecution
    void showCalendarTitle(String title);

    @OneExecution
    void showScreenState(ScreenState screenState);
}
