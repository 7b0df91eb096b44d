/*
 * Hosts the orders navigation graph in a NavHostFragment and binds an OrdersPresenter obtained
 * from Koin through Moxy. The activity itself implements OrderListView, but it only forwards list
 * and screen-state updates to the child fragments of the nav host that implement the same
 * interface. The navigation host and controller are looked up lazily, so they are first touched in
 * onCreate after super.onCreate. The calendar menu item's visibility depends on a feature toggle
 * and on the current destination, and a single destination listener per title call keeps it
 * updated.
 */
package com.calrinor.client.ui.orders

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.dialog2.BaseActivity
import app.order.step.DestinationChangedListener
import app.orders.OrderListItem
import app.orders.view.OrderListView as OrderListSubscriber
import app.orders.view.CalendarVisibilityListener
import app.orders.view.OrderListView
import app.orders.view.ToolbarMenuClickListener
import com.calrinor.client.R
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import ui.state2.ScreenState

class OrdersActivity : BaseActivity(R.layout.activity_order_list), OrderListView {
    fun findCachedViewById(id: Int): View? = findViewById(id)
    @JvmField var calendarMenuItem: MenuItem? = null
    private var calendarVisibilityListener: CalendarVisibilityListener? = null

    /**
     * Resolved on first use, so the fragment container must already be in the view hierarchy by
     * then.
     */
    private val navHostFragmentHolder = lazy {
        supportFragmentManager.findFragmentById(R.id.order_fragment_container) as NavHostFragment
    }

    private val navHostFragment: NavHostFragment by navHostFragmentHolder

    private val navControllerHolder = lazy {
        navHostFragment.navController
    }
    private val navController: NavController by navControllerHolder

    private val presenterDelegate = moxyPresenter {
        getKoin().get<OrdersPresenter>()
    }

    val presenter: OrdersPresenter by presenterDelegate

    override fun onBackPressed() {
        // navigateUp returns false at the graph's start destination, and only then does back leave
        // the activity.
        if (!navController.navigateUp()) {
            // Move focus to the toolbar and hide the soft keyboard before leaving
            findViewById<View>(R.id.toolbar).requestFocus()
            val view = this.currentFocus
            val windowToken: IBinder? = view?.windowToken
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_list, menu)
        calendarMenuItem = menu.findItem(R.id.action_calendar)
        // Shown only when the toggle is on and the list fragment is the current destination. Any
        // other destination hides the item even with the toggle enabled.
        calendarMenuItem?.isVisible = featureToggles().isEnabled("SHOW_ORDER_CALENDAR")
                && navController.currentDestination?.id == R.id.fragment_order_list
        calendarMenuItem?.apply {
            setOnMenuItemClickListener(ToolbarMenuClickListener(this@OrdersActivity, 0))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun showOrderList(orderList: List<OrderListItem>) {
        // Only fragments attached right now receive the list. If none implement the interface, the
        // update is dropped here.
        for (fragment in navHostFragment.childFragmentManager.fragments.filterIsInstance<OrderListSubscriber>()) {
            fragment.showOrderList(orderList)
        }
    }

    fun navigateToCalendar(mode: Int, bundle: Bundle?) {
        navController.navigate(R.id.action_to_calendar, bundle)
    }

    /**
     * Sets the activity title and registers a fresh CalendarVisibilityListener built with the
     * isCalendar flag.
     */
    fun configureToolbarTitle(title: String, isCalendar: Boolean) {
        this.title = title
        // Each call replaces the previously added listener, so only one stays registered.
        calendarVisibilityListener?.let { navController.removeOnDestinationChangedListener(it) }
        calendarVisibilityListener = CalendarVisibilityListener(this, isCalendar)
        navController.addOnDestinationChangedListener(
            calendarVisibilityListener!!
        )
    }

    override fun showScreenState(screenState: ScreenState) {
        // Same fan-out as showOrderList, so a screen state sent while no listing fragment is
        // attached reaches nothing.
        for (fragment in navHostFragment.childFragmentManager.fragments.filterIsInstance<OrderListSubscriber>()) {
            fragment.showScreenState(screenState)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.menu_my_orders_title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The graph is inflated and set here with the intent extras as start arguments.
        // currentDestination, used by onCreateOptionsMenu, depends on this graph being set first.
        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.order_list_navigation)
        navController.setGraph(graph, intent.extras)
        navController.addOnDestinationChangedListener(DestinationChangedListener(this, 1))
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(OrdersActivity::presenter)
    }
}
