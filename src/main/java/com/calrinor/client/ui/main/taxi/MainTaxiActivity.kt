/*
 * Hosts the main taxi screen: it wires the navigation drawer and side menu, the contact dialog,
 * the additional-text banner and the location permission and GPS flow. onCreate attaches click
 * listeners and ViewModel observers and registers a time-change receiver, which onDestroy
 * releases. onStart starts location tracking through a lazily built LocationTracker and refreshes
 * profileState, and onStop stops tracking. Views are looked up through findViewCached, which
 * remembers each found view by id. requestLocationAccess and onRequestPermissionsResult share
 * request code 5702 and the LOCATION_WAS_ASKED, LOCATION_RATIONALE_WAS_SHOWN and
 * DONT_REQUEST_LOCATION prefs, which together decide whether to ask, explain, or open system
 * settings.
 */
package com.calrinor.client.ui.main.taxi

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.ThemedActivity
import ui.dialog.call.CallDialog
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.ui.main.taxi.fragments.MainFragment
import com.calrinor.client.ui.orders.OrdersActivity
import com.calrinor.client.ui.other.browse.BrowseActivity
import com.calrinor.client.ui.other.coupons.CouponActivity
import com.calrinor.client.ui.other.news.NewsActivity
import com.calrinor.client.ui.other.referral.ReferralActivity
import com.calrinor.client.ui.own_addresses.OwnAddressActivity
import com.calrinor.client.ui.payment.PaymentActivity
import com.calrinor.client.ui.trips.TripsActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import androidx.core.app.ActivityCompat as ActivityPermissions
import app.model3.CityContact
import app.drawer.DrawerMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.LocationTracker
import logging.Logger2
import taxi.tariff.list.NavigationMenuAdapter
import app.model.Order
import org.koin.android.viewmodel.ext.android.viewModel
import app.taxi.actions.ContactActionHandler
import app.taxi.actions.DialogActionListener
import app.taxi.actions.MainDrawerListener
import app.taxi.actions.MainTaxiObserver
import app.taxi.actions.MainTaxiViewModel
import app.taxi.actions.OpenDrawerClickListener
import app.taxi.actions.TimeSetReceiver
import app.taxi.actions.prepareFirstCityLocation
import app.taxi.actions.requestActiveOrderCount
import app.media2.UiUtils

class MainTaxiActivity : ThemedActivity(R.layout.activity_main_taxi) {

    companion object {
        const val DEFAULT_VALUE = 0

        init {
            val request = LocationRequest.create()
            request.setInterval(5000L)
            request.setFastestInterval(request.interval / 2)
            request.setPriority(100)
        }
    }

    @JvmField var selectedRoute: Order? = null
    /**
     * Starts empty and is handed to each new CallDialog by ContactUsClickListener, so the dialog
     * shows whatever list is held at the moment of the click.
     */
    @JvmField var tariffs: List<CityContact> = listOf()
    @JvmField var lastLocation: LatLng? = null
    /**
     * Exposes the inherited prefs store under a public name.
     */
    val appPreferences get() = prefs
    /**
     * Time in milliseconds of the last back press that reached the exit check. Because it starts
     * at 0, the first press normally shows the toast instead of leaving.
     */
    var lastBackPressed: Long = 0
    /**
     * Holds the last contact dialog shown, so ContactUsClickListener can check whether it is still
     * active before opening another.
     */
    var orderDialog: CallDialog? = null
    /**
     * Assigned in onCreate and unregistered in onDestroy; it stays uninitialised until onCreate
     * runs.
     */
    lateinit var timeChangeReceiver: TimeSetReceiver

    // Ленивая инициализация ViewModel через Koin
    val viewModel: MainTaxiViewModel by viewModel()

     /**
      * Maps drawer menu ids to screens. For example, id 4 opens TripsActivity plainly, while id 14
      * opens the same activity with is_cargo set to true. Ids 9 and 7 both open BrowseActivity but
      * pass different type extras: a fixed URL for 9, and a help title for 7.
      */
     @JvmField val sideNavAdapter = NavigationMenuAdapter(
         object : NavigationMenuAdapter.Listener {
             override fun onItemClick(menuItem: DrawerMenuItem) {
                 when (menuItem.id) {
                     4 -> {
                         startActivity(Intent(this@MainTaxiActivity, TripsActivity::class.java))
                     }

                     14 -> {
                         startActivity(Intent(this@MainTaxiActivity, TripsActivity::class.java).putExtra("is_cargo", true))
                     }

                     3 -> {
                         startActivity(Intent(this@MainTaxiActivity, OrdersActivity::class.java))
                     }

                     6 -> {

                     }

                     9 -> {
                         startActivity(
                             Intent(
                                 this@MainTaxiActivity,
                                 BrowseActivity::class.java
                             ).putExtra(
                                 "url",
                                 "https://policy.example/konfid-client/"
                             ).putExtra("title", "Политика")
                                 .putExtra("type", "web_view_request_url")
                         )
                     }

                     10 -> {

                     }

                     11 -> {
                         startActivity(
                             Intent(
                                 this@MainTaxiActivity,
                                 ReferralActivity::class.java
                             )
                         )
                     }

                     7 -> {
                         startActivity(
                             Intent(
                                 this@MainTaxiActivity,
                                 BrowseActivity::class.java
                             ).putExtra("type", "web_view_request_source")
                                 .putExtra("title", getString(R.string.menu_help))
                         )
                     }

                     1 -> {
                         startActivity(
                             Intent(
                                 this@MainTaxiActivity,
                                 PaymentActivity::class.java
                             )
                         )
                     }

                     2 -> {
                         startActivity(
                             Intent(
                                 this@MainTaxiActivity,
                                 com.calrinor.client.ui.own_addresses.OwnAddressActivity::class.java
                             )
                         )
                     }

                     8 -> {
                         startActivity(Intent(this@MainTaxiActivity, CouponActivity::class.java))
                     }

                     13 -> {
                         startActivity(Intent(this@MainTaxiActivity, NewsActivity::class.java))
                     }

                     else -> {
                         Logger2.warn("Unknown menu id")
                     }
                 }

                 // Runs for every id, including unknown ones, so the transition animation is
                 // suppressed and the drawer closes even when nothing is started.
                 overridePendingTransition(0, 0)
                 findViewCached<DrawerLayout>(R.id.drawer_layout)?.closeDrawers()
             }
         }
     )

    /**
     * The info icon and the text card are mutually exclusive while the DISPLAY_ADDITIONAL_TEXT
     * flag is on, and both are hidden while it is off. Example: isVisible=true with the flag on
     * gives iv_info GONE and the card VISIBLE; isVisible=false with the flag on gives the reverse.
     * The bonus layout does not depend on isVisible: it needs an authorized profileState and
     * SHOW_BONUS_BUTTON.
     */
    fun updateAdditionalTextVisibility(isVisible: Boolean) {
        val showAdditionalText =
            prefs.getBoolean("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")
        findViewCached<ImageView>(R.id.iv_info)?.visibility =
            if (isVisible || !showAdditionalText) View.GONE else View.VISIBLE

        findViewCached<CardView>(R.id.cv_display_additional_text)?.visibility =
            if (!isVisible || !showAdditionalText) View.GONE else View.VISIBLE

        findViewCached<LinearLayout>(R.id.layout_bonus)?.visibility =
            if (viewModel.profileState.value?.authorized == true && prefs.getBoolean("SHOW_BONUS_BUTTON")) View.VISIBLE else View.GONE
        // The text is loaded only when the card is shown; hiding the card leaves the previous text
        // in place.
        if (isVisible) {
            val text = prefs.getString("PREF_TEXT_INFO_ON_ORDER_SCREEN")
            findViewCached<TextView>(R.id.tv_text)?.text = text
        }
    }

    /**
     * Records that the banner is open again by writing false to PREF_CLOSED_ADDITIONAL_TEXT, then
     * shows the card. The click is debounced by the given delay.
     */
    private class ShowInfoClickListener(delay: Long, private val activity: MainTaxiActivity) :
        DebouncedClickListener(delay) {
        override fun onClicked(view: View) {
            activity.prefs.putBoolean(
                "PREF_CLOSED_ADDITIONAL_TEXT",
                false
            )
            activity.updateAdditionalTextVisibility(true)
        }
    }

    /**
     * Mirror of ShowInfoClickListener: it stores true under PREF_CLOSED_ADDITIONAL_TEXT and
     * collapses the card back to the info icon.
     */
    private class CloseInfoClickListener(delay: Long, private val activity: MainTaxiActivity) :
        DebouncedClickListener(delay) {
        override fun onClicked(view: View) {
            activity.prefs.putBoolean(
                "PREF_CLOSED_ADDITIONAL_TEXT",
                true
            )
            activity.updateAdditionalTextVisibility(false)
        }
    }

    /**
     * An open drawer absorbs the back press. Otherwise a second press within 2000 ms sends the
     * user to the home screen instead of finishing the activity. Example: a press at t=10000 shows
     * the toast, and a press at t=11500 passes 10000+2000>11500 and goes home.
     */
    override fun onBackPressed() {
        val drawerLayout: DrawerLayout = findViewCached(R.id.drawer_layout)!!
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            findViewCached<DrawerLayout>(R.id.drawer_layout)!!.closeDrawers()
        } else {
            if (lastBackPressed + 2000 > System.currentTimeMillis()) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                Toast.makeText(this, getString(R.string.click_again_to_exit), Toast.LENGTH_SHORT)
                    .show()
            }
            // Updated on both paths, so every press outside the window restarts the 2000 ms
            // window.
            lastBackPressed = System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewCached<LinearLayout>(R.id.ll_contact_us)?.setOnClickListener(
            ContactUsClickListener(
                400L,
                this
            )
        )
        // Each MainTaxiObserver gets a distinct index, 0 to 4 across onCreate, which selects how
        // it reacts to its LiveData.
        viewModel.locationState.observe(this, MainTaxiObserver(this, 0))
        viewModel.profile.observe(this, MainTaxiObserver(this, 1))
        viewModel.sections.observe(this, MainTaxiObserver(this, 2))
        // Translucent status bar lets content draw beneath it; the header is padded by
        // getStatusBarHeight below to compensate.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        val drawerLayout: DrawerLayout = findViewCached(R.id.drawer_layout)!!
        drawerLayout.addDrawerListener(
            MainDrawerListener(
                this
            )
        )
        findViewCached<FloatingActionButton>(R.id.fab_menu)?.setOnClickListener(
            OpenDrawerClickListener(
                400L,
                this
            )
        )
        // Rounds only the right-hand corners of the drawer. The cast assumes the NavigationView
        // background is a MaterialShapeDrawable and throws otherwise.
        val radius: Float = resources.getDimension(R.dimen.space_medium_s)
        val navigationView: NavigationView = findViewCached(R.id.nav_view)!!
        val background = navigationView.background as MaterialShapeDrawable
        background.setShapeAppearanceModel(
            ShapeAppearanceModel.Builder(background.shapeAppearanceModel)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(radius)
                .build()
        )
        // Listens for ACTION_TIME_CHANGED broadcasts from registration in onCreate until
        // onDestroy.
        timeChangeReceiver = TimeSetReceiver(this)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        registerReceiver(timeChangeReceiver, filter)

        viewModel.orderNumber.observe(this, MainTaxiObserver(this, 3))
        viewModel.order.observe(this, MainTaxiObserver(this, 4))
        // The active-order count is fetched on the IO dispatcher only for an authorized profile
        // read at creation time.
        val profile = viewModel.profileRepository.getCart()
        if (profile.authorized) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                requestActiveOrderCount(viewModel, this@MainTaxiActivity, profile)
            }
        }

        // The adapter is created with the activity, so the listener is ready before the list is
        // attached.
        findViewCached<RecyclerView>(R.id.rv_side_nav_options)?.adapter = sideNavAdapter

        val statusBarHeight = getStatusBarHeight()
        findViewCached<View>(R.id.header)?.setPadding(0, statusBarHeight, 0, 0)

        findViewCached<ImageView>(R.id.iv_close)?.setOnClickListener(
            CloseInfoClickListener(
                100L,
                this
            )
        )
        findViewCached<ImageView>(R.id.iv_info)?.setOnClickListener(
            ShowInfoClickListener(
                100L,
                this
            )
        )
    }

    /**
     * Returns the platform status_bar_height dimension in pixels, or 0 when getIdentifier finds no
     * such resource (it returns 0 for a missing id).
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was cancelled, so neither request code is
        // handled.
        if (grantResults.size == 0)
            return
        when (requestCode) {
            5702 -> {
                // Counts as granted when the first result is granted, or when exactly two results
                // came back and the second one is. The follow-up hasAnyGranted check confirms that
                // coarse or fine location is actually held before tracking starts.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults.size == 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED) { // If request is cancelled, the result arrays are empty.
                    if (UiUtils.hasAnyGranted(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        val fragment: MainFragment? =
                            supportFragmentManager.findFragmentById(R.id.main_fragment) as? MainFragment
                        fragment?.updateAddressMode()
                        // Clears both asking flags so that, if permission is later revoked,
                        // requestLocationAccess starts its flow from scratch.
                        prefs.putBoolean(
                            "LOCATION_WAS_ASKED",
                            false
                        )
                        prefs.putBoolean(
                            "LOCATION_RATIONALE_WAS_SHOWN",
                            false
                        )
                        with(LocationTracker) { presenter.startGpsIfEnabled() }
                    }
                } else {
                    // On denial the ViewModel is given a first-city location on the IO dispatcher
                    // instead.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        prepareFirstCityLocation(viewModel)
                    }
                }
            }

            5706 -> {
                // getOrNull keeps this check from throwing if the array were shorter than
                // expected.
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    Logger2.info("Notification granted!")
                } else {
                    Logger2.warn("Notification denied!")
                }
            }
        }
    }

    /**
     * Without location permission: if the system says a rationale should be shown, Android Q and
     * newer get an explanatory dialog, while older versions request directly. Otherwise the
     * permission is requested if no rationale was shown before, or the app settings screen is
     * opened when isRefused is true. With permission: the flags are reset and GPS state decides
     * between a prompt dialog, starting tracking, or a message.
     */
    fun requestLocationAccess(isRefused: Boolean) {
        if (!UiUtils.hasAnyGranted(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            if (ActivityPermissions.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val alertDialogBuilder: AlertDialog.Builder =
                        AlertDialog.Builder(this).setTitle(getString(R.string.required_location_permissions))
                    alertDialogBuilder.setNegativeButton(
                        getString(R.string.button_cancel),
                        DialogActionListener(
                            this,
                            0
                        )
                    )
                    alertDialogBuilder.setPositiveButton(
                        getString(R.string.button_ok),
                        DialogActionListener(
                            this,
                            1
                        )
                    )
                    alertDialogBuilder.create().show()
                    // Marks the rationale as shown so that a later call, once the system stops
                    // asking for a rationale, goes to settings instead of requesting again.
                    prefs.putBoolean(
                        "LOCATION_RATIONALE_WAS_SHOWN",
                        true
                    )
                } else {
                    ActivityPermissions.requestPermissions(
                        this,
                        AppConstants.locationPermissions,
                        5702
                    )
                }
            } else {
                if (!prefs.getBoolean("LOCATION_RATIONALE_WAS_SHOWN")) {
                    ActivityPermissions.requestPermissions(
                        this,
                        AppConstants.locationPermissions,
                        5702
                    ) // Location permission has not been denied before. Request it directly.
                } else if (isRefused) {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:$packageName")
                        )
                    )
                }
                // Set on both inner branches, even when nothing was requested because isRefused is
                // false.
                prefs.putBoolean(
                    "LOCATION_WAS_ASKED",
                    true
                )
            }
        } else {
            prefs.putBoolean(
                "LOCATION_WAS_ASKED",
                false
            )
            prefs.putBoolean(
                "LOCATION_RATIONALE_WAS_SHOWN",
                false
            )
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Check GPS is enabled
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !prefs.getBoolean(
                    "DONT_REQUEST_LOCATION"
                )
            ) {
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(this, R.style.DialogTheme).setMessage(
                        getString(
                            R.string.determine_current_location_question
                        )
                    )
                builder.setPositiveButton(
                    getString(R.string.button_ok),
                    DialogActionListener(
                        this,
                        2
                    )
                )
                builder.setNegativeButton(
                    getString(R.string.button_reject),
                    DialogActionListener(
                        this,
                        3
                    )
                )
                builder.setCancelable(false)
                builder.create().show()
            } else {
                // A GPS that is on clears any earlier opt-out, so a later GPS-off state prompts
                // again.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    prefs.putBoolean(
                        "DONT_REQUEST_LOCATION",
                        false
                    )
                    with(LocationTracker) { presenter.startGpsIfEnabled() }
                } else {
                    // GPS is off here and the user has opted out, so only an informational message
                    // is shown.
                    if (prefs.getBoolean("DONT_REQUEST_LOCATION")) {
                        AlertHelper.showMessage(
                            getString(R.string.required_gps_turning_on),
                            this
                        )
                    }
                }
            }
        }
    }

    /**
     * The tracker is built on first access of presenter, which is normally onStart. It captures
     * this activity and a TaxiLocationListener bound to it.
     */
    private val presenterLazy =
        lazy { LocationTracker(this, TaxiLocationListener(this)) }

    val presenter: LocationTracker by presenterLazy

    // Кэш найденных view по id
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Looks a view up once and caches it by id. A missing view returns null through the non-local
     * return inside getOrPut, so nothing is cached and the next call searches again. A view of the
     * wrong type also yields null because of the safe cast, but stays cached.
     */
    fun <T : View> findViewCached(id: Int): T? {
        return (viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as? T)
    }

    /**
     * Forwards every result to all attached fragments, so fragments that started activities
     * themselves still receive their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // Unregistering throws if the receiver was never registered; the exception is caught and
        // printed so that super.onDestroy still runs.
        try {
            unregisterReceiver(timeChangeReceiver)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Stops the tracker that onStart restarts, so tracking runs only while the activity is
        // visible.
        presenter.stop()
    }

    override fun onStart() {
        super.onStart()
        // Tracking is restarted each time the activity becomes visible and stopped in onStop.
        with(LocationTracker) { presenter.startGpsIfEnabled() }
        // Refreshes profileState from the repository on every start, so checks such as the
        // bonus-button visibility see the current authorization.
        viewModel.profileState.value = viewModel.profileRepository.getCart()
    }

    private class ContactUsClickListener(delay: Long, private val activity: MainTaxiActivity) :
        DebouncedClickListener(delay) {
        override fun onClicked(view: View) {
            // A new CallDialog is created only when the stored one is reported inactive, which
            // keeps repeated clicks from stacking dialogs. The 400 ms debounce set in onCreate
            // adds to this.
            if (UiUtils.isFragmentInactive(activity.orderDialog)) {
                val dialog2 = CallDialog(
                    activity.tariffs,
                    false, ContactActionHandler(activity)
                )
                activity.orderDialog = dialog2
                UiUtils.showNow(dialog2, activity.supportFragmentManager)
            }
        }
    }
}
