/*
 * Shows a bottom sheet where the user types a balance refill amount, keeps the field formatted as
 * digits, a space and the profile's currency symbol, and asks the presenter for a payment URL.
 * SumTextWatcher rewrites the text after each edit, SelectionClamp keeps the cursor inside the
 * digits, and PayClickListener checks the network and the 10..10000 range before starting the
 * presenter request. The presenter answers through showScreenState, which locks the sheet while
 * loading, and showRefillUrl, which closes the sheet and opens the URL in a Custom Tab.
 * setupDialog wires all of these listeners onto the single inflated layout.
 */
package app.calnevo

import android.app.Dialog
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.dialog2.MvpBottomSheet
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.refill_balance.CalneVoPresenter
import com.calrinor.client.ui.payment.PaymentActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.view.TouchableEditText
import passenger.dialog.DialogEditorActionListener
import kotlinx.coroutines.launch
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import app.media2.NetworkUtils
import org.koin.android.ext.android.get
import ui.state2.ScreenState
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import util.ContextUtils as UiUtils
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

class CalneVoDialog : MvpBottomSheet(), CalneVoView {

    /**
     * Inflated once on first access, so getContentView and every listener work on the same view
     * tree.
     */
    private val inflatedView by lazy {
        View.inflate(context, R.layout.dialog_refill_personal_balance, null) as ViewGroup
    }

    private val presenter by moxyPresenter { get<CalneVoPresenter>() }

    /**
     * Inclusive bounds checked by PayClickListener; maxSum also limits the watcher, which allows
     * at most as many digits as maxSum has, 5 for 10000.
     */
    private val minSum = 10
    private val maxSum = 10000

    override fun getContentView(): ViewGroup {
        return inflatedView
    }

    /**
     * Loading makes the sheet non-cancelable and non-draggable, disables the field and the button,
     * and swaps the button text for the progress bar; INVISIBLE keeps the text's space so the
     * button keeps its size. Any other state re-enables everything, and Warning also shows its
     * message.
     */
    override fun showScreenState(screenState: ScreenState) {
        isCancelable = screenState !is ScreenState.Loading
        behavior.isDraggable = screenState !is ScreenState.Loading
        var enabled = true
        if (screenState is ScreenState.Loading) {
            enabled = false
        }

        getContentView().apply {
            findViewById<TouchableEditText>(R.id.ed_sum).isEnabled = enabled
            findViewById<ProgressBar>(R.id.progress).visibility = if (screenState is ScreenState.Loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<AppCompatTextView>(R.id.button_text).visibility = if (screenState is ScreenState.Loading) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            findViewById<CardView>(R.id.btn_accept_refill_sum).isEnabled = enabled
        }
        when (screenState) {
            is ScreenState.Warning -> AlertHelper.showWarning(
                screenState.errorMessage,
                getContentView(),
                requireActivity()
            )
        }
    }

    /**
     * Closes the sheet, then opens the URL in a Custom Tab colored from the host theme's
     * attributes, started for result with code 5026 so the host activity receives it. Only
     * PaymentActivity and TrackingActivity hosts are handled; under any other host the sheet just
     * closes.
     */
    override fun showRefillUrl(url: String) {
        this.dismiss()

        (this.activity as? PaymentActivity)?.let {
            val builder = CustomTabColorSchemeParams.Builder()
            builder.setNavigationBarColor(UiUtils.resolveAttrColor(it, R.attr.content_bg))
            builder.setSecondaryToolbarColor(UiUtils.resolveAttrColor(it, R.attr.accent_bg))
            builder.setNavigationBarDividerColor(UiUtils.resolveAttrColor(it, R.attr.accent_bg))
            builder.setToolbarColor(UiUtils.resolveAttrColor(it, R.attr.content_bg))
            val defaultColors = builder.build()
            val intent = CustomTabsIntent.Builder()
            intent.setDefaultColorSchemeParams(defaultColors)
            intent.setShowTitle(true)
            intent.setUrlBarHidingEnabled(true)
            val customTabsIntent = intent.build()
            // The tab is started with startActivityForResult rather than launchUrl, so the URL has
            // to be placed on the intent data by hand.
            customTabsIntent.intent.data = Uri.parse(url)
            it.startActivityForResult(customTabsIntent.intent, 5026)
        }

        (this.activity as? TrackingActivity)?.let {
            val builder = CustomTabColorSchemeParams.Builder()
            builder.setNavigationBarColor(UiUtils.resolveAttrColor(it, R.attr.content_bg))
            builder.setSecondaryToolbarColor(UiUtils.resolveAttrColor(it, R.attr.accent_bg))
            builder.setNavigationBarDividerColor(UiUtils.resolveAttrColor(it, R.attr.accent_bg))
            builder.setToolbarColor(UiUtils.resolveAttrColor(it, R.attr.content_bg))
            val defaultColors = builder.build()
            val intent = CustomTabsIntent.Builder()
            intent.setDefaultColorSchemeParams(defaultColors)
            intent.setShowTitle(true)
            intent.setUrlBarHidingEnabled(true)
            val customTabsIntent = intent.build()
            customTabsIntent.intent.data = Uri.parse(url)
            it.startActivityForResult(customTabsIntent.intent, 5026)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = getContentView()
        dialog.setContentView(contentView)
        // Added on show, so from then on any drag of the sheet hides the keyboard.
        dialog.setOnShowListener { behavior.addBottomSheetCallback(KeyboardHidingCallback(this)) }
        // Back on key release closes the sheet only while it is cancelable, that is, not loading;
        // otherwise the event is left unconsumed.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && isCancelable) {
                dismiss()
                true
            } else {
                false
            }
        }

        val addTextChangedListener = SumTextWatcher(contentView, this)
        contentView.findViewById<TouchableEditText>(R.id.ed_sum).addTextChangedListener(addTextChangedListener)
        contentView.findViewById<TouchableEditText>(R.id.ed_sum).selectionListeners?.add(SelectionClamp(contentView))
        contentView.findViewById<TouchableEditText>(R.id.ed_sum).setOnEditorActionListener(DialogEditorActionListener(
            contentView,
            this
        ))
        // The hint shows the formatted look with a zero amount, for example "0 €".
        contentView.findViewById<TouchableEditText>(R.id.ed_sum).hint =
            "0 ".plus(UiUtils.currencySymbol(contentView.context, presenter.getProfile().currency))
        contentView.findViewById<CardView>(R.id.btn_accept_refill_sum).setOnClickListener(
            PayClickListener(
                400L,
                contentView,
                this
            )
        )
    }

    /**
     * Turns whatever the user typed into "<digits> <currency>", or rolls back to the previous
     * digits when the new value is above maxSum.
     */
    class SumTextWatcher(private val group: ViewGroup, private val dialog: CalneVoDialog) : TextWatcher {
        /**
         * Digits the field held just before the current user edit; the watcher's own setText calls
         * run while it is detached, so they never overwrite this.
         */
        private var previousDigits = ""

        override fun afterTextChanged(s: Editable) {
            try {
                val currency: String = UiUtils.currencySymbol(group.context, dialog.presenter.getProfile().currency)
                // Detached while rewriting, because each setText below would otherwise re-enter
                // afterTextChanged; it is attached again at the end.
                group.findViewById<TouchableEditText>(R.id.ed_sum).removeTextChangedListener(
                    this
                )
                val filterString = group.findViewById<TouchableEditText>(
                    R.id.ed_sum
                ).text.toString()
                // Only the space and symbol are left, for example " €" after deleting the last
                // digit, so the field is cleared and the hint shows again.
                if (filterString == " $currency") {
                    group.findViewById<TouchableEditText>(R.id.ed_sum).text?.clear()
                } else if (filterString.isNotEmpty()) {
                    // Keeps digits only, and toInt below drops leading zeros: typing 0 before "123
                    // €" gives "0123 €", which becomes "123 €".
                    val text: String = Regex("[^0123456789]").replace(
                        group.findViewById<TouchableEditText>(
                            R.id.ed_sum
                        ).text.toString().trim(), ""
                    )
                    val maxLength = dialog.maxSum.toString().length
                    // The length check runs first, so toInt never sees more than 5 digits and
                    // cannot overflow. The cursor then goes right after the digits: for "250 €"
                    // that is 5 minus 1 minus 1, position 3.
                    if (text.length in 1..maxLength && text.toInt() <= dialog.maxSum) {
                        group.findViewById<TouchableEditText>(R.id.ed_sum)
                            .setText("${text.toInt()} $currency")
                        group.findViewById<TouchableEditText>(
                            R.id.ed_sum
                        ).setSelection(
                            group.findViewById<TouchableEditText>(R.id.ed_sum).text.toString().length - currency.length - 1
                        )
                    } else if (previousDigits.isNotEmpty()) {
                        // Restores the last accepted amount when the new one is out of range
                        group.findViewById<TouchableEditText>(
                            R.id.ed_sum
                        ).setText("${previousDigits.toInt()} $currency")
                        group.findViewById<TouchableEditText>(R.id.ed_sum).setSelection(
                            group.findViewById<TouchableEditText>(R.id.ed_sum).text.toString().length - currency.length - 1
                        )
                        // For example, typing 5 after "9999 €" gives 99995, so "9999 €" comes back
                        // and the max-value alert is shown.
                        AlertHelper.showAlert(
                            dialog.getString(R.string.error_max_value_is, dialog.maxSum.toString()),
                            group,
                            dialog.requireActivity(),
                            null,
                            null
                        )
                    } else {
                        // Reached when the value is out of range and the field had no digits
                        // before the edit, for example pasting 20000 into an empty field, which
                        // leaves the text unchanged.
                        AlertHelper.showAlert(
                            dialog.getString(R.string.error_wrong_number),
                            group,
                            dialog.requireActivity(),
                            null,
                            null
                        )
                    }
                    // Text no longer than the space plus the symbol holds no digit, so it is
                    // cleared.
                    if (group.findViewById<TouchableEditText>(R.id.ed_sum)
                            .text.toString().length <= currency.length + 1) {
                        group.findViewById<TouchableEditText>(R.id.ed_sum).setText("")
                    }
                }
                // The pay button is enabled only while the field has any text.
                group.findViewById<CardView>(R.id.btn_accept_refill_sum).isEnabled =
                    !group.findViewById<TouchableEditText>(R.id.ed_sum).text.isNullOrEmpty()
                group.findViewById<TouchableEditText>(R.id.ed_sum).addTextChangedListener(this)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Snapshots the digits before each user edit so an out-of-range result can be rolled back.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousDigits =
                group.findViewById<TouchableEditText>(R.id.ed_sum).text.toString().trim()
                    .replace("[^0123456789]".toRegex(), "")
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Keeps the cursor inside the digit part: in "250 €" a cursor placed at 5 is moved to 3.
     * Position 0 is left as it is.
     */
    class SelectionClamp(private val group: ViewGroup) : TouchableEditText.OnSelectionListener {
        override fun onSelectionChanged2(i: Int) {
            if (i <= 0) {
                return
            }
            val replace: String = group.findViewById<TouchableEditText>(
                R.id.ed_sum
            ).text.toString().trim()
            val replace2 = replace.replace("[^0123456789]".toRegex(), "")
            if (i > replace2.length) {
                group.findViewById<TouchableEditText>(R.id.ed_sum).setSelection(replace2.length)
            }
        }
    }

    /**
     * Checks connectivity first, then parses the field and starts presenter.requestRefillUrl in
     * the presenter's scope only for amounts from 10 to 10000; every other case ends in an alert,
     * for example "5 €" gives the wrong-number alert.
     */
    class PayClickListener(delay: Long, val group: ViewGroup, val dialog: CalneVoDialog) :
        DebouncedClickListener(delay) {
        override fun onClicked(v: View) {
            if (NetworkUtils.isNetworkAvailable(group.context)) {
                val filter = group.findViewById<TouchableEditText>(
                    R.id.ed_sum
                ).text.toString().trim().replace("[^.0123456789]".toRegex(), "")
                if (filter.isNotEmpty()) {
                    val refillSum = filter.toInt()
                    if (refillSum in dialog.minSum..dialog.maxSum) {
                        val presenter = dialog.presenter
                        val sum = refillSum.toString()
                        presenter.presenterScope.launch(presenter.launchContext) {
                            presenter.requestRefillUrl(sum)
                        }
                        // Returning here skips the wrong-number alert below.
                        return
                    }
                }
                AlertHelper.showAlert(dialog.getString(R.string.error_wrong_number),
                    group,
                    dialog.requireActivity(),
                    null,
                    null)
            } else {
                AlertHelper.showAlert(dialog.requireActivity().getString(R.string.error_bad_connection),
                    group,
                    dialog.requireActivity(),
                    null,
                    null)
            }
        }
    }
}
