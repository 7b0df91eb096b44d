/*
 * Returns the chosen date range to the calling activity when the user confirms. The click acts
 * only when exactly two calendar items are flagged as the left or right end of the selection. It
 * then puts the dates of the first such left item and right item into the result intent as epoch
 * milliseconds and finishes the activity; otherwise it does nothing.
 */
package com.calrinor.client.ui.calendar

import android.app.Activity
import android.content.Intent
import android.view.View
import viewutil.DebouncedClickListener
import app.model.CalendarItem

class ConfirmClickListener(delay: Long, private val calendarFragment: CalendarFragment) :
    DebouncedClickListener(delay) {

    override fun onClicked(v : View) {
        val actDates = calendarFragment.items.run { filterIsInstance<CalendarItem>() }
        val leftRightAct = actDates.filter {
             it.isSelectLeft || it.isSelectedRight
        }
        // An item carrying both flags is counted once here.
        if (leftRightAct.count() == 2){
            val intent = Intent().apply {
                putExtra("first_time", actDates.first {
                    it.isSelectLeft
                }.fullDate.time)
                putExtra("second_time", actDates.first {
                    it.isSelectedRight
                }.fullDate.time)
            }
            calendarFragment.requireActivity().setResult(Activity.RESULT_OK, intent)
            calendarFragment.requireActivity().finish()
        }
    }
}
