/*
 * Handles the keyboard action key for editor fields on several screens from one class. The kind
 * value picks a branch, and the branch casts target to that screen's type. If actionId is the one
 * that branch expects, it moves or clears focus and hides the soft keyboard through
 * InputMethodManager. Kind 0 advances focus on Next, kind 5 also runs performSearch on Search, and
 * the rest react to Done. A handled action returns true to consume the event; anything else
 * returns false.
 */
package app.editor

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.review.dialog.ReviewDialogFragment
import app.tripsearch.TripSearchFragment
import com.calrinor.client.R.id as ResourceIds
import com.calrinor.client.ui.login.phone.LoginPhoneFragment
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity
import com.calrinor.client.ui.shop.search_items.SearchProductActivity
import com.calrinor.client.ui.trips.info.TripInfoActivity
import com.google.android.material.textfield.TextInputEditText
import profile.QuantitySelectionDialog

// kind selects which screen the target belongs to and so which field is handled.
class DispatchingEditorActionListener(private val target: Any, private val kind: Int) : TextView.OnEditorActionListener {
    /**
     * Each branch casts target before checking actionId, so a kind paired with the wrong target
     * throws ClassCastException even for actions the branch would ignore.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val root = target as ViewGroup
                // Moves the cursor to the end of et_surname before focusing it; for example, text
                // "Lee" gives selection 3, and null text gives 0.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    root.findViewById<AppCompatEditText>(ResourceIds.et_surname)
                        .setSelection(root.findViewById<AppCompatEditText>(ResourceIds.et_surname).text?.toString()?.length ?: 0)
                    root.findViewById<AppCompatEditText>(ResourceIds.et_surname).requestFocus()
                    return true
                }
            }
            1 -> {
                val dialog = target as QuantitySelectionDialog
                // Clears the quantity field's focus, then hides the keyboard using that field's
                // window token.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val etQuantity = dialog.contentView.findViewById<EditText>(ResourceIds.ed_quantity)
                    etQuantity.clearFocus()
                    val activity = dialog.requireActivity()
                    val targetView = etQuantity ?: activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(targetView?.windowToken, 0)
                    return true
                }
            }
            2 -> {
                val dialog = target as ReviewDialogFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The non-null cast throws if the cached lookup finds no ed_comment.
                    val edComment = dialog.findCachedViewById(ResourceIds.ed_comment) as EditText
                    edComment.clearFocus()
                    val activity = dialog.requireActivity()
                    val targetView = edComment ?: activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(targetView?.windowToken, 0)
                    return true
                }
            }
            3 -> {
                val fragment = target as LoginPhoneFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val activity = fragment.requireActivity()
                    // Here the keyboard is hidden first and focus is cleared afterwards; the
                    // nullable cast lets a missing et_phone fall back to the activity's focused
                    // view for the token.
                    val etPhone = fragment.findCachedView(ResourceIds.et_phone) as EditText?
                    val targetView = etPhone ?: activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(targetView?.windowToken, 0)
                    (fragment.findCachedView(ResourceIds.et_phone) as EditText).clearFocus()
                    return true
                }
            }
            4 -> {
                val activity = target as ShopCheckoutActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // On the checkout screen ed_comment is cast to TextInputEditText; a missing
                    // view falls back to the current focus for the token.
                    val edComment = activity.findCachedViewById(ResourceIds.ed_comment) as TextInputEditText?
                    val targetView = edComment ?: activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(targetView?.windowToken, 0)
                    (activity.findCachedViewById(ResourceIds.ed_comment) as TextInputEditText).clearFocus()
                    return true
                }
            }
            5 -> {
                val activity = target as SearchProductActivity
                // Only the Search action is handled on this screen, not Done.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val edQuery = activity.findCachedViewById(ResourceIds.ed_query) as EditText?
                    val targetView = edQuery ?: activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(targetView?.windowToken, 0)
                    (activity.findCachedViewById(ResourceIds.ed_query) as EditText).clearFocus()
                    // The query is read from the view that fired the action, not from a lookup; a
                    // null view or null text gives an empty query.
                    activity.performSearch(view?.text?.toString() ?: "", true)
                    return true
                }
            }
            6 -> {
                val activity = target as TripInfoActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // This branch looks the field up with findCachedView and casts ed_comment to
                    // AppCompatEditText; focus is cleared before the keyboard is hidden.
                    val comment = activity.findCachedView(ResourceIds.ed_comment) as AppCompatEditText
                    comment.clearFocus()
                    val targetView = comment ?: activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(targetView?.windowToken, 0)
                    return true
                }
            }
            else -> {
                // Every kind other than 0 to 6, for example 7 or -1, lands here and treats target
                // as a TripSearchFragment.
                val fragment = target as TripSearchFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val activity = fragment.requireActivity()
                    val edFinish = fragment.findCachedViewById(ResourceIds.ed_finish) as EditText?
                    val targetView = edFinish ?: activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(targetView?.windowToken, 0)
                    (fragment.findCachedViewById(ResourceIds.ed_finish) as EditText).clearFocus()
                    return true
                }
            }
        }

        // Reached when actionId is not the one the branch expects, so the framework applies its
        // default handling.
        return false
    }
}
