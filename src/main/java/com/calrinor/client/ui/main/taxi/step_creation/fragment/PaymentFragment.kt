/*
 * Payment step of the step-by-step order flow: it renders what PaymentPresenter pushes through
 * PaymentView (payment methods, bonus switch, refill and add-card buttons) and sends user taps
 * back to the presenter. For card binding, showWebScreen stores the order id in
 * presenter.pendingPan and opens the URL in a Custom Tab. When an activity result arrives, that
 * stored id is handed to requestPaymentRedirect. The same pendingPan also decides whether onResume
 * refreshes the balance. Every screen state goes first to StepOrderActivity.renderScreenState and
 * is then handled here. Action 20 opens a progress dialog that stays up for at most five seconds
 * while the card list is requested.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment

import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import format.PriceFormatter
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.R
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import com.calrinor.client.ui.payment.PaymentPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import extensions.getColorFromAttr as resolveAttr
import app.media2.NetworkUtils
import app.media2.toRunnable
import app.analytics.AnalyticsLogger
import app.analytics2.AddPaymentEvent
import app.payment.PaymentView
import paymentlist.PaymentAdapter
import app.ui.flags.FlagSource
import app.calnevo.CalneVoDialog
import app.model.PaymentType
import ui.state2.ScreenState
import app.divider.ListDividerDecoration
import app.scheduler.ParentTouchListener
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

class PaymentFragment : MvpAppCompatFragment(R.layout.fragment_payment),
    PaymentView, FlagSource {

    /**
     * Presenter comes from Koin through Moxy's delegate; the callbacks below read its profile,
     * cards and pendingPan.
     */
    val presenter by moxyPresenter { get<PaymentPresenter>() }
    /** The refill dialog last opened from this screen, so only one shows at a time. */
    @JvmField var eventTracker: androidx.fragment.app.DialogFragment? = null

    /**
     * Built lazily over presenter.cards, so the presenter must exist first; row callbacks receive
     * this fragment.
     */
    private val paymentAdapter by lazy {
        PaymentAdapter(presenter.cards, PaymentFragmentCardCallbacks(this))
    }

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * A single lazily created Runnable, so removeCallbacks in enableBindCheckingProcess and
     * onDestroy cancels exactly the posted instance; running it calls
     * enableBindCheckingProcess(false).
     */
    private val hideRunnable by lazy { { enableBindCheckingProcess(false) }.toRunnable() }

    /**
     * Created lazily because requireContext needs the fragment to be attached.
     */
    private val addingCardDialog by lazy { ProgressDialog(requireContext()).also { it.setMessage(getString(R.string.loading)) } }
    private val linkCardDialog by lazy { ProgressDialog(requireContext()).also { it.setMessage(getString(R.string.payment_request_link_card)) } }

    override fun isContainCardPayment(isContainCardPayment: Boolean) { }

    override fun showBonusData(isAvailable: Boolean, bonusValue: Double) {
        requireView().findViewById<View>(R.id.layout_bonus).visibility = if (isAvailable) View.VISIBLE else View.GONE
        // A bonus at or below 1e-9 counts as none, which always turns the switch off; a positive
        // bonus turns it on only when profile.paymentBonus is 1. For example, 12.5 with
        // paymentBonus 0 leaves the switch as it was.
        if (bonusValue > 0.000000001) {
            if (presenter.profile.paymentBonus == 1) {
                requireView().findViewById<SwitchCompat>(R.id.sv_active).isChecked = true
            }
        } else {
            requireView().findViewById<SwitchCompat>(R.id.sv_active).isChecked = false
        }

        val bonusFormatted = "${PriceFormatter.format(bonusValue)} ${resources.getString(R.string.currency_bonus)}"
        requireView().findViewById<TextView>(R.id.tv_value).text = bonusFormatted
    }

    override fun showPaymentList(paymentList: List<PaymentType>) {
        paymentAdapter.setItems(paymentList)
        // The divider is hidden when the list is empty and shown otherwise.
        requireView().findViewById<View>(R.id.payment_divider).visibility = if (paymentList.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showWebScreen(orderId: String, url: String) {
        // Does nothing when the fragment is not attached to an activity.
        val context = activity ?: return

        if (orderId.isNotEmpty() && url.isNotEmpty()) {
            // Stored before the tab opens so that onActivityResult and onResume can see a binding
            // is in progress.
            presenter.pendingPan = orderId

            val ks = CustomTabColorSchemeParams.Builder().apply {
                setNavigationBarColor(context.resolveAttr(R.attr.content_bg))
                setSecondaryToolbarColor(context.resolveAttr(R.attr.accent_bg))
                setNavigationBarDividerColor(context.resolveAttr(R.attr.accent_bg))
                setToolbarColor(context.resolveAttr(R.attr.content_bg))
            }.build()

            CustomTabsIntent.Builder().apply {
                setDefaultColorSchemeParams(ks)
                setShowTitle(true)
                setUrlBarHidingEnabled(true)
            }.build().let {
                it.intent.data = Uri.parse(url)
                // Launched from the activity with request code 5025.
                context.startActivityForResult(it.intent, 5025)
            }

        } else {
            // An empty id or URL shows an error toast and leaves pendingPan unchanged.
            Toast.makeText(context, context.getString(R.string.error_adding_card), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showScreenState(screenState: ScreenState) {
        // The host must be StepOrderActivity; otherwise the cast throws.
        val stepOrderActivity = activity as StepOrderActivity
        stepOrderActivity.renderScreenState(screenState)

        when (screenState) {
            is ScreenState.Loading -> {
                val view = stepOrderActivity.currentFocus
                val imm = stepOrderActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard while loading; the token is null when no view has focus.
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
            is ScreenState.Warning -> {
                // Warnings and errors both close any open progress dialog, but only a warning
                // shows its message.
                AlertHelper.show(screenState.errorMessage, stepOrderActivity)
                if (addingCardDialog.isShowing) addingCardDialog.dismiss()
                if (linkCardDialog.isShowing) linkCardDialog.dismiss()
            }
            is ScreenState.Error -> {
                if (addingCardDialog.isShowing) addingCardDialog.dismiss()
                if (linkCardDialog.isShowing) linkCardDialog.dismiss()
            }
            else -> {
                // Action 0 means the card was added, so the list is refreshed and a toast shown; 1
                // shows the error toast; 20 starts the bind check; any other code is ignored.
                when (screenState.action) {
                    0 -> {
                        presenter.requestCardList()
                        Toast.makeText(stepOrderActivity, R.string.payment_adding_card_success, Toast.LENGTH_SHORT).show()
                    }
                    1 -> {
                        Toast.makeText(stepOrderActivity, R.string.payment_adding_card_error, Toast.LENGTH_SHORT).show()
                    }
                    20 -> {
                        enableBindCheckingProcess(true)
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request code: a redirect is requested whenever pendingPan is set.
        presenter.pendingPan?.let { presenter.requestPaymentRedirect(it) }
    }

    override fun onResume() {
        super.onResume()
        // The balance is not refreshed while a card binding is pending or when the user is not
        // authorized.
        if (presenter.pendingPan == null && presenter.profile.authorized) {
            presenter.clientBalanceRequest()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stepOrderActivity = activity as StepOrderActivity

        // The adapter is attached before loadInitialData, so the first list pushed has somewhere
        // to go.
        requireView().findViewById<RecyclerView>(R.id.rv_payment).adapter = paymentAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_payment).addItemDecoration(
            ListDividerDecoration(
                stepOrderActivity, false, true,
                resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
                false
            )
        )

        presenter.loadInitialData()

        requireView().findViewById<FrameLayout>(R.id.add_card).setOnClickListener(object :
            DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                // Each failing branch yields a message that the trailing let shows. The auth check
                // comes first, so an unauthorized offline user sees the auth error. The success
                // branch returns early and shows nothing.
                when {
                    !presenter.profile.authorized -> getString(R.string.error_auth_required)
                    !NetworkUtils.isOnline(stepOrderActivity) -> getString(R.string.error_bad_connection)
                    else -> {
                        val properties = mutableMapOf<String, String>()
                        presenter.profile.run {
                            if (authorized) {
                                properties["city_id"] = cityId
                                properties["client_id"] = clientId
                            }
                        }

                        AnalyticsLogger.logEvent(requireContext(), AddPaymentEvent(properties))
                        // The analytics event is logged before the presenter is asked for the
                        // description.
                        presenter.loadHtmlDescription()

                        return
                    }
                }.let { AlertHelper.show(it, stepOrderActivity) }
            }
        })

        // A new dialog instance is created on every tap.
        requireView().findViewById<FrameLayout>(R.id.refill_personal).setOnClickListener { CalneVoDialog().show(stepOrderActivity.supportFragmentManager, null) }
        // Sends the opposite of the switch's current state; this handler does not flip the switch
        // itself.
        requireView().findViewById<View>(R.id.layout_bonus).setOnClickListener { presenter.setSavedCardFlag(!requireView().findViewById<SwitchCompat>(R.id.sv_active).isChecked) }
        requireView().findViewById<SwitchCompat>(R.id.sv_active).setOnTouchListener(ParentTouchListener.paymentTouch)
    }

    override fun showSnackBar(text: String) {
        AlertHelper.show(text, requireActivity())
    }

    override fun allowRefillPersonal(isAllow: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.refill_personal).visibility = if (isAllow) View.VISIBLE else View.GONE
    }

    override fun allowCardBinding(isAllow: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.add_card).visibility = if (isAllow) View.VISIBLE else View.GONE
    }

    /**
     * Enabling shows the dialog, cancels any pending hide, requests the card list and schedules
     * the hide 5000 ms later, so repeated calls restart the timer. Disabling dismisses the dialog
     * and shows the request-sent toast only when it is showing; otherwise nothing happens.
     */
    override fun enableBindCheckingProcess(isEnable: Boolean) {
        if (isEnable) {
            addingCardDialog.show()
            mainHandler.removeCallbacks(hideRunnable)
            presenter.requestCardList()
            mainHandler.postDelayed(hideRunnable, 5000)
        } else if (addingCardDialog.isShowing) {
            addingCardDialog.dismiss()
            Toast.makeText(requireActivity(), R.string.payment_adding_card_request_sent, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending hide so it cannot fire after the fragment is destroyed.
        mainHandler.removeCallbacks(hideRunnable)
    }

    /**
     * Returns a resource id, not a size.
     */
    override fun getSize(): Int
        = R.id.action_to_comment
    /**
     * This step never blocks.
     */
    override fun isActive(): Boolean = true
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Looks the view up again on every call.
     */
    fun findViewByIdCached(id: Int): View = requireView().findViewById(id)

    companion object {
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(PaymentFragment::presenter)
    }
}
