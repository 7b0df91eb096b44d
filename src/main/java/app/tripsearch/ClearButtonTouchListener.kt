/*
 * Touch listener that clears one of the two trip-search text fields when its end icon is tapped.
 * An index of 0 selects the start field, and any other index selects the finish field. On a press
 * inside the icon's strip at the right edge, it empties the field, removes its compound drawables,
 * hides the soft keyboard and drops focus.
 */
package app.tripsearch

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.android.synthetic.main.fragment_trip_search.*

class ClearButtonTouchListener(
    private val fragment: TripSearchFragment,
    private val index: Int
) : View.OnTouchListener {
    // A tap on the end drawable clears the field and hides the keyboard
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (index) {
            0 -> {
                // Slot 2 of compoundDrawables is the right-hand drawable; when it is null no clear
                // icon is shown and the touch is ignored.
                if (
                    event.action == MotionEvent.ACTION_DOWN &&
                    fragment.ed_start.compoundDrawables[2] != null
                ) {
                    // With the field's right at 1000 and an icon 48 wide, only presses at rawX 952
                    // or more count as hitting the icon.
                    if (
                        event.rawX >= fragment.ed_start.right -
                        fragment.ed_start
                            .compoundDrawables[2]
                            .bounds.width()
                    ) {
                        fragment.ed_start.text?.clear()
                        // Once the drawables are removed, the null check above rejects later
                        // touches until an icon is set again.
                        fragment.ed_start.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

                        with(fragment.requireActivity()) {
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(
                                    (fragment.ed_start ?: currentFocus)?.windowToken,
                                    0
                                )
                        }
                        fragment.ed_start.clearFocus()
                    }
                }
            }
            else -> {
                if (
                    event.action == MotionEvent.ACTION_DOWN &&
                    fragment.ed_finish.compoundDrawables[2] != null
                ) {
                    if (
                        event.rawX >= fragment.ed_finish.right -
                        fragment.ed_finish
                            .compoundDrawables[2]
                            .bounds.width()
                    ) {
                        fragment.ed_finish.text?.clear()
                        fragment.ed_finish.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        with(fragment.requireActivity()) {
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(
                                    (fragment.ed_finish ?: currentFocus)?.windowToken,
                                    0
                                )
                        }
                        fragment.ed_finish.clearFocus()
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still runs its normal touch
        // handling.
        return false
    }

}
