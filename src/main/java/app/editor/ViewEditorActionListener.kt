/*
 * Handles Next and Done from two fields of the profile edit layout under root. With fieldIndex 0,
 * Next goes to et_birthday, and Done hides the keyboard and clears focus from et_email. With any
 * other index, Next goes to et_email, and Done does the same with et_surname. Next puts the cursor
 * after the last character of the target before focusing it. Other actions return false, and
 * handled ones fall through to the final true.
 */
package app.editor

import android.content.Context
import android.text.Selection
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrinor.client.R.id as ResourceIds

class ViewEditorActionListener(private val root: ViewGroup,
                               private val owner: ProfileEditDialog,
                               private val fieldIndex: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (fieldIndex) {
            0 -> {
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        val text = root.findViewById<AppCompatEditText>(ResourceIds.et_birthday).text
                        // The cursor is placed at the text length; for example, a 5-character
                        // entry puts it at index 5, after the last character.
                        Selection.setSelection(text, root.findViewById<AppCompatEditText>(ResourceIds.et_birthday)
                            .text
                            .toString()
                            .length)

                        root.findViewById<AppCompatEditText>(ResourceIds.et_birthday)
                            .requestFocus()
                    }
                    EditorInfo.IME_ACTION_DONE -> {
                        val activity = owner.requireActivity()
                        // findViewById returns a platform type, so the elvis falls back to the
                        // activity's focused view when et_email is not found.
                        val target = root.findViewById<AppCompatEditText>(ResourceIds.et_email) ?: activity.currentFocus
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(target?.windowToken, 0)

                        // Focus is cleared only after the keyboard has been hidden with this
                        // field's token.
                        root.findViewById<AppCompatEditText>(ResourceIds.et_email).clearFocus()
                    }
                    else -> return false
                }
            }
            else -> {
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        val text = root.findViewById<AppCompatEditText>(ResourceIds.et_email).text
                        Selection.setSelection(text, root.findViewById<AppCompatEditText>(ResourceIds.et_email)
                            .text
                            .toString()
                            .length)

                        root.findViewById<AppCompatEditText>(ResourceIds.et_email)
                            .requestFocus()
                    }
                    EditorInfo.IME_ACTION_DONE -> {
                        val activity = owner.requireActivity()
                        // This is the same Done handling as for index 0, but et_surname supplies
                        // the token and loses focus.
                        val target = root.findViewById<AppCompatEditText>(ResourceIds.et_surname) ?: activity.currentFocus
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(target?.windowToken, 0)

                        root.findViewById<AppCompatEditText>(ResourceIds.et_surname).clearFocus()
                    }
                    else -> return false
                }
            }
        }

        // Only Next and Done reach here, since every other action has already returned false
        // above.
        return true
    }
}
