/*
 * Bottom-sheet dialog with a seek bar for choosing how many bonuses to spend on an order.
 * showSelectedValue works out the spendable cap from the profile's bonus balance, orderCost and
 * the BonusData payment rule, then sets the bar's range and position. setupDialog triggers it
 * through presenter.viewState, using the current order's amount as the starting value. Moving the
 * bar stores and shows the pick in selectedBonus, and the save card is handled by ClickHandler
 * with code 2.
 */
package selectedvalue

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.tariff.BonusData
import app.ui.sheet.ClickHandler
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.bonus_selection.BonusSelectionPresenter
import eventloop.Formatter
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class BonusSelectionDialog() : MvpBottomSheet(), SelectedValueView {

    private val root = lazy {
        View.inflate(context, R.layout.dialog_bonus_selection, null) as ViewGroup
    }


    /**
     * Holds the cap from the last showSelectedValue, which onProgressChanged reports when the
     * thumb reaches the end of the bar.
     */
    var maxBonus: Double = 0.0
    /**
     * Typed as Number because it holds either an Int progress or the Double maxBonus.
     */
    var selectedBonus: Number = 0
    val presenter by moxyPresenter { getKoin().get<BonusSelectionPresenter>() }
    private val views = mutableMapOf<Int, View>()
    var listener: BonusListener? = null
    var orderCost: Double = 0.0
    var bonusData: BonusData? = null

    constructor(orderCost: Double, bonusData: BonusData, listener: BonusListener) : this() {
        this.listener = listener
        this.orderCost = orderCost
        this.bonusData = bonusData
    }

    /**
     * Returns the cached view for id, or finds it in the layout and caches it. The cast to T is
     * unchecked.
     */
    fun <T : View> findCachedView(id: Int) = (views[id] ?: contentView?.findViewById<View>(id)?.also { views[id] = it }) as T

    override fun showSelectedValue(value: Int) {
        val profile = presenter.profile.value

        val bonusData = requireNotNull(bonusData) { "Can't retrieve bonusData" }

        val bonuses = profile.bonusValue.toDouble()

        // Upper limit of bonuses that may be spent on this order
        var maxBonus: Int = 0

        val costValue = orderCost

        // An unknown paymentMethod or maxPaymentType leaves the cap at 0.
        when {
            // The cap is the smaller of balance and cost. For example, balance 300 and cost 250
            // gives 250.
            bonusData.paymentMethod == "FULL" -> maxBonus = Math.min(bonuses, costValue).toInt()
            bonusData.paymentMethod == "PARTIAL" -> {
                val value = bonusData.maxPayment?.toDoubleOrNull() ?: 0.0
                val valueType = bonusData.maxPaymentType

                if (valueType == "PERCENT") {
                    // maxPayment is a percentage of the cost here. For example, cost 1000 and "20"
                    // gives 200, then the smaller of that and the balance. Unparsable text counts
                    // as 0.
                    val costInBonuses = costValue / 100 * value
                    maxBonus = Math.min(costInBonuses, bonuses).toInt()

                } else if (valueType == "BONUS") {
                    // maxPayment is an absolute amount here. Cost 150 with value 200 gives
                    // min(150, balance). Cost 500, balance 300 and value 200 gives 200. Cost 500,
                    // value 200 and balance 800 falls to the else branch and also gives 200.
                    when {
                        costValue <= value -> maxBonus = Math.min(costValue, bonuses).toInt()
                        costValue > bonuses -> maxBonus = Math.min(value, bonuses).toInt()
                        else -> maxBonus = value.toInt()
                    }
                }
            }
        }

        val bonusValueAmount = profile.bonusValue.toDouble().toInt()

        // A final clamp to the whole-number balance, so the cap never exceeds what the profile
        // holds.
        if (maxBonus >= bonusValueAmount) {
            maxBonus = bonusValueAmount
        }


        this.maxBonus = maxBonus.toDouble()

        findCachedView<AppCompatSeekBar>(R.id.bonus_count).max = maxBonus
        // progress is set after max, and SeekBar clamps it into 0..max, so a start value above the
        // cap shows at the cap.
        findCachedView<AppCompatSeekBar>(R.id.bonus_count).progress = value
        findCachedView<TextView>(R.id.tv_max_count).text = Formatter.formatAmount(maxBonus.toDouble())

    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(root.value)
        dialog.setOnKeyListener(DialogKeyListener(this, 10))

        findCachedView<AppCompatSeekBar>(R.id.bonus_count).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // At the right end of the bar, the pick becomes the stored maxBonus when the
                // balance exceeds orderCost, and the raw progress otherwise.
                val selectedVal: Number = when {
                    seekBar == null -> progress
                    progress != seekBar.max -> progress
                    else -> {
                        val profile = presenter.profile.value
                        val bonuses = profile.bonusValue.toDouble()
                        if (bonuses > orderCost) maxBonus else progress
                    }
                }
                selectedBonus = selectedVal
                findCachedView<TextView>(R.id.tv_selected_count).text = Formatter.formatAmount(selectedBonus.toDouble())
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }
        })

        findCachedView<CardView>(R.id.btn_save).setOnClickListener(ClickHandler(this, 2))

        // The current order is handed to the presenter before the view state is asked to show a
        // value.
        val cu = presenter.repository.currentOrder
        presenter.order = cu

        val amount = cu?.amount ?: "0"
        // amount is text. For example, "12.9" gives 12, and a missing or unparsable amount gives
        // 0.
        val value = (amount.toDoubleOrNull() ?: 0.0).toInt()

        presenter.viewState.showSelectedValue(value)
    }

    override fun clearCache() {
        views.clear()
    }

    private val contentView: ViewGroup?
        get() = root.value
    override fun getContentView(): View = root.value

    override fun onDestroyView() {
        super.onDestroyView()
        views.clear()
    }

    interface BonusListener {
        fun onBonusSelected()
    }
}
