/*
 * Routes touch events for several screens through one listener. The type code chooses both the
 * branch and the cast applied to target: 0 is the passenger label on the boats order screen, 1 the
 * coupon field inside a view group, 2 the street field of the autocomplete fragment, 3 the address
 * edit screen, 4 the product search query, and any other code a PinView. Most branches detect a
 * tap on a field's right-hand compound drawable by checking whether the event's rawX is at least
 * the view's right edge minus that drawable's width. Each branch's Boolean result decides whether
 * the touched view still runs its own touch handling.
 */
package app.boats.listeners

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.address.edit.AddressSelectListener
import address.autocomplete.AutocompleteDialog
import com.calrinor.client.R
import com.calrinor.client.ui.boats.BoatsOrderActivity
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import com.calrinor.client.ui.main.taxi.step_creation.fragment.AutocompleteFragment
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditActivity
import com.calrinor.client.ui.shop.search_items.SearchProductActivity
import com.calrinor.client.ui.view.PinView
import app.media2.showFragmentNow
import eventloop.g0_2

/**
 * target must match type, or the cast at the top of the chosen branch throws ClassCastException on
 * the first event.
 */
class ViewTouchListener(val target: Any,val type: Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when(type){
            0 -> {
                // This branch returns true for every action, so the label's own click handling
                // never sees the event, and only ACTION_UP acts.
                target as BoatsOrderActivity
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // a touch on the end drawable clears the selected passenger
                        if (!target.orderForSelf && event.rawX >= (target.findCachedViewById(R.id.l_passenger) as TextView).right - (target.findCachedViewById(R.id.l_passenger) as TextView).compoundDrawables[2].bounds.width()) {
                            // Clearing happens only while ordering for someone else; e.g. with a
                            // 40 px drawable on a label whose right edge is 500, a rawX of 460 or
                            // more counts as the drawable.
                            target.presenter.selectOption(null)
                            target.orderForSelf = true
                            (target.findCachedViewById(R.id.l_passenger) as TextView).text =
                                target.getString(R.string.order_for_other_client)
                            (target.findCachedViewById(R.id.l_passenger) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                g0_2.H(target, R.drawable.arrow_next),
                                null
                            )
                        } else {
                            // Any other release, including every tap while orderForSelf is true,
                            // opens the passenger picker.
                            target.showPassengerPicker()
                        }
                    }
                }
                return true
            }
            1-> {
                target as ViewGroup
                val ed_coupon = target.findViewById<EditText>(R.id.ed_coupon)
                // Only ACTION_DOWN is checked, and the null test skips the hit test whenever the
                // coupon field shows no right drawable.
                if (event.action == MotionEvent.ACTION_DOWN &&
                    ed_coupon.compoundDrawables[2] != null
                ) {
                    val isCross =
                        event.rawX >= ed_coupon.right - ed_coupon.compoundDrawables[2].bounds.width()
                    if (isCross) {
                        ed_coupon.text?.clear()
                    }
                }
                // Returning false leaves the EditText to take focus and handle the touch as usual.
                return false
            }
            2 -> {
                target as AutocompleteFragment
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A hit on the street field's right drawable has two outcomes: on an empty
                        // field it leaves the step, and on a filled field it clears the text and
                        // reloads addresses.
                        val isStreetCrossClick = event.rawX >= (target.findCachedViewById(R.id.ed_street) as AppCompatEditText).right -
                            (target.findCachedViewById(R.id.ed_street) as AppCompatEditText).compoundDrawables[2].bounds.width()
                        if (isStreetCrossClick) {
                            if ((target.findCachedViewById(R.id.ed_street) as AppCompatEditText).text.isNullOrEmpty()
                            ) {
                                // The keyboard is hidden before navigating, so it is not left open
                                // when the step activity moves to the wishes destination.
                                val activity = target.requireActivity()
                                // This falls back to the activity's focused view only when the
                                // fragment has no ed_street view.
                                val focusView = target.findCachedViewById(R.id.ed_street) ?: activity.currentFocus
                                val inputMethodManager =
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.hideSoftInputFromWindow(focusView?.windowToken, 0)
                                (target.activity as? StepOrderActivity)?.navController?.navigate(R.id.action_to_wishes, null)
                            } else {
                                (target.findCachedViewById(R.id.ed_street) as AppCompatEditText).text?.clear()
                                // The list is fetched again for the user's location once the
                                // street text has been cleared.
                                target.viewModel.fetchAddressList(
                                    target.userLocation,
                                    true,
                                    true
                                )
                            }

                        }
                    }
                }
                // Returning false lets the street field keep its normal focus and cursor handling.
                return false
            }
            3-> {
                target as AddressEditActivity
                return when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Default coordinates are put first and are overwritten under the same
                        // "user_coords" key when the presenter has tenantData.
                        val bundle = Bundle()
                        bundle.putStringArrayList(
                            /* key = */ "user_coords",
                            /* value = */ arrayListOf("55.7525246", "37.6230531")
                        )
                        target.presenter.tenantData?.let {
                            bundle.putStringArrayList(
                                "user_coords",
                                arrayListOf(it.latitude.toString(), it.longitude.toString())
                            )
                        }
                        // Both display flags are set to false in the bundle handed to the dialog.
                        bundle.putBoolean(
                            "show_current_location",
                            false
                        )
                        bundle.putBoolean(
                            "show_map_selection",
                            false
                        )
                        val autocompleteDialog =
                            AutocompleteDialog.newInstance(
                                bundle,
                                AddressSelectListener(target)
                            )
                        // Each ACTION_UP builds and shows a new dialog whose listener wraps the
                        // activity. Every action returns true, so the touched view never processes
                        // the event itself.
                        showFragmentNow(autocompleteDialog, target.supportFragmentManager)
                        true
                    }
                    else -> true
                }
            }
            4-> {
                target as SearchProductActivity

                return when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        (target.findCachedViewById(R.id.ed_query) as EditText).compoundDrawables[2]?.let {
                            if (event.rawX >= (target.findCachedViewById(R.id.ed_query) as EditText).right - it.bounds.width()) {
                                (target.findCachedViewById(R.id.ed_query) as EditText).text.clear()
                            }
                        }
                        // Returning false keeps normal typing and focus behaviour on the query
                        // field.
                        false
                    }
                    else -> false
                }
            }
            else -> {
                target as PinView
                // This marks the PinView as touched and returns false, so the PinView still
                // handles the event.
                target.isUntouched = false
                return false
            }
        }
    }
}

// The cached view lookup the listeners above call on their activity or fragment target.
private fun android.app.Activity.findCachedViewById(id: Int): View? = findViewById(id)
/**
 * The fragment variant returns null whenever the fragment has no view, that is before it is
 * created and after it is destroyed.
 */
private fun androidx.fragment.app.Fragment.findCachedViewById(id: Int): View? = view?.findViewById(id)
