package com.calrinor.client.ui.shop.checkout

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import address.autocomplete.AutocompleteDialog
import app.dialog3.ConfirmationDialog
import app.media2.UiUtils
import app.model.Address
import app.model.Passenger
import app.model.PaymentType
import app.model.Profile
import app.order4.DeliveryType
import app.order4.TimeIntervalForShow
import app.shop.checkout.AddressFieldFocusListener
import app.shop.checkout.AddressSelectListener
import app.shop.checkout.clientBalanceRequest
import app.shop.checkout.CheckoutView
import app.shop.checkout.DeliveryTypeClickListener
import app.shop.checkout.OrderCreatedCallback
import app.shop.checkout.ScrollToPaymentListener
import app.tariff.Tariff
import base.BaseActivity
import com.calrinor.client.R
import com.calrinor.client.ui.tracking.TrackingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import paymentlist.PaymentListAdapter
import ui.dialog.delivery.DeliveryTypeDialog
import ui.state2.ScreenState
import viewutil.AlertHelper
import java.util.Locale
import kotlin.reflect.KProperty

/**
 * Checkout of the shop cart: the delivery type and address, the address details and comment, the
 * time, the payment and the cost. "Order" sends the order; once the server has it, the order's
 * tracking screen opens.
 */
class ShopCheckoutActivity : BaseActivity(R.layout.activity_shop_checkout), CheckoutView {

    val presenter25: ShopCheckoutPresenter by moxyPresenter { getKoin().get<ShopCheckoutPresenter>() }

    /** The provider-change warning while it is shown. */
    @JvmField
    var loadingDialog: ConfirmationDialog? = null

    /** The address search while it is shown. */
    @JvmField
    var addressDialog: AutocompleteDialog? = null

    @JvmField
    var addressPopup: PopupWindow? = null

    /** The payment chosen, as last shown. */
    @JvmField
    var payment: PaymentType? = null

    /** Scrolls the payment list to the chosen payment once the list is laid out. */
    @JvmField
    val layoutListener = ScrollToPaymentListener(this)

    private var deliveryDialog: DeliveryTypeDialog? = null

    /** Whether the shop takes the chosen address; a time slot alone does not enable "Order". */
    private var addressSupported = true

    /** Whether the time slot last shown allows ordering. */
    private var timeAllowed = true

    val paymentAdapter by lazy { PaymentListAdapter(ShopCheckoutItemListener(this)) }

    /** Runs the order-info refresh loop. */
    val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the order submission loop. */
    val uiHandler = Handler(Looper.getMainLooper())

    private val refreshRunnable by lazy { UiUtils.runnableOf { self, it -> ShopCheckoutRefreshLambda(this).invoke(self, it); Unit } }
    private val submitRunnable by lazy { UiUtils.runnableOf { self, it -> ShopCheckoutPaymentLambda(this).invoke(self, it); Unit } }

    private val viewCache = HashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.checkout_title)

        (findViewCached(R.id.rv_payment) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ShopCheckoutActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = paymentAdapter
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
        findViewCached(R.id.tv_delivery)?.setOnClickListener(DeliveryTypeClickListener(this, 0))
        findViewCached(R.id.tv_pickup)?.setOnClickListener(DeliveryTypeClickListener(this, 1))
        findViewCached(R.id.tv_inside)?.setOnClickListener(DeliveryTypeClickListener(this, 2))
        findViewCached(R.id.tv_address)?.setOnClickListener { showDeliveryDialog() }
        findViewCached(R.id.ed_comment)?.onFocusChangeListener = AddressFieldFocusListener(this, 0)
        findViewCached(R.id.ed_apt)?.onFocusChangeListener = AddressFieldFocusListener(this, 1)
        findViewCached(R.id.ed_porch)?.onFocusChangeListener = AddressFieldFocusListener(this, 2)
        findViewCached(R.id.ed_floor)?.onFocusChangeListener = AddressFieldFocusListener(this, 3)
        findViewCached(R.id.ed_intercom)?.onFocusChangeListener = AddressFieldFocusListener(this, 4)
        findViewCached(R.id.btn_create_order)?.setOnClickListener { createOrder() }

        if (savedInstanceState == null) {
            // The order's tariff, the client and the provider of the cart's items the checkout works on.
            with(presenter25) {
                profile = profileRepository.getProfile()
                tariff = clientRepository.getTariff(order.tariffId)!!
                providerId = shopRepository.getSortedCartItems(order.tariffId)[0].providerId!!
                currentAddress = orderRepository.getOrderItem(order.id)
            }
            presenter25.loadTemporaryOrder(false)
            presenter25.refreshCheckout()
            // The client's balances and cards, as the other payment screens ask, then the payments.
            presenter25.presenterScope.launch(Dispatchers.IO) { clientBalanceRequest(presenter25); presenter25.refreshPaymentList() }
        }
        // A delivery dialog the framework recreated keeps its values but not its listener.
        (supportFragmentManager.findFragmentByTag(DeliveryTypeDialog::class.java.simpleName) as? DeliveryTypeDialog)
            ?.let { deliveryDialog = it; it.listener = AddressSelectListener(this) }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun findViewCached(viewId: Int): View? =
        viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    fun findCachedViewById(viewId: Int): View? = findViewCached(viewId)

    /** Marks [type] as chosen on the three type buttons and in the presenter. */
    fun selectDeliveryType(type: DeliveryType) {
        presenter25.deliveryType = type.name.lowercase(Locale.ROOT)
        showDeliveryType(presenter25.deliveryType)
    }

    private fun showDeliveryDialog() {
        if (!UiUtils.isFragmentInactive(deliveryDialog)) return
        val dialog = DeliveryTypeDialog(
            presenter25.getDeliveryTypes(), null, presenter25.currentAddress, null,
            presenter25.getMinOrderPrice().toDoubleOrNull() ?: 0.0, null, false, AddressSelectListener(this)
        )
        deliveryDialog = dialog
        UiUtils.showFragmentNow(dialog, supportFragmentManager)
    }

    override fun showBonusData(bonusData: Profile, bonusState: Tariff) {}

    override fun startTracking(trackingNumber: String, carrierName: String, trackingUrl: String) {
        mainHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
        startActivity(
            Intent(this, TrackingActivity::class.java)
                .putExtra("arg_order_id", trackingNumber)
                .putExtra("arg_order_number", carrierName)
                .putExtra("arg_order_type", trackingUrl)
                .putExtra("arg_is_back_to_main", true)
        )
        finish()
    }

    override fun onChangeCartContent() {
        presenter25.refreshCheckout()
    }

    /** Sends the order with the cart; OrderCreatedCallback opens the prepayment link or the tracking. */
    override fun createOrder() {
        with(presenter25) {
            // The field watchers store what was typed in the database only; send it with the order.
            order.comment = (findViewCached(R.id.ed_comment) as EditText).text.toString()
            currentAddress.apt = (findViewCached(R.id.ed_apt) as EditText).text.toString()
            currentAddress.porch = (findViewCached(R.id.ed_porch) as EditText).text.toString()
            currentAddress.floor = (findViewCached(R.id.ed_floor) as EditText).text.toString()
            currentAddress.intercom = (findViewCached(R.id.ed_intercom) as EditText).text.toString()
            orderRepository.createOrderWithRoute(
                this@ShopCheckoutActivity, order, order.label?.let { orderRepository.getRouteInfo(it) }, profile, tariff,
                getOrderAddresses(), false, order.passenger, shopRepository.getSortedCartItems(tariff.tariffId),
                getMinOrderPrice(), deliveryType, order.providerAddressId, null, null, null, OrderCreatedCallback(this)
            )
        }
    }

    override fun showAvailableDelivery(deliveryOptions: List<DeliveryType>) {
        findViewCached(R.id.tv_delivery)?.visibility = if (DeliveryType.DELIVERY in deliveryOptions) View.VISIBLE else View.GONE
        findViewCached(R.id.tv_pickup)?.visibility = if (DeliveryType.PICKUP in deliveryOptions) View.VISIBLE else View.GONE
        findViewCached(R.id.tv_inside)?.visibility = if (DeliveryType.INSIDE in deliveryOptions) View.VISIBLE else View.GONE
    }

    override fun showPayment(payment: PaymentType) {
        this.payment = payment
        (findViewCached(R.id.tv_payment) as? TextView)?.text = payment.description ?: payment.paymentType
        paymentAdapter.items = presenter25.paymentOptions
    }

    override fun showCardBinding(cardNumber: String, bankName: String, bindingRequired: Boolean) {
        (findViewCached(R.id.tv_payment) as? TextView)?.text = listOf(bankName, cardNumber).filter { it.isNotEmpty() }.joinToString(" ")
    }

    override fun showOrderTime(orderTime: TimeIntervalForShow) {
        // The prefix text, its argument and the interval, e.g. "As soon as possible 40 min" or "Today: 10:00-11:00".
        (findViewCached(R.id.tv_order_time) as? TextView)?.text = (orderTime.prefix?.let { getString(it) } ?: "") +
            (orderTime.argument?.let { " $it" } ?: "") + (orderTime.orderTime ?: "")
        timeAllowed = orderTime.isAllowToCreateOrder != false
        findViewCached(R.id.btn_create_order)?.isEnabled = addressSupported && timeAllowed
    }

    override fun showAddress(address: Address) {
        (findViewCached(R.id.tv_address) as? TextView)?.text = address.label
        (findViewCached(R.id.ed_apt) as? EditText)?.setText(address.apt)
        (findViewCached(R.id.ed_porch) as? EditText)?.setText(address.porch)
        (findViewCached(R.id.ed_floor) as? EditText)?.setText(address.floor)
        (findViewCached(R.id.ed_intercom) as? EditText)?.setText(address.intercom)
    }

    override fun showDeliveryType(deliveryType: String) {
        findViewCached(R.id.tv_delivery)?.isSelected = deliveryType == "delivery"
        findViewCached(R.id.tv_pickup)?.isSelected = deliveryType == "pickup"
        findViewCached(R.id.tv_inside)?.isSelected = deliveryType == "inside"
        findViewCached(R.id.layout_address_details)?.visibility = if (deliveryType == "delivery") View.VISIBLE else View.GONE
    }

    /** The presenter passes the order's total, the total without discount, the delivery cost and the discount. */
    override fun showCostValue(cost: Double, oldCost: Double?, newCost: Double?, currency: String) {
        (findViewCached(R.id.tv_cost) as? TextView)?.text = "$cost ${presenter25.currency}"
    }

    override fun showScreenState(screenState: ScreenState) {
        AlertHelper.applyScreenState(findViewCached(R.id.fullscreen_dialog), screenState, screenState.errorMessage)
    }

    override fun showOrderCreationWarning() {
        uiHandler.removeCallbacks(submitRunnable)
        Toast.makeText(this, getString(R.string.shop_taking_is_over), Toast.LENGTH_LONG).show()
    }

    override fun changeAddressIsSupportedStatus(supported: Boolean) {
        addressSupported = supported
        findViewCached(R.id.btn_create_order)?.isEnabled = supported && timeAllowed
    }

    override fun showBonusUpdateState(bonusUpdateState: ScreenState) {}

    /** Polls the order's info every 5 s while it waits for prepayment; once paid, its tracking opens. */
    override fun initCheckingOrderInfo(checkingFlag: Boolean, orderInfoFlag: Boolean) {
        uiHandler.removeCallbacks(submitRunnable)
        if (checkingFlag) uiHandler.post(submitRunnable)
        if (orderInfoFlag) presenter25.order.let { startTracking(it.orderId, it.orderNumber ?: "", "SHOP") }
    }

    /** Polls the client's cards every 5 s while a card is being bound. */
    override fun enableBindCheckingProcess(enabled: Boolean) {
        mainHandler.removeCallbacks(refreshRunnable)
        if (enabled) mainHandler.post(refreshRunnable)
    }

    override fun showPassenger(visible: Boolean, passenger: Passenger) {
        (findViewCached(R.id.tv_passenger) as? TextView)?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            text = listOfNotNull(passenger.name, passenger.phone).joinToString(" ")
        }
    }

    override fun showPopup(message: String) {
        AlertHelper.showMessage(message, this)
    }

    override fun showPrepaymentLink(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    companion object {
        @JvmField
        val presenterProperties: Array<KProperty<Any?>> = arrayOf(ShopCheckoutActivity::presenter25)
    }
}
