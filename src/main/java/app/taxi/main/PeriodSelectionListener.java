/*
 * Turns the schedule confirmed in ScheduledOrderDialog into order data on MainPresenter. It stores
 * the chosen items and date range on the presenter, then builds one time string per pickup: for
 * date-type items directly from each item's date, otherwise by expanding each weekday item into
 * every matching day of the period. The strings and the period text are written into the
 * presenter's current order, and the order comment is reset.
 */
package app.taxi.main;

import app.order3.ScheduledOrderItem;
import app.scheduler.ScheduledOrderDialog;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodSelectionListener implements ScheduledOrderDialog.OnSelectionConfirmedListener {

    public final MainFragment this$0;

    public PeriodSelectionListener(MainFragment mainFragment) {
        this.this$0 = mainFragment;
    }

    @Override
    public final void onSelectionConfirmed(List<ScheduledOrderItem> selectedItems, String periodString, kotlin.Pair<? extends Date, ? extends Date> period) {
        Intrinsics.checkNotNullParameter(periodString, "periodString");
        // An empty selection resets the order and returns before any of the presenter's schedule
        // fields are touched.
        if (selectedItems.isEmpty()) {
            this.this$0.getPresenter().resetOrder();
            return;
        }
        MainPresenter presenter = this.this$0.getPresenter();
        presenter.scheduledItems = selectedItems;
        presenter.dateRange = (kotlin.Pair<Date, Date>) period;
        // Only the first item's type picks the branch, so a selection that mixes types is handled
        // entirely as the first item's type.
        ScheduledOrderItem firstItem = CollectionsKt.firstOrNull(selectedItems);
        ScheduledOrderItem.ScheduledOrderType scheduledOrderType = null;
        if (firstItem != null) {
            scheduledOrderType = firstItem.type;
        }
        ArrayList<String> times = new ArrayList<>();
        if (scheduledOrderType == ScheduledOrderItem.ScheduledOrderType.DATE) {
            Iterator<ScheduledOrderItem> itemIterator = selectedItems.iterator();
            while (itemIterator.hasNext()) {
                ScheduledOrderItem scheduledOrderItem = itemIterator.next();
                Date date = scheduledOrderItem.date;
                if (date != null) {
                    // Each string is the formatted date, a space, the first time value and ":00";
                    // a second time value adds another string for the same date, so two items that
                    // both have two times give four strings.
                    times.add(presenter.dateFormat.format(date) + ' ' + scheduledOrderItem.timeValue.getFirst() + ":00");
                    if (scheduledOrderItem.timeValue.getSecond() != null) {
                        times.add(presenter.dateFormat.format(date) + ' ' + scheduledOrderItem.timeValue.getSecond() + ":00");
                    }
                }
            }
        } else {
            Iterator<ScheduledOrderItem> itemIterator = selectedItems.iterator();
            while (itemIterator.hasNext()) {
                ScheduledOrderItem scheduledOrderItem = itemIterator.next();
                // Items without dayOfWeek add nothing. The value is compared with
                // Calendar.DAY_OF_WEEK, so it must follow Calendar's numbering, where Sunday is 1
                // and Saturday is 7.
                if (scheduledOrderItem.dayOfWeek != null) {
                    int intValue = scheduledOrderItem.dayOfWeek.intValue();
                    // Collect every date within the period that falls on the item's weekday
                    Calendar instance = Calendar.getInstance();
                    ArrayList<Date> dates = new ArrayList<>();
                    instance.setTime(period.getFirst());
                    while (true) {
                        // The end check is inclusive, and the start's time of day is carried from
                        // day to day, so a last day whose matching instant falls after the end is
                        // left out. A range covering 14 whole days yields two dates for each
                        // weekday item.
                        if (instance.getTime().after(period.getSecond())) {
                            break;
                        }
                        if (instance.get(Calendar.DAY_OF_WEEK) == intValue) {
                            Date time = instance.getTime();
                            Intrinsics.checkNotNullExpressionValue(time, "calendar.time");
                            dates.add(time);
                        }
                        instance.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    ArrayList<String> formattedDates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dates, 10));
                    Iterator<Date> dateIterator = dates.iterator();
                    while (dateIterator.hasNext()) {
                        formattedDates.add(presenter.dateFormat.format(dateIterator.next()));
                    }
                    Iterator<String> dayIterator = formattedDates.iterator();
                    while (dayIterator.hasNext()) {
                        String day = dayIterator.next();
                        times.add(day + ' ' + scheduledOrderItem.timeValue.getFirst() + ":00");
                        if (scheduledOrderItem.timeValue.getSecond() != null) {
                            times.add(day + ' ' + scheduledOrderItem.timeValue.getSecond() + ":00");
                        }
                    }
                }
            }
        }
        // The built strings go into the order's photos field and the period text into driverPhone,
        // overwriting earlier values.
        presenter.getOrder().photos = times;
        presenter.getOrder().driverPhone = periodString;
        presenter.setOrderComment("");
    }
}
