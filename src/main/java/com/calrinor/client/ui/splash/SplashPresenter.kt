/*
 * Runs the splash screen's startup. startRequests works on the IO dispatcher: it clears local shop
 * data, fetches the tenant cities and then the settings, and sets citiesLoaded and settingsLoaded
 * on success. After each success it switches to the UI dispatcher and calls proceedIfReady, which
 * sends the push token once the cities are in and asks the view to move on only when both flags
 * are true. createNextScreenIntent then picks the login, profile-completion or main screen from
 * the profile and stored flags. profile must be assigned before startRequests or
 * createNextScreenIntent runs.
 */
package com.calrinor.client.ui.splash

import app.profile.api.*
import android.content.Context
import android.content.Intent
import android.os.Build
import app.store.DefaultCarrier
import app.mapping.SettingsSaver
import com.calrinor.client.R
import com.calrinor.client.data.network.response.tenant.CityListItem
import com.calrinor.client.ui.login.LoginActivity
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.profile.ProfileActivity
import app.media2.NetworkUtils
import crash.CrashReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model3.City
import app.model.PaymentType
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.order5.OrderRepository
import app.common.PrefsStore
import app.response.Result
import eventloop.g0_2
import app.repository.ShopRepository
import app.splash.SplashView
import app.splash.initSplash
import app.client.repository.*
import java.util.concurrent.CancellationException

class SplashPresenter(
    val context: Context,
    private val shopRepository: ShopRepository,
    val orderRepository: OrderRepository,
    private val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    @JvmField val preferencesHelper: PrefsStore,
    private val tenantCityToCityMapper: DefaultCarrier,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<SplashView>() {
    /**
     * Required state: startRequests throws NullPointerException and createNextScreenIntent fails
     * on !! while it is null, and updatePushToken quietly does nothing.
     */
    var profile: Profile? = null
    @JvmField var isInitialized: Boolean = false
    /**
     * Holds the result of validateRoutes after a successful city fetch, and gates both the token
     * upload and navigation.
     */
    @JvmField var citiesLoaded: Boolean = false

    /**
     * Becomes true only after fetchSettings succeeds, even when the response carries no settings.
     */
    private var settingsLoaded: Boolean = false
    /**
     * Set before the upload coroutine starts and never cleared here, so a second call in the same
     * presenter returns early.
     */
    private var tokenSending: Boolean = false

    /**
     * Loads the saved addresses and fetches balances for them, and only on success passes the
     * balance into fetchCartItems with the given cities; warnings are logged, errors recorded, and
     * nothing is rethrown.
     */
    suspend fun loadBalances(cityInfoList: List<City>) {
        val profileAddresses = profileRepository.loadAddresses()
        val result = profileRepository.fetchBalances(profileAddresses, null)
        when (result) {
            is Result.Success -> {
                val balance = result.data
                profileRepository.fetchCartItems(
                    profileAddresses,
                    cityInfoList,
                    emptyList(),
                    balance, null
                )
            }
            is Result.Warning -> {
                CrashReporter.instance().log(result.info)
            }
            is Result.Error -> {
                result.throwable.printStackTrace()
                CrashReporter.instance().recordException(result.throwable)
            }
        }
    }

    /**
     * Called after each request succeeds, so navigation happens on the later of the two: if cities
     * arrive first it returns false, and after settings it calls nextActivity and returns true.
     */
    fun proceedIfReady(): Boolean {
        if (preferencesHelper.getFlag("is_token_received") && citiesLoaded) {
            // This can run on both calls; the guards in updatePushToken keep the token from being
            // sent twice.
            updatePushToken(preferencesHelper.getString("device_token"))
        }

        if (settingsLoaded && citiesLoaded) {
            viewState.nextActivity()
        }

        return settingsLoaded && citiesLoaded
    }

    /**
     * Checks run in a fixed order: the login wall, then the required-profile check, then the
     * choice of main screen.
     */
    fun createNextScreenIntent(): Intent {
        val isProfileFiled = profile?.authorized ?: false

        // When unauthorized clients are disabled, a profile that is null or not authorized goes to
        // login with back navigation turned off.
        if (preferencesHelper.getFlag("DISABLE_UNAUTHORIZED_CLIENT") && !isProfileFiled) {
            return Intent(context, LoginActivity::class.java)
                .putExtra("arg_allow_back_action", false)
                .putExtra("arg_no_authorization_profile", false)
        }

        // Drops the first and last characters and splits on commas, so "[name,email]" gives
        // ["name","email"]; entries are not trimmed, so a space after a comma stops that name from
        // matching. An empty string makes substring(1, -1) throw, which gives an empty array.
        val filingProfileFieldsArray: Array<String> = try {
            val requiredFields = preferencesHelper.getString("FILING_PROFILE_FIELDS")
            requiredFields.substring(1, requiredFields.length - 1)
                .split(",").toTypedArray()
        } catch (e: StringIndexOutOfBoundsException) {
            emptyArray()
        }

        val nameFiled = filingProfileFieldsArray.contains("name")
        val lastNameRequired = filingProfileFieldsArray.contains("last_name")
        val emailRequired = filingProfileFieldsArray.contains("email")
        // Needs a non-null profile at this point. An example: with "name" required and
        // profile.name empty, the result is true.
        val emptyProfileFields = profile!!.name.isEmpty() && nameFiled
                || profile!!.surname.isEmpty() && lastNameRequired
                || profile!!.email.isEmpty() && emailRequired

        // The profile screen opens only when the flag is on, the profile is authorized and a
        // required field is empty.
        return if (preferencesHelper.getFlag("REQUIRE_FILING_PROFILE")
            && isProfileFiled && emptyProfileFields
        ) {
            Intent(context, ProfileActivity::class.java)
                .putExtra("arg_is_back_to_main", true)
                .putExtra("arg_filing_required", true)
        } else {
            // "shop" opens the provider screen; any other value, including an absent one, opens
            // the taxi screen.
            if (preferencesHelper.getString("PREF_FIRST_SCREEN") == "shop") {
                Intent(context, MainProviderActivity::class.java)
            } else {
                Intent(context, MainTaxiActivity::class.java)
            }.putExtra("arg_checking_order_status_required", true)
        }
    }

    fun updatePushToken(token: String) {
        val profile = profile ?: return
        // A token that is empty, already sent to the server or already being sent in this start
        // is skipped, so the request goes out at most once per start.
        if (tokenSending || preferencesHelper.getFlag("is_token_send_to_server") ||
            token.isEmpty()
        ) {
            return
        }
        tokenSending = true

        presenterScope.launch(Dispatchers.IO) {
            var cityId = profile.cityId
            // "0" or an empty id counts as no city, so the first stored route's city is used; if
            // no routes exist, the original id is sent.
            if (cityId == "0" || cityId.isEmpty()) {
                val cities = tenantRepository.getAllRoutes()
                if (!cities.isEmpty()) {
                    cityId = cities[0].cityId
                }
            }

            val phoneModel = Build.MANUFACTURER + " " + Build.MODEL
            val androidUUID = preferencesHelper.getString("android_uuid")
            val result = tenantRepository.sendOrderRequest(
                profile, cityId, phoneModel, token, androidUUID
            )

            when (result) {
                is Result.Success -> {
                    // The flag is persisted, so later starts skip the upload as well.
                    preferencesHelper.putFlag("is_token_send_to_server", true)
                }
                is Result.Warning -> {
                    CrashReporter.instance().log(result.info)
                }
                is Result.Error -> {
                    result.throwable.printStackTrace()
                    CrashReporter.instance().recordException(result.throwable)
                }
            }
        }
    }

    /** Runs initSplash (app/splash/SplashInitCoroutine.kt) off the main thread, in presenterScope. */
    fun splashInitCoroutine() {
        presenterScope.launch(IO) { initSplash() }
    }

    fun startRequests() {
        presenterScope.launch(IO) {
            // Offline: the error dialog is shown, and cancelling inside withContext ends the
            // launched coroutine before any request runs.
            if (NetworkUtils.isOnline(context).not()) {
                withContext(UI) {
                    viewState.showErrorDialog(R.string.error_bad_connection)
                    cancel(CancellationException(context.getString(R.string.error_bad_connection)))
                }
            }

            val profile = profile ?: throw NullPointerException("Profile must be initialized")

            // Local cart, address, product and provider data are wiped before the new tenant data
            // is fetched.
            shopRepository.clearCart()
            shopRepository.clearAddressCache()
            shopRepository.clearCache()
            shopRepository.shopDao.clearProviders()
            shopRepository.shopDao.vacuum()
            shopRepository.shopDao.rebuildIndex()
            shopRepository.clearProductCache()
            shopRepository.shopDao.commit()
            shopRepository.shopDao.beginTransaction()

            val cityResult = tenantRepository.fetchTenantCity(profile)
            when (cityResult) {
                is Result.Success -> {
                    // The list is mapped only if every item is a CityListItem; otherwise an empty
                    // list is mapped.
                    val cityListUninitialized = tenantCityToCityMapper.mapList(
                        cityResult.data.result.cityList.takeIf {
                            it.all { it is CityListItem }
                        } ?: emptyList()
                    )

                    tenantRepository.refreshAll()
                    tenantRepository.refreshRoutes()
                    tenantRepository.syncAll()

                    citiesLoaded = tenantRepository.validateRoutes(cityListUninitialized)

                    // Authorized users load balances. Unauthorized users with a city load cart
                    // items without a balance, and users without a city get CASH stored as the
                    // payment type.
                    if (profile.authorized) {
                        loadBalances(cityListUninitialized)
                    } else {
                        if (profile.cityId != "0") {
                            profileRepository.fetchCartItems(profile, cityListUninitialized, emptyList(), null, null)
                        } else {
                            // Store cash as the payment type
                            profileRepository.saveItem(
                                PaymentType("CASH", "", "0.00", "", 0)
                            )
                        }
                    }

                    withContext(UI) {
                        proceedIfReady()
                    }
                }
                is Result.Warning -> {
                    withContext(UI) {
                        if (cityResult.info == "NEED_UPDATE_APP_VERSION") {
                            viewState.showUpdateDialog()
                        } else {
                            viewState.showErrorDialog(g0_2.e0.I(cityResult.info))
                        }
                    }
                }
                is Result.Error -> {
                    withContext(UI) {
                        g0_2.s0(cityResult.throwable)
                        viewState.showErrorDialog(g0_2.e0.J(cityResult.throwable))
                    }
                }
            }

            // Runs whatever the city result was, so settings are fetched even after a city
            // failure.
            val settingsResult = tenantRepository.fetchSettings(profile)
            when (settingsResult) {
                is Result.Success -> {
                    // A null result or settings block skips saving, yet the fetch still counts as
                    // loaded below.
                    settingsResult.data.result?.settings?.let {
                        SettingsSaver(
                            preferencesHelper, profileRepository, tenantRepository
                        ).saveSettings(it)
                    }
                    settingsLoaded = true
                    withContext(UI) {
                        proceedIfReady()
                    }
                }
                is Result.Warning -> {
                    withContext(UI) {
                        if (settingsResult.info == "NEED_UPDATE_APP_VERSION") {
                            viewState.showUpdateDialog()
                        } else {
                            viewState.showErrorDialog(g0_2.e0.I(settingsResult.info))
                        }
                    }
                }
                is Result.Error -> {
                    withContext(UI) {
                        g0_2.s0(settingsResult.throwable)
                        viewState.showErrorDialog(g0_2.e0.J(settingsResult.throwable))
                    }
                }
            }

            // Runs after both requests whatever their outcome.
            profileRepository.updateCartItems(profile)
        }
    }
}
