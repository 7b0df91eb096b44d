/*
 * Hosts the login navigation graph and handles the work around it: device location for the
 * presenter's city choice, the location permission request, the phone number hint picker, and
 * automatic entry of the SMS code. On create it sets up the toolbar and, when asked to, restarts
 * the graph at the phone screen. It then reads the last known location, which goes through
 * fetchLocation into LoginPresenter.fillCity. Moving forward goes through navigateWithTimeout,
 * which starts the SMS retriever and registers SmsCodeReceiver; onDestroy unregisters that
 * receiver only if registration succeeded. Permission and activity results with certain request
 * codes are passed on to whichever login fragment is on top.
 */
package com.calrinor.client.ui.login

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import com.calrinor.client.ClientApp
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.ui.login.code.LoginCodeFragment
import com.calrinor.client.ui.login.phone.LoginPhoneFragment
import com.calrinor.client.ui.view.PinView
import com.calrinor.client.services.broadcast.SmsBroadcastReceiver
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.TaskExecutors
import moxy.MvpView
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.getKoin
import app.media2.hasPermissions
import app.login.LoginCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.auth.api.phone.SmsRetriever

class LoginActivity : BaseActivity(R.layout.activity_login), MvpView {

    /**
     * Set only after startSmsRetriever succeeds and the receiver is registered, so onDestroy never
     * unregisters a receiver that was never registered.
     */
    var isReceiverRegistered = false
    /**
     * Last known position, or null when none is known or the lookup failed to produce one.
     */
    @JvmField var location: LatLng? = null
    var message = ""
    /** The digits of the number entered on the phone screen, sent for the SMS code. */
    @JvmField var phoneNumber = ""

    /**
     * True when the extra is absent; when false, onCreate reinflates the graph so it starts at the
     * phone screen.
     */
    private val noAuthorizationProfile by lazy {
        intent.extras?.getBoolean("arg_no_authorization_profile", true) ?: true
    }
    /**
     * Also true when absent. It decides whether back can leave the phone screen and whether
     * reaching a main screen finishes this activity.
     */
    private val allowBackAction by lazy {
        intent.extras?.getBoolean("arg_allow_back_action", true) ?: true
    }
    val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment
    }
    val navController by lazy {
        navHostFragment.navController
    }
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }
    /**
     * Registered only in navigateWithTimeout, once the SMS retriever has started.
     */
    @JvmField val smsCodeReceiver: BroadcastReceiver = SmsCodeReceiver()

    /**
     * The phone number hint picker's result: on RESULT_OK LoginCallback reads the chosen number
     * with Identity's getPhoneNumberFromIntent into phoneNumber and the phone screen.
     */
    @JvmField val permissionLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            LoginCallback(this, 1).onActivityResult(result)
        }
    }

    /**
     * Obtained from Koin and stored by Moxy's delegate under this fixed tag.
     */
    val presenter: LoginPresenter by MoxyKtxDelegate(
        mvpDelegate,
        "${LoginPresenter::class.java.name}.presenter"
    ) { getKoin().get<LoginPresenter>() }

    /**
     * With skipPermissionRequest true, as after a permission result, a missing permission causes
     * no new request, so a refusal cannot loop back into another dialog.
     */
    @SuppressLint("MissingPermission")
    fun fetchLocation(skipPermissionRequest: Boolean) {
        if (hasPermissions(this, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)) {
            val client = fusedLocationClient
            // read call for the last known location
            val task = client.lastLocation
            // Runs on the main thread. A null last location stays null, and fillCity then falls
            // back to the first city.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { lastLocation: Location? ->
                location = lastLocation?.let { LatLng(it.latitude, it.longitude) }
                presenter.fillCity(location)
            }
            // A failed lookup still lets the presenter pick a fallback city.
            task.addOnFailureListener {
                it.printStackTrace()
                presenter.fillCity(null)
            }
        } else if (!skipPermissionRequest) {
            requestLocationPermission()
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden on the phone screen whether or not the back press then goes
        // ahead.
        if (navController.currentDestination?.id == R.id.nav_phone) {
            val focusedView = currentFocus
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(focusedView?.windowToken, 0)
        }
        // On any other destination back always pops; on the phone screen it proceeds only if
        // isBackAllowed.
        if (navController.currentDestination?.id != R.id.nav_phone || isBackAllowed()) {
            super.onBackPressed()
        }
        // Checked again after the pop, since the current destination may now be the phone screen.
        supportActionBar?.setDisplayHomeAsUpEnabled(navController.currentDestination?.id != R.id.nav_phone || isBackAllowed())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.title = " "
        supportActionBar?.setDisplayHomeAsUpEnabled(isBackAllowed())
        // Replaces the graph's own start destination with the phone screen.
        if (!noAuthorizationProfile) {
            navController.setGraph(navController.navInflater.inflate(R.navigation.login_navigation).apply {
                setStartDestination(R.id.nav_phone)
            }, null)
        }
        fetchLocation(false)
        // Once fetchLocation has already asked, the loggingEnabled flag makes this call do
        // nothing, so only one dialog appears.
        requestLocationPermission()
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Passed on only if the top fragment is a LoginCodeFragment; otherwise the result is
            // dropped.
            3350 -> {
                (navHostFragment.childFragmentManager.fragments.lastOrNull() as? LoginCodeFragment ?: return
                ).onRequestPermissionsResult(
                    requestCode, permissions, grantResults
                )
            }
            // Result of the request made in requestLocationPermission; an empty result array is
            // ignored.
            5702 -> {
                if (grantResults.isEmpty()) {
                    return
                }
                // Treated as denied only when the first permission is refused and no granted
                // second follows. [DENIED, GRANTED] fetches with skip set, while [DENIED] or
                // [DENIED, DENIED] goes to fillCity(null).
                if (grantResults[0] != PERMISSION_GRANTED && (grantResults.size != 2 || grantResults[1] != PERMISSION_GRANTED)) {
                    presenter.fillCity(null)
                } else {
                    fetchLocation(true)
                }
                // Reopens the keyboard for the focused view after a 200 ms delay.
                currentFocus?.let { focusedView ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(focusedView, 0)
                    }, 200L)
                }
                (navHostFragment.childFragmentManager.fragments.lastOrNull() as? LoginPhoneFragment ?: return
                ).presenter.loadProfile(false)
            }
        }
    }

    /**
     * The timeout reaches the destination as the TIME_OUT argument.
     */
    fun navigateWithTimeout(navDestId: Int, timeout: Int) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only these two actions lead out of login to a main screen.
        val needEndActivity = navDestId == R.id.action_nav_code_to_mainActivityTaxi ||
                navDestId == R.id.action_nav_code_to_mainActivityProvider
        val focusedView = currentFocus ?: currentFocus
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focusedView?.windowToken, 0)
        // When back is allowed, reaching a main screen finishes this activity with RESULT_OK
        // instead of navigating, and no SMS listener is started.
        if (this.isBackAllowed() && needEndActivity) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        navController.navigate(navDestId, bundleOf("TIME_OUT" to timeout))
        // Listening starts only after navigation. If the start fails, nothing is registered and
        // isReceiverRegistered stays false.
        val smsClient = SmsRetriever.getClient(this)
        // write call that starts listening for the incoming SMS
        val task = smsClient.startSmsRetriever()
        // RECEIVER_NOT_EXPORTED means only broadcasts from within the app reach the receiver.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { _: Void? ->
            ContextCompat.registerReceiver(
                this,
                smsCodeReceiver,
                IntentFilter(SmsBroadcastReceiver.SMS_BROADCAST_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            isReceiverRegistered = true
        }
        task.addOnFailureListener { it.printStackTrace() }
    }

    fun requestLocationPermission() {
        val app = application as ClientApp
        // app.loggingEnabled acts as a once flag: after the first request this method makes no
        // further location request.
        if (!hasPermissions(app, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION) && !app.loggingEnabled) {
            ActivityCompat.requestPermissions(
                this, AppConstants.locationPermissions, 5702
            )
            app.loggingEnabled = true
        }
    }

    fun isBackAllowed(): Boolean {
        return allowBackAction
    }

    /** Opens Google's phone number hint picker. */
    fun launchPhoneHint(pendingIntent: android.app.PendingIntent) {
        permissionLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
    }

    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Passed to the top LoginCodeFragment if there is one; any other request code goes
            // only to super.
            533 -> {
                (navHostFragment.childFragmentManager.fragments.lastOrNull() as? LoginCodeFragment ?: return
                ).onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private inner class SmsCodeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an sms_code extra are ignored.
            val code = intent.extras?.getString("sms_code") ?: return
            // A code that arrives after the user has left the code screen is dropped.
            if (navController.currentDestination?.id != R.id.nav_code) return
            (navHostFragment.childFragmentManager.fragments.lastOrNull() as? LoginCodeFragment ?: return
            ).run {
                // Fills the PIN and presses continue, so submission takes the fragment's usual
                // button path.
                requireView().findViewById<PinView>(R.id.code_view).setValue(code)
                requireView().findViewById<Button>(R.id.btn_continue).performClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isReceiverRegistered) {
            unregisterReceiver(smsCodeReceiver)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves exactly like back, including the block on the phone
        // screen.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    companion object
}
