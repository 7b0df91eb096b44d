/*
 * Hosts a multi-step order flow in a navigation graph whose start screen is picked from the tariff
 * and the order's addresses. onCreate loads the last stored order into the presenter, then builds
 * the graph. The step fragments call the public setters, which change the presenter's in-memory
 * order and write each change through the order repository. The Continue button asks the top
 * fragment for its next destination, and renderScreenState swaps the step host for a full-screen
 * panel while loading or on error.
 */
package com.calrinor.client.ui.main.taxi.step_creation

import app.order.step.addressListUpdate
import app.order.step.DestinationChangedListener
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import com.calrinor.client.R
import com.google.gson.Gson
import kotlinx.coroutines.launch
import app.model.Address
import app.model.Order
import app.model.Passenger
import moxy.MvpView
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import app.order3.ScheduledOrderItem
import ui.state2.ScreenState
import app.ui.flags.FlagSource
import app.tariff.Tariff
import viewutil.AlertHelper
import viewutil.DebouncedClickListener

class StepOrderActivity : BaseActivity(R.layout.activity_step_creation), MvpView {
    fun findCachedView(id: Int): View = findViewById(id)

    val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
    }

    val navController: NavController by lazy {
        navHostFragment.navController
    }

    /**
     * Reads the "arg_schedule_table" extra as JSON and parses it with the generic type from
     * ScheduleTableType.
     */
    val scheduleTable: List<ScheduledOrderItem> by lazy {
        val json = intent.extras?.getString("arg_schedule_table", "")
        val type = ScheduleTableType().type
        return@lazy Gson().fromJson<List<ScheduledOrderItem>>(json, type)
    }

    /**
     * Returns null when the intent has no extras.
     */
    val schedulePeriod: Pair<Long, Long>? by lazy {
        val args = intent.extras ?: return@lazy null
        // From API 33 the class-checked getSerializable is used, with the class taken from a
        // sample Pair. Older versions use the untyped call and a safe cast, so a value of another
        // type also gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("arg_schedule_period", (1L to 1L).javaClass)
        } else {
            args.getSerializable("arg_schedule_period") as? Pair<Long, Long>
        }
    }

    val presenter by moxyPresenter {
        getKoin().get<StepOrderPresenter>()
    }

    /**
     * Throws if the intent has no extras or no "user_coords" list. The extra is read again on
     * every access.
     */
    val userCoords: ArrayList<String>
        get() {
            return intent.extras?.getStringArrayList("user_coords")!!
        }

    override fun onBackPressed() {
        // navigateUp returns false on the start destination. Only then does the toolbar take
        // focus, the soft keyboard close, and the activity finish through the default back
        // handling.
        if (!navController.navigateUp()) {
            findViewById<View>(R.id.toolbar).requestFocus()
            val view: View? = currentFocus
            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The order must be set on the presenter before anything touches presenter.tariff, because
        // the lazy tariff reads order.tariffId. Throws if the repository holds no order.
        val order = presenter.orderRepository.getLastOrder() ?: throw IllegalArgumentException(
                "Order is not created"
        )
        presenter.order = order

        // The first step depends on the tariff and on the addresses already set
        val graph = navController.navInflater.inflate(R.navigation.step_order_navigation).apply {
            setStartDestination(with(presenter) {
                when {
                    // Example: a tariff whose addressCount is not "one_only" and an order with 1
                    // address starts at autocomplete. With 2 addresses, or a "one_only" tariff, it
                    // goes to payment if the tariff has no options, otherwise to wishes.
                    tariff.addressCount != "one_only" && presenter.order.addresses.size <= 1 -> {
                        R.id.fragment_autocomplete
                    }
                    tariff.options.isEmpty() -> {
                        R.id.fragment_payment
                    }
                    else -> {
                        R.id.fragment_wishes
                    }
                }
            })
        }
        // The graph is assigned only after its start destination is set.
        navController.graph = graph

        navController.addOnDestinationChangedListener(DestinationChangedListener(this, 0))

        findViewById<Button>(R.id.btn_continue).setOnClickListener(ContinueClickListener(400L, this))
    }

    /**
     * Like the other setters, this updates the in-memory order, persists the same field by order
     * id, and returns the shared order object.
     */
    fun setComment(comment: String): Order {
        presenter.order.comment = comment
        presenter.orderRepository.updateDescription(
                presenter.order.id, comment
        )
        return presenter.order
    }

    fun setSelectedAddress(passenger: Passenger?): Order {
        // A null passenger clears the field in memory only; the repository is written only for a
        // non-null passenger.
        presenter.order.passenger = passenger
        passenger?.let {
            presenter.orderRepository.assignWorker(it, presenter.order.id)
        }
        return presenter.order
    }

    fun getAddressList(): List<Address> {
        return presenter.orderRepository.getOrderItems(
                presenter.order.id
        )
    }

    fun setOrderTitle(orderTime: String?): Order {
        presenter.order.orderTime = orderTime
        presenter.orderRepository.updateOrderStatus(
                presenter.order.id, orderTime
        )
        return presenter.order
    }

    fun getOrder(): Order {
        return presenter.order
    }

    fun setToolbarElevation(elevation: Float) {
        findViewById<Toolbar>(R.id.toolbar).elevation = elevation
    }

    fun getTariff(): Tariff {
        return presenter.tariff
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the activity, so each fragment in the nav host receives them directly.
        navHostFragment.childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun saveAddresses(addressList: List<Address>) {
        // The repository write runs on the presenter's IO dispatcher inside the presenter's
        // coroutine scope, so this call returns without waiting.
        presenter.presenterScope.launch(presenter.IO) { presenter.addressListUpdate(addressList) }
    }

    fun setOrderDate(paymentType: String?): Order {
        presenter.order.paymentType = paymentType
        // Unlike the other setters, this saves the whole order draft.
        presenter.orderRepository.saveOrderDraft(presenter.order)
        return presenter.order
    }

    fun renderScreenState(screenState: ScreenState) {
        val isError = screenState is ScreenState.Error
        val isLoading = screenState is ScreenState.Loading
        findViewById<FragmentContainerView>(R.id.host_fragment).run {
            // Error and Loading both hide the steps and show the full-screen panel. Any other
            // state shows the steps again.
            visibility = if (isError || isLoading) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.fullscreen_dialog).run {
            visibility = if (isError || isLoading) View.VISIBLE else View.GONE
        }
        // A Warning leaves the steps visible and shows its message in an alert.
        if (screenState is ScreenState.Warning) {
            AlertHelper.showError(screenState.errorMessage, this)
        }
    }

    /**
     * Debounced so that clicks inside the interval passed in (400 ms from onCreate) are ignored.
     */
    class ContinueClickListener(
        intervalMillis: Long,
        private val activity: StepOrderActivity
    ) : DebouncedClickListener(intervalMillis) {

        override fun onClicked(v: View) {
            // Takes the last fragment in the host's child list as the step on screen. With an
            // empty list, get(-1) throws.
            val currentFrag =
                activity.navHostFragment.childFragmentManager.fragments.run { get(size - 1) }
            // Only a FlagSource fragment can move the flow forward. Its size is used as the
            // destination id, and navigation happens only while isActive is true.
            if (currentFrag is FlagSource) {
                val destinationId = currentFrag.size
                if (currentFrag.isActive) {
                    activity.navController.navigate(destinationId, null)
                }
            }
        }
    }

    companion object {
        @JvmField val PROPERTIES: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(StepOrderActivity::presenter)
    }
}
