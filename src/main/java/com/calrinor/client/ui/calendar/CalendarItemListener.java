/*
 * Handles a tap on a calendar day and rebuilds the fragment's item list to show either one
 * selected day or a range from an anchor day to a later day. It counts the items that carry any
 * selection flag, finds the tapped day by fullDate among non-empty items, and then edits a mutable
 * copy of the fragment's items. Depending on whether zero, one or several items are flagged, it
 * toggles the tapped day, extends a range from the selected day, or clears every flag first. The
 * copy then replaces fragment.items and goes to the adapter.
 */
package com.calrinor.client.ui.calendar;

import app.address.CostInfo;
import app.model.CalendarItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import list.adapter.ItemClickListener;

import kotlin.ranges.IntRange;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

public final class CalendarItemListener implements ItemClickListener {
    public final CalendarFragment fragment;

    public CalendarItemListener(CalendarFragment calendarFragment) {
        this.fragment = calendarFragment;
    }

    @Override // list.adapter.ItemClickListener
    public final void onItemClick(CostInfo costInfo) {
        Intrinsics.checkNotNullParameter(costInfo, "item");
        final CalendarFragment calendarFragment = this.fragment;
        // The cast assumes the clicked item is a CalendarItem; only its fullDate is used, to find
        // the matching entry in the list.
        final CalendarItem calendarItem = (CalendarItem) costInfo;
        Objects.requireNonNull(calendarFragment);
        List<CostInfo> updatedItems = CollectionsKt.toMutableList(calendarFragment.items);
        // Items that are selected or mark an edge of the selected range
        ArrayList<CostInfo> selectedItems = new ArrayList<>();
        for (CostInfo costInfo2 : calendarFragment.items) {
            boolean selected;
            if (costInfo2 instanceof CalendarItem) {
                CalendarItem calendarItem2 = (CalendarItem) costInfo2;
                selected = calendarItem2.isSelected || calendarItem2.isSelectLeft || calendarItem2.isSelectedRight;
            } else {
                selected = false;
            }
            if (selected) {
                selectedItems.add(costInfo2);
            }
        }
        // size picks the branch below: 0 toggles the tapped day, 1 tries to build a range from the
        // selected day, and 2 or more (a range already shown) resets everything first.
        int size = selectedItems.size();
        Iterator it = ((ArrayList) updatedItems).iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                CostInfo costInfo2 = (CostInfo) it.next();
                // Matching is by fullDate rather than by identity, and empty placeholder items are
                // skipped; if no day matches, i becomes -1 and the tap is ignored.
                if ((costInfo2 instanceof CalendarItem) && Intrinsics.areEqual(((CalendarItem) costInfo2).fullDate, calendarItem.fullDate) && !((CalendarItem) costInfo2).isEmptyItem) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i != -1) {
            // Read before any reset, so the toggles below flip the tapped day's previous flags.
            CalendarItem clickedItem = (CalendarItem) updatedItems.get(i);
            if (size != 0) {
                if (size != 1) {
                    Integer num = 0;
                    for (CostInfo costInfo3 : updatedItems) {
                        int intValue = num.intValue();
                        num = Integer.valueOf(intValue + 1);
                        if (intValue < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        if (updatedItems.get(intValue) instanceof CalendarItem) {
                            updatedItems.set(intValue, CalendarItem.copy$default((CalendarItem) updatedItems.get(intValue), false, false, false, false, 271));
                        }
                    }
                    // Because clickedItem was read before the reset, a tapped day that was plainly
                    // selected ends up unselected, and any other day becomes the only selection.
                    clickedItem = CalendarItem.copy$default(clickedItem, !clickedItem.isSelected, false, false, false, 495);
                } else {
                    Iterator<? extends CostInfo> it2 = calendarFragment.items.iterator();
                    int i2 = 0;
                    while (true) {
                        if (it2.hasNext()) {
                            CostInfo next = it2.next();
                            // Finds the day with the plain selected flag in the original list and
                            // reuses its index on the copy, which keeps the same order; if the one
                            // flagged item is only a range edge, nothing is found and the tap is
                            // dropped.
                            if ((next instanceof CalendarItem) && ((CalendarItem) next).isSelected) {
                                break;
                            }
                            i2++;
                        } else {
                            i2 = -1;
                            break;
                        }
                    }
                    if (i2 == -1) {
                        return;
                    }
                    CalendarItem calendarItem2 = (CalendarItem) updatedItems.get(i2);
                    ArrayList<CostInfo> filteredItems = new ArrayList<>();
                    for (CostInfo costInfo4 : updatedItems) {
                        if ((costInfo4 instanceof CalendarItem) && !((CalendarItem) costInfo4).isEmptyItem) {
                            filteredItems.add(costInfo4);
                        }
                    }
                    // Distance in days from the tapped day to the anchor, counted over non-empty
                    // days only, so placeholders do not widen the gap; it is negative when the tap
                    // is later, for example an anchor on the 10th and a tap on the 15th give -5.
                    int indexOf = filteredItems.indexOf(updatedItems.get(i2)) - filteredItems.indexOf(updatedItems.get(i));
                    // A range is only built towards a later date at most 29 days away
                    if (calendarItem2.fullDate.compareTo(clickedItem.fullDate) >= 0 || Math.abs(indexOf) > 29) {
                        // Tapping the anchor itself, an earlier day or a day more than 29 days
                        // away restarts the selection; tapping the anchor clears it, because its
                        // selected flag flips to false.
                        Integer num2 = 0;
                        for (CostInfo costInfo4 : updatedItems) {
                            int intValue2 = num2.intValue();
                            num2 = Integer.valueOf(intValue2 + 1);
                            if (intValue2 < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            if (updatedItems.get(intValue2) instanceof CalendarItem) {
                                updatedItems.set(intValue2, CalendarItem.copy$default((CalendarItem) updatedItems.get(intValue2), false, false, false, false, 271));
                            }
                        }
                        clickedItem = CalendarItem.copy$default(clickedItem, !clickedItem.isSelected, false, false, false, 495);
                    } else {
                        // The anchor trades its selected flag for the left-edge flag, and the
                        // tapped day takes the right-edge flag, so the next tap sees two flagged
                        // items and resets.
                        updatedItems.set(i2, CalendarItem.copy$default((CalendarItem) updatedItems.get(i2), false, !calendarItem2.isSelectLeft, false, false, 463));
                        // Covers the positions strictly between the two edges, placeholders
                        // included because they are CalendarItems too; for adjacent days the range
                        // is empty.
                        IntIterator rangeIterator = new IntRange(i2 + 1, i - 1).iterator();
                        while (rangeIterator.hasNext()) {
                            int i3 = rangeIterator.nextInt();
                            if (updatedItems.get(i3) instanceof CalendarItem) {
                                updatedItems.set(i3, CalendarItem.copy$default((CalendarItem) updatedItems.get(i3), false, false, false, true, 383));
                            }
                        }
                        clickedItem = CalendarItem.copy$default(clickedItem, false, false, !clickedItem.isSelectedRight, false, 431);
                    }
                }
            } else {
                clickedItem = CalendarItem.copy$default(clickedItem, !clickedItem.isSelected, false, false, false, 495);
            }
            updatedItems.set(i, clickedItem);
            calendarFragment.items = updatedItems;
            calendarFragment.getAdapter().submitItems(calendarFragment.items);
        }
    }
}
