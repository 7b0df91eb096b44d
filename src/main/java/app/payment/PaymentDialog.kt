/*
 * Shows a full-height bottom sheet that lists payment methods and lets the user pick one, remove a
 * card, add a card or refill a personal balance. setupDialog sets the content, asks the presenter
 * for its initial data and wires the list adapter. The presenter then drives the sheet through the
 * view callbacks: visibility toggles, the payment list, screen states and the web page for card
 * binding. Choosing a payment writes it into the presenter's profile, saves it, notifies the
 * listener and closes the sheet. Adding a card opens a page in a Custom Tab and keeps the order id
 * for onResume; it can also start a five-second polling loop on the main looper, which
 * onDestroyView stops.
 */
package app.payment

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.calrinor.client.R
import com.calrinor.client.ui.payment.PaymentPresenter
import app.dialog2.MvpBottomSheet
import app.divider.ListDividerDecoration
import app.media2.BlockRunnable
import app.address.list.DismissClickListener
import app.model.PaymentType
import app.calnevo.CalneVoDialog
import app.taxi.stepcreation.ActionClickListener
import ui.state2.ScreenState
import viewutil.AlertHelper
import extensions.getColorFromAttr as resolveColorAttr
import paymentlist.PaymentAdapter
import kotlinx.android.synthetic.main.dialog_payment.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Action codes passed to PaymentActionClickListener and ActionClickListener;
 * PAYMENT_REFILL_PERSONAL and PAYMENT_REMOVE_CARD_CONFIRMED share the value 2 but go to different
 * listener classes.
 */
private const val PAYMENT_ACTION_EDIT = 0
private const val PAYMENT_ACTION_ADD_CARD = 1
private const val PAYMENT_REFILL_PERSONAL = 2
private const val PAYMENT_REMOVE_CARD_CONFIRMED = 2

/**
 * Codes compared with ScreenState.action in the fallback branch of showScreenState.
 */
private const val ACTION_ADD_CARD = 0
private const val PAYMENT_ADD_CARD_ERROR = 1
private const val PAYMENT_BIND_CARD_CHECK = 20

/**
 * Request code for the Custom Tab started in showWebScreen.
 */
private const val REQUEST_CODE_3DS = 5025

class PaymentDialog() : MvpBottomSheet(), PaymentView {

    /**
     * Created through moxyPresenter, which takes the instance from the Koin container.
     */
    val presenter: PaymentPresenter by moxyPresenter { getKoin().get() }
    /**
     * Stays null with the no-argument constructor, so every listener?.onFinished() call then does
     * nothing.
     */
    private var listener: Listener? = null
    private lateinit var loadingDialog: ProgressDialog
    private lateinit var cardBindingDialog: ProgressDialog
    private var adapter: PaymentAdapter? = null

    @JvmField var calneVoDialog: CalneVoDialog? = null
    /**
     * The polling task and the handler it was posted on, kept so that a later
     * enableBindCheckingProcess(true) and onDestroyView can remove it.
     */
    private var timeoutTask: BlockRunnable? = null
    private var handler: Handler? = null
    @JvmField var allowAddCard: Boolean = false
    /**
     * When true, showPaymentList keeps only CASH and CARD entries and does not touch the add-card
     * margin.
     */
    private var tripMode: Boolean = false
    /**
     * Inflated once on first read, which needs a context, so the first read happens in
     * setupDialog; getContentView and showSnackBar reuse this same view.
     */
    private val contentLazy = lazy<ViewGroup> {
        View.inflate(
            context,
            R.layout.dialog_payment,
            null
        ) as ViewGroup
    }
    private val content: ViewGroup by contentLazy

    constructor(listener: Listener) : this() {
        this.listener = listener
    }

    /**
     * Delegates to the listener constructor first; the no-argument constructor leaves both flags
     * false.
     */
    constructor(isAllowAddCard: Boolean, tripMode: Boolean, listener: Listener) : this(listener) {
        this.allowAddCard = isAllowAddCard
        this.tripMode = tripMode
    }


    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(content)
        presenter.loadInitialData()

        // Stretches the bottom-sheet container to full screen height.
        dialog.findViewById<View>(R.id.design_bottom_sheet).layoutParams.height =
            ViewGroup.LayoutParams.MATCH_PARENT

        tv_edit.setOnClickListener(PaymentActionClickListener(this, PAYMENT_ACTION_EDIT))
        add_card.setOnClickListener(
            PaymentActionClickListener(
                this,
                PAYMENT_ACTION_ADD_CARD
            )
        )
        refill_personal.setOnClickListener(
            PaymentActionClickListener(
                this,
                PAYMENT_REFILL_PERSONAL
            )
        )
        ProgressDialog(requireActivity()).setMessage(
            getString(R.string.loading)
        )
        cardBindingDialog = ProgressDialog(requireActivity()).apply {
            setMessage(
                getString(R.string.payment_request_link_card)
            )
        }

        loadingDialog = ProgressDialog(requireActivity()).apply {
            setMessage(
                getString(R.string.loading)
            )
        }

        // The adapter starts from presenter.cards; later lists replace its items through setItems
        // in showPaymentList.
        adapter = PaymentAdapter(presenter.cards, object : PaymentAdapter.ItemListener {

            override fun onRemoveRequested(item: PaymentType) {
                // The confirm button hands the item and the remove code to ActionClickListener;
                // cancel uses DismissClickListener.DISMISS_7.
                val builder = AlertDialog.Builder(requireActivity(), R.style.MyCustomAlertDialogTheme)
                    .setTitle(
                        getString(R.string.payment_removing_card_confirmation)
                    )
                builder.setPositiveButton(
                    getString(R.string.dialog_answer_confirm),
                    ActionClickListener(
                        this@PaymentDialog,
                        item,
                        PAYMENT_REMOVE_CARD_CONFIRMED
                    )
                )
                builder.setNegativeButton(
                    getString(R.string.dialog_answer_cancel),
                    DismissClickListener.DISMISS_7
                )
                builder.create().show()
            }

            override fun onPaymentSelected(item: PaymentType) {
                val profile = presenter.profile
                // For item type CARD with id "42", pan becomes "42" and company becomes ""; for
                // CORP_BALANCE the reverse holds; for any other type, such as CASH, both are
                // cleared.
                profile.paymentType = item.paymentType
                if (profile.paymentType == "CARD") {
                    profile.pan = (item.paymentId)
                } else {
                    profile.pan = ("")
                }
                if (profile.paymentType == "CORP_BALANCE") {
                    profile.company = (item.paymentId)
                } else {
                    profile.company = ("")
                }
                presenter.profile = profile
                // Saves the profile through the repository before notifying the listener, then
                // dismisses the sheet.
                presenter.profileRepository.saveProfile(profile)
                adapter?.notifyDataSetChanged()
                listener?.onFinished()
                dismiss()
            }

            override fun currentProfile() = presenter.profile
        })
        rv_payment.addItemDecoration(
            ListDividerDecoration(
                requireActivity(),
                showLastDivider = false,
                insetStart = true,
                startInsetOverride = resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                endInsetOverride = resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                false
            )
        )
        rv_payment.adapter = adapter

    }

    override fun showBonusData(show: Boolean, value: Double) {
    }

    override fun isContainCardPayment(availability: Boolean) {
        tv_edit.visibility = if (availability) View.VISIBLE else View.INVISIBLE
    }

    override fun allowCardBinding(allow: Boolean) {
        add_card.visibility = if (allow) View.VISIBLE else View.GONE
    }

    override fun allowRefillPersonal(allow: Boolean) {
        refill_personal.visibility = if (allow) View.VISIBLE else View.GONE
    }

    override fun showPaymentList(payments: List<PaymentType>) {

        val divider = payment_divider
        // Hides the divider when the list is empty, whether or not the sheet is in trip mode.
        divider.visibility = if (payments.isNotEmpty()) View.VISIBLE else View.GONE
        if (tripMode) {
            // During a trip only cash and card payments can be chosen
            val paymentListTaxi = mutableListOf<PaymentType>()
            // Keeps the input order. For example, [CASH, CORP_BALANCE, CARD] gives [CASH, CARD].
            for (payment: PaymentType in payments) {
                if (payment.paymentType == "CASH" || payment.paymentType == "CARD") {
                    paymentListTaxi.add(payment)
                }
            }
            adapter?.setItems(paymentListTaxi)
        } else {
            adapter?.setItems(payments)
            var params: ViewGroup.MarginLayoutParams =
                add_card.layoutParams as ViewGroup.MarginLayoutParams
            // The add-card button gets the divider_big top margin only when the list is empty;
            // otherwise the top margin is 0. The other margins are kept.
            val margin: Int =
                if (payments.isEmpty()) resources.getDimensionPixelSize(R.dimen.divider_big) else 0
            params.setMargins(params.leftMargin, margin, params.rightMargin, params.bottomMargin)
            add_card.layoutParams = params
        }
    }

    override fun showSnackBar(text: String) {
        AlertHelper.showAlert(
            text,
            content,
            requireActivity(),
            null,
            null
        )
    }

    override fun showScreenState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.Warning, is ScreenState.Error -> {
                loadingDialog.dismiss()
                showSnackBar(screenState.errorMessage)
            }
            is ScreenState.Loading -> {
                val activity = requireActivity()
                // currentFocus can be null, and then a null window token is passed.
                val view = activity.currentFocus

                val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, 0)

                loadingDialog.show()
            }
            else -> {
                loadingDialog.dismiss()
                // Any other state dispatches on its action: 0 refreshes the list and shows the
                // success toast, 1 shows the error toast, 20 starts the binding poll, and other
                // values do nothing.
                when (screenState.action) {
                    ACTION_ADD_CARD -> {
                        presenter.requestCardList()
                        Toast.makeText(
                            requireActivity(),
                            R.string.payment_adding_card_success,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    PAYMENT_ADD_CARD_ERROR -> {
                        Toast.makeText(
                            requireActivity(),
                            R.string.payment_adding_card_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    PAYMENT_BIND_CARD_CHECK -> {
                        enableBindCheckingProcess(true)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun showWebScreen(orderId: String, url: String) {
        // Both values must be non-empty; otherwise only the error toast appears.
        if (orderId.isNotEmpty() && url.isNotEmpty()) {
            // Stored so that onResume requests the redirect again after the tab closes.
            presenter.pendingPan = (orderId)

            // Tab colours come from the current theme's attributes.
            val colorSchemeParams = CustomTabColorSchemeParams.Builder().apply {
                setNavigationBarColor(requireActivity().resolveColorAttr(R.attr.content_bg))
                setSecondaryToolbarColor(requireActivity().resolveColorAttr(R.attr.accent_bg))
                setNavigationBarDividerColor(requireActivity().resolveColorAttr(R.attr.accent_bg))
                setToolbarColor(requireActivity().resolveColorAttr(R.attr.content_bg))
            }.build()

            val customTabsBuilder = CustomTabsIntent.Builder()
            customTabsBuilder.setDefaultColorSchemeParams(colorSchemeParams)
            customTabsBuilder.setShowTitle(true)
            customTabsBuilder.setUrlBarHidingEnabled(true)
            val customTabsIntent = customTabsBuilder.build()

            customTabsIntent.intent.setData(Uri.parse(url))

            startActivityForResult(
                customTabsIntent.intent,
                REQUEST_CODE_3DS
            )
        } else {
            Toast.makeText(
                requireActivity(),
                getString(R.string.error_adding_card),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * true shows the binding dialog and starts polling; false only closes the dialog and shows the
     * request-sent toast, and only if the dialog was showing.
     */
    override fun enableBindCheckingProcess(enable: Boolean) {
        if (enable) {
            cardBindingDialog.show()

            // Cancels a loop started by an earlier call before a new one begins.
            timeoutTask?.let { task ->
                handler?.removeCallbacks(task)
            }

            // Re-requests the card list every 5 seconds while the binding is checked
            val pollTask = BlockRunnable { runnable, _ ->
                presenter.requestCardList()
                // Reads handler each time it runs and posts itself again after 5000 ms, so the
                // card list is requested at once and then every five seconds.
                handler?.postDelayed(runnable, 5000)
            }

            // The first run is posted immediately, and the handler and task are stored straight
            // after posting.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(pollTask)
            handler = mainHandler
            timeoutTask = pollTask
        } else {
            // Polling is not removed in this branch; it stops only in onDestroyView or when the
            // next true call replaces it.
            if (cardBindingDialog.isShowing) {
                cardBindingDialog.dismiss()

                Toast.makeText(
                    requireActivity(),
                    R.string.payment_adding_card_request_sent,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun getContentView() = content

    override fun onResume() {
        super.onResume()
        // Runs on every resume while pendingPan is set, including the return from the Custom Tab;
        // this class never clears the value.
        if (presenter.pendingPan != null) {
            presenter.requestPaymentRedirect(presenter.pendingPan!!)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending poll so that requestCardList is not called after the view is gone.
        timeoutTask?.let { task ->
            handler?.removeCallbacks(task)
        }

    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the sheet reports onFinished just as a selection does, but without saving
        // anything.
        listener?.onFinished()
    }

    interface Listener {
        fun onFinished()
    }

    companion object {
        /**
         * Array holding the reference to the presenter property.
         */
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(PaymentDialog::presenter)
    }
}
