package com.calrinor.client.ui.calendar

import android.view.View
import viewutil.DebouncedClickListener
import app.model.CalendarItem

class ClearClickListener(delay: Long, private val calendarFragment: CalendarFragment) :
    DebouncedClickListener(delay) {

    override fun onClicked(v : View) {
        // Works on a copy: only CalendarItem entries get their selection flags reset, and titles
        // pass through unchanged.
        val result = calendarFragment.items.toMutableList()
        result.forEachIndexed { index, i ->
            (i as? CalendarItem)?.let {
                // Mask 271 keeps date, fullDate, isActive, isCurrentDate and isEmptyItem; the four
                // selection flags (isSelected, isSelectLeft, isSelectedRight, isItemBetweenSelected) become false.
                result[index] = CalendarItem.`copy$default`(it, false, false, false, false, 271)
            }
        }
        // Assigned before submitting so that a later confirm sees the cleared selection.
        calendarFragment.items = result
        calendarFragment.adapter.submitItems(calendarFragment.items)
    }
}
