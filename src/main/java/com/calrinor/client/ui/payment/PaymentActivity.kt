/*
 * Shows the payment methods, a bonus toggle and the card-binding flow, with a presenter driving
 * the screen through the PaymentView callbacks. Tapping add card checks authorization and network,
 * logs an analytics event and asks the presenter for the HTML description. showWebScreen stores
 * the order id in presenter.pendingPan and opens BrowseActivity, and any returning result makes
 * onActivityResult request a payment redirect for that id. Screen-state action 20 starts a
 * repeating card-list poll on a main-thread Handler, which enableBindCheckingProcess(true)
 * replaces and onDestroy cancels.
 */
package com.calrinor.client.ui.payment

import paymentlist.PaymentAdapter
import app.analytics.AnalyticsLogger
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.calrinor.client.R
import com.calrinor.client.ui.other.browse.BrowseActivity
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import app.divider.ListDividerDecoration
import app.analytics2.AddPaymentEvent
import format.PriceFormatter
import kotlinx.android.synthetic.main.activity_payment.*
import app.model.PaymentType
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import app.calnevo.CalneVoDialog
import ui.state2.ScreenState
import app.media2.NetworkUtils
import app.media2.UiUtils
import app.payment.PaymentView

class PaymentActivity : BaseActivity(R.layout.activity_payment), PaymentView {
    /**
     * Resolved from Koin on first access; the companion's delegatedProperties array also refers to
     * this property.
     */
    val presenter by moxyPresenter {
        get<PaymentPresenter>()
    }

    private val loadingDialog by lazy {
        ProgressDialog(this).apply { setMessage(getString(R.string.loading)) }
    }

    /**
     * Keeps the last dialog opened by refill_personal, so a second tap opens no new one while
     * UiUtils.isNotShowing reports it still shown.
     */
    private var addCardFragment: CalneVoDialog? = null
    /**
     * Lazy because it reads presenter.cards; it is first touched when onCreate assigns it to
     * rv_payment.
     */
    private val paymentAdapter: PaymentAdapter by lazy {
        PaymentAdapter(presenter.cards, PaymentActivityCallbacks(this))
    }

    private val linkCardDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply { setMessage(getString(R.string.payment_request_link_card)) }
    }

    /**
     * Read once from the launching intent and false when the intent, its extras or the key is
     * absent.
     */
    private val bonusEnabled: Boolean by lazy {
        intent?.extras?.getBoolean("arg_enable_bonus") ?: false
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * State of the binding poll: each call to enableBindCheckingProcess(true) replaces both, and
     * onDestroy uses them to remove the pending task.
     */
    var handler: Handler? = null
    var timeoutTask: UiUtils.BlockRunnable? = null

    override fun showBonusData(hasBonus: Boolean, bonus: Double) {
        // isShopFirstScreen being true hides the bonus row even when hasBonus is true.
        layout_bonus.visibility = if (hasBonus && !isShopFirstScreen) View.VISIBLE else View.GONE
        // Both conditions must hold: bonus 0.0, or paymentBonus 0 with bonus 5.0, leaves the
        // switch unchecked.
        sv_active.isChecked = (bonus > MIN_DOUBLE) && (presenter.profile.paymentBonus == 1)
        tv_value.text =
            "${PriceFormatter.format(bonus)}${'\u0020'}${resources.getString(R.string.currency_bonus)}"

        if (bonusEnabled) {
            // This checks profile.bonusValue, not the bonus argument. Each showBonusData call
            // posts another block, so the switch can be forced on more than once.
            mainHandler.postDelayed({
                if (presenter.profile.bonusValue.toDouble() > MIN_DOUBLE) {
                    sv_active.isChecked = true
                    presenter.setSavedCardFlag(true)
                }
            }, 500)
        }
    }

    override fun showPaymentList(paymentList: List<PaymentType>) {
        paymentAdapter.setItems(paymentList)
        // An empty list hides the divider and covers the screen with the empty-list warning.
        payment_divider.visibility = if (paymentList.isEmpty()) View.GONE else View.VISIBLE
        if (paymentList.isEmpty()) AlertHelper.showState(fullscreen_dialog, "WARNING", message = getString(R.string.empty_list))
    }

    override fun showWebScreen(orderId: String, url: String) {
        // A blank order id or URL means no card page can be opened, so only the error toast is
        // shown.
        if (orderId.isNotEmpty() && url.isNotEmpty()) {
            // Saved before launching so onActivityResult can pass this id to
            // requestPaymentRedirect.
            presenter.pendingPan = orderId
            val intent = Intent(this, BrowseActivity::class.java)
                .putExtra("title", getString(R.string.payment_adding_card))
                .putExtra("url", url)
                .putExtra("type", "web_view_request_url")
                .putExtra("order_id", orderId)
                .putExtra("web_view_card", true)
            startActivityForResult(
                intent,
                5025
            )
        } else {
            Toast.makeText(this, getString(R.string.error_adding_card), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Neither requestCode nor resultCode is checked, and pendingPan is not cleared here. Any
        // result while it is non-null, including a cancel, triggers the redirect request.
        presenter.pendingPan?.let { presenter.requestPaymentRedirect(it) }
    }

    override fun showScreenState(screenState: ScreenState) {
        // Loading hides the scroll content. Every other state shows it, and an Error then covers
        // it with the fullscreen overlay.
        scroll.visibility = if (screenState is ScreenState.Loading) View.GONE else View.VISIBLE
        if (screenState is ScreenState.Loading) {
            AlertHelper.hideSnackBar(this, null)
            AlertHelper.showState(fullscreen_dialog, "LOADING")
        }
        else {
            when (screenState) {
                is ScreenState.Warning -> {
                    // Warning keeps the content and overlay hidden and reports through a snackbar.
                    // Error below shows the message in the full-screen overlay instead. Both close
                    // any open progress dialog.
                    AlertHelper.showSnackBar(screenState.errorMessage, this)
                    AlertHelper.showState(fullscreen_dialog, "HIDDEN")
                    if (linkCardDialog.isShowing) linkCardDialog.dismiss()
                    if (loadingDialog.isShowing) loadingDialog.dismiss()
                }
                is ScreenState.Error -> {
                    AlertHelper.showState(fullscreen_dialog, "WARNING", message = screenState.errorMessage)
                    if (linkCardDialog.isShowing) linkCardDialog.dismiss()
                    if (loadingDialog.isShowing) loadingDialog.dismiss()
                }
                else -> {
                    AlertHelper.showState(fullscreen_dialog, "HIDDEN")
                    // Action codes: 0 card added, 1 card error, 2 refresh card list, 20 wait for binding
                    screenState.action?.let {
                        // A null action or a code other than 0, 1, 2 or 20 only hides the overlay.
                        when (it) {
                            0 ->  {
                                presenter.requestCardList()
                                Toast.makeText(this, R.string.payment_adding_card_success, Toast.LENGTH_SHORT).show()
                            }
                            1 -> {
                                Toast.makeText(this, R.string.payment_adding_card_error, Toast.LENGTH_SHORT).show()
                            }
                            2 -> {
                                presenter.requestCardList()
                            }
                            20 -> {
                                enableBindCheckingProcess(true)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun enableBindCheckingProcess(show: Boolean) {
        if (show) {
            linkCardDialog.show()
            // Removing the previous task before building a new handler stops two poll loops from
            // running when action 20 arrives twice.
            timeoutTask?.let { handler?.removeCallbacks(it) }
            // Polls the card list every 5 seconds while the binding is pending
            val timeoutTask = UiUtils.BlockRunnable {
                presenter.requestCardList()
                // Reposts it after 5000 ms on the handler field, so the loop follows whichever
                // handler is current.
                handler?.postDelayed(it, 5000)
            }
            handler = Handler(Looper.getMainLooper())
            // post runs the first card-list request at once, without waiting 5 seconds.
            handler?.post(timeoutTask)
            this.timeoutTask = timeoutTask
        } else {
            // The false branch only closes the dialog and toasts when it was showing. The posted
            // task stays scheduled until a later true call or onDestroy removes it.
            if (linkCardDialog.isShowing) {
                linkCardDialog.dismiss()
                Toast.makeText(this, R.string.payment_adding_card_request_sent, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun isContainCardPayment(z: Boolean) {
    }

    override fun showSnackBar(text: String) {
        AlertHelper.showSnackBar(text, this)
    }

    override fun allowRefillPersonal(show: Boolean) {
        refill_personal.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun allowCardBinding(show: Boolean) {
        add_card.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow acts like the back button.
        return if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.menu_payment_title)
        // Also run by the pull-to-refresh listener below, so a refresh repeats the full initial
        // load.
        presenter.loadInitialData()

        content.setOnRefreshListener { presenter.loadInitialData() }

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        rv_payment.adapter = paymentAdapter
        rv_payment.addItemDecoration(ListDividerDecoration(
            this, false, true,
            resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
            resources.getDimensionPixelSize(R.dimen.toolbar_back_button_margin_start),
            false
        ))

        // The 400 ms debounce keeps rapid taps from logging the event and requesting the
        // description twice.
        add_card.setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                if (presenter.profile.authorized) {
                    if (NetworkUtils.isNetworkAvailable(this@PaymentActivity)) {
                        // Left empty when the profile is not authorized. Here it always holds
                        // city_id and client_id, since the outer check already passed.
                        val bundle = LinkedHashMap<String, String?>()

                        val profile = presenter.profile
                        if (profile.authorized) {
                            bundle["city_id"] = profile.cityId
                            bundle["client_id"] = profile.clientId
                        }
                        AnalyticsLogger.logEvent(
                            this@PaymentActivity,
                            AddPaymentEvent(bundle)
                        )
                        presenter.loadHtmlDescription()
                    } else {
                        AlertHelper.showSnackBar(getString(R.string.error_bad_connection), this@PaymentActivity)
                    }
                } else {
                    AlertHelper.showSnackBar(getString(R.string.error_auth_required), this@PaymentActivity)
                }
            }
        })

        refill_personal.setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                if (presenter.profile.authorized) {
                    // A new CalneVoDialog is created only when the previous one is not showing.
                    if (UiUtils.isNotShowing(addCardFragment)) {
                        addCardFragment = CalneVoDialog()
                        addCardFragment?.let { UiUtils.showDialog(it, supportFragmentManager) }
                    }
                } else {
                    AlertHelper.showSnackBar(getString(R.string.error_auth_required), this@PaymentActivity)
                }
            }
        })
        // Sends the inverse of the current switch state. The switch itself changes only when
        // showBonusData runs again.
        layout_bonus.setOnClickListener { presenter.setSavedCardFlag(!sv_active.isChecked) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending poll so it cannot call the presenter after the activity is gone.
        // Dismissing the dialog avoids leaking its window.
        timeoutTask?.let { handler?.removeCallbacks(it) }
        if (linkCardDialog.isShowing) linkCardDialog.dismiss()
    }

    //region Constants
    companion object {
        /**
         * Bonus values at or below this count as zero: 0.0 fails the check, while 0.01 passes.
         */
        private const val MIN_DOUBLE = 0.000000001

        /** The delegated presenter property, as the Java runnables read it. */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(PaymentActivity::presenter)
    }
    //endregion
    fun findCachedView(id: Int): View = findViewById(id)
}
