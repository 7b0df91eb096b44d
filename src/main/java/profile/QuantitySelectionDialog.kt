/*
 * Bottom-sheet dialog for choosing a whole-number quantity of a tariff's unit, with minus and plus
 * buttons, a text field and a running total. The EditText is the only place the quantity is
 * stored. getQuantity() parses it on every call, and getTotalText() multiplies the result by the
 * tariff's pricePerUnit. setupDialog wires QuantityButtonListener instances with codes 0, 1 and 2,
 * plus a TextWatcher that refreshes the summary. showProfile stores the profile so the summary can
 * show its balance currency, and the chosen value leaves through QuantityListener.
 */
package profile

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.editor.DispatchingEditorActionListener
import format.PriceFormatter
import app.model.Profile
import app.tariff.Tariff
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.quantity_selection.QuantitySelectionPresenter
import eventloop.Formatter
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class QuantitySelectionDialog() : MvpBottomSheet(), ProfileView {

    /**
     * The layout is inflated once, on first access, and contentView returns this same instance, so
     * every findViewById call searches one layout.
     */
    private val root = lazy {
        View.inflate(context, R.layout.dialog_quantity_picker, null) as ViewGroup
    }
    private val presenter by moxyPresenter { getKoin().get<QuantitySelectionPresenter>() }
    private val views = mutableMapOf<Int, View?>()
    var profile: Profile? = null
    var tariff: Tariff? = null
    var listener: QuantityListener? = null

    /**
     * The no-argument constructor leaves tariff and listener null. The total then stays "0" and
     * confirming notifies nobody.
     */
    constructor(
            tariff: Tariff,
            listener: QuantityListener
    ) : this() {
        this.listener = listener
        this.tariff = tariff

    }

    interface QuantityListener {
        fun onQuantityChosen(quantity: String)
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
        contentView.findViewById<TextView>(R.id.tv_summary).text = getTotalText() + " " + Formatter.formatPrice(requireActivity(), profile.balanceCurrency)
    }

    fun getTotalText(): String {
        // Without a tariff the total is "0". For example, pricePerUnit 50 and quantity 3 formats
        // the product 150.
        val tariff = tariff ?: return "0"
        return PriceFormatter.format(tariff.pricePerUnit * getQuantity())
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)
        dialog.setOnShowListener(ExpandBottomSheetListener(dialog, 0))
        dialog.setOnKeyListener(DialogKeyListener(this, 22))

        contentView.findViewById<TextView>(R.id.tv_unit).setText(" " + tariff?.unitName)

        // The codes select the branch in QuantityButtonListener: 0 is minus, 1 is plus and 2 (any
        // value other than 0 or 1) is confirm.
        contentView.findViewById<ImageButton>(R.id.btn_minus).setOnClickListener(QuantityButtonListener(this, 0))

        contentView.findViewById<ImageButton>(R.id.btn_plus).setOnClickListener(QuantityButtonListener(this, 1))

        contentView.findViewById<CardView>(R.id.cv_continue).setOnClickListener(QuantityButtonListener(this, 2))

        // Fires for typed edits and for the button listeners' setText calls, keeping the summary
        // in step with the field.
        contentView.findViewById<EditText>(R.id.ed_quantity).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

                contentView.findViewById<TextView>(R.id.tv_summary).text = getTotalText() + " " + Formatter.formatPrice(requireActivity(), profile?.balanceCurrency ?: "RUB")

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        contentView.findViewById<EditText>(R.id.ed_quantity).setOnEditorActionListener(DispatchingEditorActionListener(this, 1))

        // This first summary runs before any profile arrives, so it uses the "RUB" fallback until
        // showProfile rewrites it.
        contentView.findViewById<TextView>(R.id.tv_summary).text = getTotalText() + " " + Formatter.formatPrice(requireActivity(), profile?.balanceCurrency ?: "RUB")
    }

    override fun clearCache() {
        views.clear()
    }

    fun getQuantity(): Int {
        val text = contentView.findViewById<EditText>(R.id.ed_quantity).text.toString().trim()

        // Empty, non-integer, zero and negative text all give 0. For example, " 7 " gives 7, "-3"
        // gives 0, and a number too large for Int gives 0 because toIntOrNull fails.
        return (if (text.isNotEmpty()) text.toIntOrNull() ?: 0 else 0).let { if (it > 0) it else 0 }
    }

    val contentView: ViewGroup
        get() = root.value
    override fun getContentView(): View = contentView

    override fun onDestroyView() {
        super.onDestroyView()
        views.clear()
    }

    companion object {
        @JvmField val propertys: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(QuantitySelectionDialog::presenter)
    }
}
