/*
 * Applies the services and period confirmed in ScheduledOrderDialog to the presenter's order. An
 * empty selection clears the services. Otherwise each service is expanded into timestamp strings,
 * either from its own date or from every matching weekday within the period. Those strings, the
 * period label and an emptied orderTime are then saved on the order. The fragment is refreshed in
 * both cases.
 */
package app.order.creation;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.order3.ScheduledOrderItem;
import app.scheduler.ScheduledOrderDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

public final class ScheduleSelectionCallback implements ScheduledOrderDialog.OnSelectionConfirmedListener {
    public final OrderCreationFragment fragment;

    public ScheduleSelectionCallback(OrderCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionConfirmed(List<ScheduledOrderItem> services, String periodString, Pair<? extends Date, ? extends Date> period) {
        Intrinsics.checkNotNullParameter(periodString, "periodString");
        // An empty list goes through clearServices and skips all date expansion.
        if (services.isEmpty()) {
            this.fragment.getPresenter().clearServices();
        } else {
            OrderCreationPresenter presenter = this.fragment.getPresenter();
            Objects.requireNonNull(presenter);
            presenter.services = services;
            presenter.period = (Pair<Date, Date>) period;
            ScheduledOrderItem firstService = CollectionsKt.firstOrNull(services);
            // Only the first service's type picks the branch, and every service in the list is
            // then read in that branch.
            ScheduledOrderItem.ScheduledOrderType dateType = firstService == null ? null : firstService.type;

            List dates = new ArrayList();
            ScheduledOrderItem.ScheduledOrderType date2 = ScheduledOrderItem.ScheduledOrderType.DATE;
            Iterator<ScheduledOrderItem> iterator = services.iterator();
            // In the DATE branch, services without a date are skipped, and each dated service
            // yields one string per time value. E.g. a date formatting as D with times 9 and 18
            // adds "D 9:00" and "D 18:00".
            if (dateType == date2) {
                while (iterator.hasNext()) {
                    ScheduledOrderItem service = iterator.next();
                    Date d = service.date;
                    if (d == null) {
                        continue;
                    }
                    dates.add(presenter.dateFormat.format(d) + " " + service.timeValue.getFirst() + ":00");

                    if (service.timeValue.getSecond() != null) {
                        dates.add(presenter.dateFormat.format(d) + " " + service.timeValue.getSecond() + ":00");
                    }
                }
            } else {
                while (iterator.hasNext()) {
                    ScheduledOrderItem service = iterator.next();
                    Number dayOfWeek = service.dayOfWeek;
                    if (dayOfWeek == null) {
                        continue;
                    }
                    int day = dayOfWeek.intValue();
                    Calendar calendar = Calendar.getInstance();
                    List<Date> matchingDates = new ArrayList<>();
                    // collect every date of the period that falls on this weekday
                    calendar.setTime(period.getFirst());
                    // The end date is included, because the loop stops only once the calendar is
                    // after period.getSecond(). Field 7 is Calendar.DAY_OF_WEEK, where 1 is
                    // Sunday, and field 5 is Calendar.DATE, so each step advances one day.
                    while (!calendar.getTime().after(period.getSecond())) {
                        if (calendar.get(7) == day) {
                            Date d2 = calendar.getTime();
                            Intrinsics.checkNotNullExpressionValue(d2, "calendar.time");
                            matchingDates.add(d2);
                        }
                        calendar.add(5, 1);
                    }

                    // collectionSizeOrDefault only presizes the list, which receives one formatted
                    // string per matching date.
                    List<String> formattedDates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingDates, 10));
                    for (Date date5 : matchingDates) {
                        formattedDates.add(presenter.dateFormat.format(date5));
                    }

                    for (String formatDate : formattedDates) {
                        // Each matching date adds the first time and, if present, the second. E.g.
                        // two matching Mondays with times 8 and 17 give four strings.
                        dates.add(formatDate + " " + service.timeValue.getFirst() + ":00");

                        if (service.timeValue.getSecond() != null) {
                            dates.add(formatDate + " " + service.timeValue.getSecond() + ":00");
                        }
                    }
                }
            }
            // The period label is stored in driverPhone and the timestamps in photos. orderTime is
            // emptied before saveOrder persists the changed order.
            presenter.getOrder().driverPhone = periodString;
            presenter.getOrder().photos = dates;
            presenter.getOrder().orderTime = "";
            presenter.saveOrder(presenter.getOrder());
        }

        // Runs after both branches, so the screen reflects either the cleared or the new schedule.
        this.fragment.refreshOrder();
    }
}
