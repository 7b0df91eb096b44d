/*
 * Wraps PickerDialog.Builder in chainable setters: each setter except setAutoSelectDate stores its
 * value on the inner builder and returns this PickerBuilder, and build passes the activity to the
 * inner builder's build.
 */
package picker

import android.app.Activity
import androidx.fragment.app.FragmentManager
import app.picker.PickerDialog
import app.picker.PickerListener
import java.util.Date

/**
 * Chained set-up of a PickerDialog.
 */
object DateTimePicker {

    class PickerBuilder(fragmentManager: FragmentManager) {
        private val builder = PickerDialog.Builder(fragmentManager)

        fun setListener(listener: PickerListener) = apply { builder.listener = listener }

        fun setSelectedDate(date: Date?) = apply { builder.selectedDate = date }

        fun setIs24HourMode(is24HourMode: Boolean) = apply { builder.is24HourMode = is24HourMode }

        /** Ignored: the picked date is taken only when OK is pressed. */
        fun setAutoSelectDate(autoSelect: Boolean) = apply { }

        fun setMaxDate(date: Date?) = apply { builder.maxDate = date }

        /**
         * This setter fills the builder's headerColor, and setButtonsColor fills mainColor, so the
         * setter names differ from the fields they set.
         */
        fun setDatePickerColor(color: Int) = apply { builder.headerColor = color }

        fun setButtonsColor(color: Int) = apply { builder.mainColor = color }

        fun build(activity: Activity): PickerDialog = builder.build(activity)
    }
}
