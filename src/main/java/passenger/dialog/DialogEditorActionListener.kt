/*
 * Handles the keyboard Done action for two bottom-sheet input fields, picking the behaviour by
 * which constructor built the listener. Any other action returns false and is left to default
 * handling.
 */
package passenger.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.calnevo.CalneVoDialog
import com.calrinor.client.R
import com.calrinor.client.ui.view.TouchableEditText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DialogEditorActionListener : TextView.OnEditorActionListener {

    // 0: phone field of the passenger dialog, otherwise: sum field of the refill dialog
    private val mode: Int
    private val root: ViewGroup
    private val owner: BottomSheetDialogFragment

    constructor(root: ViewGroup, owner: CalneVoDialog) {
        // Mode is set by which constructor runs, not passed in; this one selects the sum-field
        // behaviour.
        this.mode = 1
        this.root = root
        this.owner = owner
    }

    constructor(owner: PassengerDialogFragment, root: ViewGroup) {
        this.mode = 0
        this.owner = owner
        this.root = root
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                if (actionId != EditorInfo.IME_ACTION_DONE) return false
                val activity = owner.requireActivity()
                // Falls back to the focused view when et_phone is absent, so the keyboard is
                // hidden through whichever window token is available.
                val phone = root.findViewById<AppCompatEditText?>(R.id.et_phone) ?: activity.currentFocus
                (activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager)
                    .hideSoftInputFromWindow(phone?.windowToken, 0)
                root.findViewById<AppCompatEditText>(R.id.et_phone).clearFocus()
            }
            else -> {
                if (actionId != EditorInfo.IME_ACTION_DONE) return false
                // The sum field loses focus before the keyboard is hidden, the reverse of the
                // order in the phone branch.
                root.findViewById<TouchableEditText>(R.id.ed_sum).clearFocus()
                val activity = owner.requireActivity()
                val sum = root.findViewById<TouchableEditText?>(R.id.ed_sum) ?: activity.currentFocus
                (activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager)
                    .hideSoftInputFromWindow(sum?.windowToken, 0)
                // Returning false here lets the default Done handling still run, whereas the phone
                // branch reaches the final true and consumes the action.
                return false
            }
        }
        return true
    }
}
