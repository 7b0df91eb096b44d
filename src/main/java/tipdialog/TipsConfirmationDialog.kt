/*
 * Bottom sheet that asks the user to confirm a tip and reports the answer to a TipsListener. The
 * four-argument constructor keeps the profile, tip and summary cost, and copies tip and cost into
 * the arguments. When the framework recreates the dialog through the no-argument constructor,
 * onCreate rebuilds the tip and cost from those arguments and takes the profile from
 * ClientApi.getCart(). setupDialog then shows either a percentage of the summary cost or the fixed
 * tip amount with the profile's currency. The accept and reject buttons call the listener and
 * dismiss, cancelling calls onReject, and the presenter can replace the profile through
 * showProfile.
 */
package tipdialog

import format.PriceFormatter
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.model.Profile
import app.profile.api.ClientApi
import app.order3.PriceUnit
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.tips_confirmation.TipsConfirmationPresenter
import eventloop.g0_2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class TipsConfirmationDialog : MvpBottomSheet, ProfileView {

    interface TipsListener {
        fun onAccept()
        fun onReject()
    }

    /**
     * Not stored in the arguments, so after recreation it is null until set again, and the ?.
     * calls do nothing.
     */
    @JvmField var listener: TipsListener? = null
    /**
     * Set by the four-argument constructor, which keeps the tip and summaryCost in the arguments
     * too: a dialog the framework recreates reads them back in onCreate, and the stored profile
     * as its presenter does, before setupDialog reads them.
     */
    private lateinit var tip: androidx.core.util.Pair<PriceUnit, Float>
    /**
     * Read by setupDialog for the currency label and replaced whenever showProfile is called.
     */
    private lateinit var profile: Profile

    /**
     * The explicit name avoids a clash between this property's generated getter and the overridden
     * getContentView. Lazy inflation lets setupDialog and getContentView share one view group.
     */
    @get:JvmName("lazyContentView")
    private val contentView by lazy {
        View.inflate(
            context, R.layout.dialog_tip_confirmation, null
        ) as ViewGroup
    }

    private val savedViews = mutableMapOf<Int, View>()
    /**
     * The default "0.00" parses to 0.0, so a percent tip computed before a cost is set shows 0.00.
     */
    private var summaryCost: String = "0.00"

    @Suppress("unused")
    private val presenter by moxyPresenter {
        getKoin().get<TipsConfirmationPresenter>()
    }

    constructor() : super()

    constructor(
        profile: Profile,
        tip: androidx.core.util.Pair<PriceUnit, Float>,
        summaryCost: String,
        listener: TipsListener
    ) : this() {
        this.profile = profile
        this.tip = tip
        this.summaryCost = summaryCost
        this.listener = listener
        arguments = Bundle().apply { putString("tipUnit", tip.first.name); putFloat("tip", tip.second); putString("summaryCost", summaryCost) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::tip.isInitialized) {
            // Throws if an argument is missing or the stored unit name is not a PriceUnit
            // constant.
            tip = androidx.core.util.Pair(PriceUnit.valueOf(requireArguments().getString("tipUnit")!!), requireArguments().getFloat("tip"))
            summaryCost = requireArguments().getString("summaryCost")!!
            profile = getKoin().get<ClientApi>().getCart()
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)
        dialog.setOnKeyListener(DialogKeyListener(this, 27))
        val priceCost: String = if (this.tip.first == PriceUnit.PERCENT) {
            val quantity = summaryCost.toDouble()
            val quantity100 = quantity * (tip.second.toFloat() / 100)
            val twoDigitsAfterPoint =
                DecimalFormat("#0.00").apply {
                    val decimalFormatSymbols =
                        DecimalFormatSymbols.getInstance()
                    // Forces a dot separator whatever the locale, and the also block installs the
                    // changed symbols on this format.
                    decimalFormatSymbols.decimalSeparator = '.'
                    decimalFormatSymbols
                        .also { this.decimalFormatSymbols = it }
                }
            twoDigitsAfterPoint.format(quantity100)
        } else {
            // Fixed case: the Float is turned into text first, for example 50f becomes "50.0",
            // before PriceFormatter formats it.
            PriceFormatter.formatPrice(tip.second.toString())
        }
        // The currency string goes in as the second format argument with a leading space.
        contentView.findViewById<TextView>(R.id.title).text = getString(
            R.string.tips_quantity_will_be_debited,
            priceCost, " ${
                g0_2.f0.D(requireContext(), profile.balanceCurrency)
            }"
        )

        contentView.findViewById<Button>(R.id.btn_accept).setOnClickListener {
            listener?.onAccept()
            dismiss()
        }
        contentView.findViewById<Button>(R.id.btn_reject).setOnClickListener {
            listener?.onReject()
            dismiss()
        }
    }

    override fun clearCache() {
        savedViews.clear()
    }

    override fun getContentView(): ViewGroup {
        return contentView
    }

    fun getTip(): androidx.core.util.Pair<PriceUnit, Float> {
        return tip
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * Cancelling counts as rejection, not acceptance.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onReject()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        savedViews.clear()
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val propertyRefs: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(TipsConfirmationDialog::presenter)
    }
}
