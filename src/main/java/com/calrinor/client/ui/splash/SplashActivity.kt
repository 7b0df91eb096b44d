/*
 * Runs the app's launch screen: on first start it picks a language, then shows a full-screen
 * splash image while the presenter initializes. In parallel it checks Play Services, enqueues
 * FirebaseTokenWorker and arms a 15-second timeout that opens a retry/settings dialog. The
 * main-thread handler holds only that timeout, so every step that moves on or shows a dialog
 * clears it first. navigationStarted makes nextActivity act once, and returnedFromSettings tells
 * onResume to restart the timeout and requests after the user visits system settings. When the
 * presenter calls nextActivity, the code opens WelcomeActivity once if onboarding photos exist,
 * and otherwise the presenter's next screen.
 */
package com.calrinor.client.ui.splash

import viewutil.AlertHelper
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.AddressShopSelectionView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calrinor.client.R
import com.calrinor.client.services.FirebaseTokenWorker
import com.calrinor.client.ui.other.welcome.WelcomeActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.input.PermissionRequiredDialog
import app.dialog3.ConfirmationDialog
import app.media2.isFragmentInactive
import extensions.queryActivities as resolveActivities
import java.util.Locale
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import localization.currentAppLanguages
import localization.supportedLocaleLanguages
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import app.splash.SplashView

class SplashActivity : AddressShopSelectionView(R.layout.activity_splash), SplashView {

    /**
     * Set by the first nextActivity call, so any later call from the presenter returns without
     * starting a second screen.
     */
    var navigationStarted: Boolean = false
    /**
     * Becomes true only when the onCreate check returns ConnectionResult.SUCCESS, the same case in
     * which the token worker is enqueued.
     */
    var playServicesAvailable: Boolean = false
    /**
     * Set when the user picks the settings button. onResume then restarts the timeout and requests
     * and clears it, so it runs once per visit to settings.
     */
    var returnedFromSettings: Boolean = false

    /**
     * Only the timeout callback is posted here, so removeCallbacksAndMessages(null) anywhere in
     * this class cancels exactly that timeout.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Before a new dialog is built, both dialog fields are checked with isFragmentInactive, so
     * repeated calls don't stack copies.
     */
    var connectionDialog: PermissionRequiredDialog? = null
    var updateDialog: ConfirmationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No language chosen yet: take the system one if the app supports it
        if (prefs.getString("lang").isEmpty()) {
            val config = resources.configuration
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.locales.get(0)
            } else {
                config.locale
            }

            var curLang = locale.language
            if (!currentAppLanguages.contains(curLang)) {
                curLang = "ru"
            }

            prefs.putString("lang", curLang)
            val languages = supportedLocaleLanguages.filter { it != curLang }.toMutableList()

            languages.add(0, curLang)

            val locales = languages.map { Locale(it) }.toTypedArray()

            val appLocale2 = LocaleListCompat.create(*locales)

            AppCompatDelegate.setApplicationLocales(appLocale2)
        }

        AlertHelper.setup(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(512, 512)
            window.attributes.layoutInDisplayCutoutMode = 1
        }

        // When the launcher starts this activity while the app already has a task with another
        // root, the activity closes at once. The return also skips presenter init, the timeout and
        // the Play Services check.
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == intent.action
        ) {
            finish()
            return
        }

        // Init starts before startTimeout. Only the full splash image is made visible; the player
        // view and the small image stay hidden.
        presenter.splashInitCoroutine()
        val playerView = findViewCached(R.id.player_view) as PlayerView
        playerView.visibility = View.GONE
        val splashView = findViewCached(R.id.iv_splash) as ImageView
        splashView.visibility = View.GONE
        val fullSplashView = findViewCached(R.id.iv_full_splash) as ImageView
        fullSplashView.visibility = View.VISIBLE

        startTimeout()

        val googleApiAv = GoogleApiAvailability.getInstance()
        val available = googleApiAv.isGooglePlayServicesAvailable(this)
        // A failed check is only logged and reported, and the splash goes on. No dialog is shown
        // here; the timeout still applies.
        if (available != ConnectionResult.SUCCESS) {
            val message = "Google api unavailable, result = $available"
            val reporter = FirebaseCrashlytics.getInstance()
            timber.log.Timber.e(message)
            reporter.log(message)
            reporter.recordException(IllegalArgumentException(message))
        } else {
            playServicesAvailable = true
            val req = OneTimeWorkRequest.Builder(FirebaseTokenWorker::class.java).build()

            WorkManager.getInstance(this).enqueue(listOf(req))
        }
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume, so the same lazy receiver is registered only
        // while the activity is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver)
    }

    val player by lazy {
        SimpleExoPlayer.Builder(this).build()
    }

    val splashHelper by lazy {
        SplashPlayerListener(this)
    }

    val registrationReceiver: DeviceTokenReceiver by lazy {
        DeviceTokenReceiver(this)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the connectivity panel or roaming settings re-arms the 15-second
        // timeout and restarts the presenter's requests.
        if (returnedFromSettings) {
            startTimeout()
            presenter.startRequests()
            returnedFromSettings = false
        }

        val filter = IntentFilter("registrationComplete")
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, filter)
    }

    val presenter by moxyPresenter { get<SplashPresenter>() }

    override fun nextActivity() {
        if (navigationStarted) {
            return
        }
        navigationStarted = true
        // Cancels the pending timeout so the error dialog can't appear after navigation has begun.
        handler.removeCallbacksAndMessages(null)
        val deviceToken = prefs.getString("device_token")
        val initialPhotoUri = prefs.getString("INITIAL_PHOTOS")
        // If the welcome flag is unset and INITIAL_PHOTOS is non-empty, WelcomeActivity opens for
        // result 5252 and this activity stays until onActivityResult. Every other case goes
        // straight to the presenter's intent and finishes.
        if (!prefs.getBoolean("INITIAL_WAS_SHOWN")) {
            if (initialPhotoUri.isNotEmpty()) {
                val intent = Intent(this, WelcomeActivity::class.java)
                startActivityForResult(intent, 5252)
                return
            } else {
                val intent = presenter.createNextScreenIntent()
                startActivity(intent)
                finish()
            }
        } else {
            val intent = presenter.createNextScreenIntent()
            startActivity(intent)
            finish()
        }
    }

    /** Logs [message] and reports it to Crashlytics under [tag]. */
    private fun sendReport(tag: String, message: String) {
        timber.log.Timber.tag(tag).e(message)
        FirebaseCrashlytics.getInstance().log(message)
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("$tag: $message"))
    }

    fun startTimeout() {
        // Clearing first keeps only one timeout pending, however many times retry or resume call
        // this.
        handler.removeCallbacksAndMessages(null)
        val deviceToken = prefs.getString("device_token")
        // isInitialized is true unless the stored device token equals the literal "empty".
        presenter.isInitialized = deviceToken != "empty"
        handler.postDelayed({
            sendReport("Timeout on pres", "Timeout init app")
            showErrorDialog(R.string.error_darkness)
        }, 15000L)
    }

    /**
     * The timeout is cleared before the checks, so even a call that shows nothing stops the
     * pending timeout.
     */
    override fun showErrorDialog(messageRes: Int) {
        handler.removeCallbacksAndMessages(null)
        // An active update dialog takes precedence, and an already active connection dialog is not
        // replaced.
        if (!isFragmentInactive(updateDialog)) {
            return
        }

        if (!isFragmentInactive(connectionDialog)) {
            return
        }
        connectionDialog = PermissionRequiredDialog(
            getString(messageRes),
            getString(R.string.button_repeat),
            getString(R.string.button_to_settings),
            object : PermissionRequiredDialog.Listener {
                // Retry dismisses the dialog, re-arms the timeout and restarts the presenter's
                // requests.
                override fun onLeftClick() {
                    connectionDialog?.dialog?.dismiss()

                    startTimeout()
                    presenter.startRequests()
                }

                override fun onRightClick() {
                    connectionDialog?.dialog?.dismiss()
                    returnedFromSettings = true
                    // On Android Q and later the connectivity panel opens for result 5251; older
                    // versions open data roaming settings. In both cases the restart happens in
                    // onResume through returnedFromSettings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startActivityForResult(
                            Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY),
                            5251
                        )
                    } else {
                        startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                    }
                }
            }
        )
        // Not cancelable, so the user must pick retry or settings.
        connectionDialog?.isCancelable = false
        connectionDialog?.show(supportFragmentManager, PermissionRequiredDialog::class.java.simpleName)
    }

    override fun showUpdateDialog() {
        if (!isFragmentInactive(updateDialog)) {
            return
        }

        updateDialog = ConfirmationDialog(
            getString(R.string.error_update_app_version),
            getString(R.string.button_ok),
            getString(R.string.button_cancel),
            object : ConfirmationDialog.ConfirmationListener {
                // Accepting only dismisses the dialog and closes the splash.
                override fun onAccept() {
                    updateDialog?.dismiss()
                    finish()
                }

                override fun onReject() {
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    // Prefer opening the page directly in the Play Store app
                    val playStoreInfo: ResolveInfo? = resolveActivities(this@SplashActivity, intent)
                        .firstOrNull { it.activityInfo.packageName == "com.android.vending" }
                    if (playStoreInfo != null) {
                        val activityInfo: ActivityInfo = playStoreInfo.activityInfo
                        intent.component = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                    } else {
                        intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    }
                    startActivity(intent)
                    updateDialog?.dismiss()
                }
            }
        )
        // Not cancelable, so the user must pick one of the two buttons.
        updateDialog?.isCancelable = false
        updateDialog?.show(supportFragmentManager, ConfirmationDialog::class.java.simpleName)
    }

    val viewCache = mutableMapOf<Int, View?>()

    /**
     * Only non-null lookups are cached, so a missing id is looked up again with findViewById on
     * every call.
     */
    fun findViewCached(@IdRes id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null) return cachedView
        val view = findViewById<View?>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Returning from the connectivity panel only logs and reports; the retry itself comes
            // from onResume.
            5251 -> {
                val message = "Splash is not configured for video showing"
                val reporter = FirebaseCrashlytics.getInstance()
                timber.log.Timber.e(message)
                reporter.log(message)
                reporter.recordException(IllegalArgumentException(message))
            }

            5252 -> {
                // The flag is set whatever the resultCode, so the welcome screen is not shown
                // again on later launches.
                prefs.putBoolean("INITIAL_WAS_SHOWN", true)
                val intent = presenter.createNextScreenIntent()
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Clears the timeout, sends the user to the home screen in a new task and closes the
        // splash, so back never reveals a half-initialized screen.
        handler.removeCallbacksAndMessages(null)
        val i = Intent(Intent.ACTION_MAIN)
        i.addCategory(Intent.CATEGORY_HOME)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
        finish()
    }

    override fun onDestroy() {
        // Dismissing with state loss allowed avoids a failure if state was already saved, and
        // clearing the handler keeps the timeout from firing on a destroyed activity.
        connectionDialog?.dismissAllowingStateLoss()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
