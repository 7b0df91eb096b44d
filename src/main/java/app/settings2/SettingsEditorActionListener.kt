/*
 * Handles keyboard editor actions for three text fields of the settings screen, moving focus from
 * one field to the next and closing the keyboard on the last. One listener class serves every
 * field, and the constructor's kind picks the behaviour: 0 and 1 jump ahead on "next", while any
 * other value acts on "done". Returning true consumes the action, and returning false lets other
 * handling run.
 */
package app.settings2

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrinor.client.R
import com.calrinor.client.ui.other.settings.SettingsActivity

class SettingsEditorActionListener(
    private val activity: SettingsActivity,
    private val kind: Int,
) : TextView.OnEditorActionListener {
    /**
     * Only kind decides the branch, and view is ignored, so each field's behaviour is fixed by the
     * instance attached to it.
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                // IME action "next" (5) moves focus on to the et_api field
                if (actionId == 5) {
                    (activity.findCachedViewById(R.id.et_api) as AppCompatEditText).requestFocus()
                    (activity.findCachedViewById(R.id.et_api) as AppCompatEditText).selectAll()
                    true
                } else {
                    false
                }
            }
            1 -> {
                // IME action "next" (5) moves focus on to the et_app field
                if (actionId == 5) {
                    (activity.findCachedViewById(R.id.et_app) as AppCompatEditText).requestFocus()
                    (activity.findCachedViewById(R.id.et_app) as AppCompatEditText).selectAll()
                    true
                } else {
                    false
                }
            }
            else -> {
                // IME action "done" (6) hides the keyboard and drops the focus of et_app
                if (actionId == 6) {
                    // Uses et_app's window token and falls back to the current focus when the
                    // lookup gives null.
                    val focusView: View? =
                        activity.findCachedViewById(R.id.et_app) as AppCompatEditText? ?: activity.currentFocus
                    val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(focusView?.windowToken, 0)
                    (activity.findCachedViewById(R.id.et_app) as AppCompatEditText).clearFocus()
                    true
                } else {
                    false
                }
            }
        }
    }
}
