/*
 * Handles the three buttons of the quantity dialog, picking the behaviour from the action code the
 * dialog passes in: 0 decrements, 1 increments and any other value confirms. It keeps no state of
 * its own. Each branch reads and writes the dialog's views through owner.contentView and rebuilds
 * the summary from owner.getTotalText(). Confirming checks the typed value, hides the keyboard,
 * hands the value to owner.listener and then dismisses the dialog.
 */
package profile

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.calrinor.client.R
import eventloop.Formatter

class QuantityButtonListener(
        val owner: QuantitySelectionDialog,
        val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // getQuantity() returns 0 for empty or unparsable text, so this guard stops the count
            // at 1 and also skips decrementing an invalid field.
            0 -> if (owner.getQuantity() > 1) {
                owner.contentView.findViewById<EditText>(R.id.ed_quantity).setText((owner.getQuantity() - 1).toString())
                // Falls back to "RUB" when no profile has been delivered yet, the same as the
                // dialog's own summary code.
                owner.contentView.findViewById<TextView>(R.id.tv_summary).setText(owner.getTotalText() + " " + Formatter.formatPrice(owner.requireActivity(), owner.profile?.balanceCurrency ?: "RUB"))
            }
            1 -> {
                // There is no upper bound, and an empty or invalid field becomes 1 because
                // getQuantity() reads it as 0.
                owner.contentView.findViewById<EditText>(R.id.ed_quantity).setText((owner.getQuantity() + 1).toString())
                owner.contentView.findViewById<TextView>(R.id.tv_summary).setText(owner.getTotalText() + " " + Formatter.formatPrice(owner.requireActivity(), owner.profile?.balanceCurrency ?: "RUB"))
            }
            else -> {
                val text = owner.contentView.findViewById<EditText>(R.id.ed_quantity).text.toString().trim()

                // Unlike getQuantity(), this keeps negative numbers, and the check below rejects
                // them along with 0. For example, "abc" or "-2" shows the error instead of
                // confirming.
                val value = if (text.isNotEmpty()) text.toIntOrNull() ?: 0 else 0
                if (value > 0) {
                    owner.contentView.findViewById<EditText>(R.id.ed_quantity).clearFocus()
                    val currentActivity = owner.requireActivity()
                    var currentFocus: View? = owner.contentView.findViewById<EditText>(R.id.ed_quantity)
                    if (currentFocus == null)
                        currentFocus = currentActivity.currentFocus
                    val imm = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as
                            InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

                    owner.listener?.onQuantityChosen(value.toString())
                    // The dismissal is posted 200 ms after the callback, so onQuantityChosen runs
                    // while the dialog is still showing.
                    owner.contentView.postDelayed({ owner.dismiss() }, 200)
                } else {
                    owner.contentView.findViewById<EditText>(R.id.ed_quantity).error = owner.getString(R.string.error_wrong_selected_quantity)
                }
            }
        }
    }
}
