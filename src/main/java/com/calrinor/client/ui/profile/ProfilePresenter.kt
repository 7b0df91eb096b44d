/*
 * Drives the profile screen: it builds the settings menu from the stored profile, preferences and
 * allowed cities, then sends it to the Moxy view state. The profile and selected city are read
 * once, at construction, so buildMenu and getCityList work from that snapshot. Background work
 * runs on the injected IO dispatcher, and the logout sequence switches to the injected UI
 * dispatcher only for its final view call. Companion helpers take the presenter as a parameter,
 * and every menu label goes through resolveString.
 */
package com.calrinor.client.ui.profile

import android.app.Activity
import android.content.Context
import app.client.repository.ClientRepository
import app.common.PrefsStore
import app.constants.AppConstants2
import localization.LocaleHelper
import app.mapper.ProfileMapper
import app.model.Profile
import app.model3.City
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.profile.settings.ProfileItemType
import app.profile.settings.ProfileSettingItem
import app.repository.ShopRepository
import app.response.Result
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.data.network.response.tenant.SettingsResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import list.adapter.ItemFactory
import moxy.MvpPresenter
import profile2.ProfileView
import profile2.clientProfileRequest
import moxy.presenterScope
import kotlinx.coroutines.launch
import app.store.DefaultCarrier
import app.mapping.SettingsSaver as SettingsApplier
import app.profile.api.fetchCards
import app.client.repository.fetchSettings
import app.client.repository.refreshAll
import app.client.repository.refreshRoutes
import app.profile.api.clearSession

class ProfilePresenter(
    val context: Context,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    @JvmField val profileRepository: ClientApi,
    val catalogRepository: ShopRepository,
    private val preferencesHelper: PrefsStore,
    val clientProfileMapper: ProfileMapper,
    val tenantCityToCityMapper: DefaultCarrier,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<ProfileView>() {
    /**
     * Defaults to Dispatchers.IO; it is exposed so outside callers can launch work on the same
     * injected dispatcher that loadProfile uses.
     */
    @JvmField val ioDispatcher: CoroutineDispatcher = IO
    val uiDispatcher: CoroutineDispatcher get() = UI
    
    /**
     * Read once at construction; buildMenu reads email and status from this reference instead of
     * calling getCart again.
     */
    @JvmField var profileData = profileRepository.getCart()
    /**
     * Looked up by the profile's cityId at construction; getCityList flags the matching route, and
     * buildMenu shows its name, or empty text when null.
     */
    var selectedCity: City? = tenantRepository.getRouteByName(profileRepository.getCart().cityId)
    /**
     * Held weakly so the presenter does not keep a destroyed activity alive; when it is null or
     * cleared, string lookups fall back to context.
     */
    var activityRef: WeakReference<out Activity>? = null
    val prefs: PrefsStore get() = preferencesHelper

    fun loadProfile() {
        // Runs clientProfileRequest on the IO dispatcher inside presenterScope, so the work is
        // bound to the presenter's lifetime.
        presenterScope.launch(IO) { clientProfileRequest() }
    }
    
    companion object {
        suspend fun loadSettings(presenter: ProfilePresenter, tenant: Profile) {
            val settingsResponse = presenter.tenantRepository.fetchSettings(tenant)
            // A non-success result is ignored and stored settings stay unchanged; on success the
            // payload is cast to SettingsResponse, so any other data type throws.
            if (settingsResponse is Result.Success) {
                val settings = (settingsResponse.data as SettingsResponse).result?.settings
                // A response with no result or no settings is skipped as well.
                if (settings != null) {
                    SettingsApplier(
                        presenter.preferencesHelper,
                        presenter.profileRepository,
                        presenter.tenantRepository
                    ).saveSettings(settings)
                }
            }
        }
        
        /**
         * Runs the four repository calls in this order on the caller's dispatcher; only the final
         * view notification is moved to the UI dispatcher, after all of them return.
         */
        suspend fun loadProfile(presenter: ProfilePresenter) {
            presenter.profileRepository.fetchCards(false)
            presenter.profileRepository.clearSession()
            presenter.tenantRepository.refreshRoutes()
            presenter.tenantRepository.refreshAll()
            
            withContext(presenter.UI) {
                presenter.viewState.onLogoutDone()
            }
        }
        
        fun resolveString(presenter: ProfilePresenter, id: Int): String {
            // Prefers the live activity so strings come from its resources, and falls back to the
            // constructor's context when no activity is attached or it was collected.
            val activity = presenter.activityRef?.get() ?: presenter.context
            return activity.getString(id)
        }
    }
    
    fun clearProfile() {
        // Resets fields in place on the object returned by getCart, then passes it to getCartSize.
        // Text fields become empty, bonusValue becomes "0.00", clientType becomes "base", the
        // counters become 0 and authorized becomes false.
        val profile = profileRepository.getCart()
        profile.clientId = ""
        profile.name = ""
        profile.surname = ""
        profile.patronymic = ""
        profile.birth = ""
        profile.address = ""
        profile.photo = ""
        profile.email = ""
        profile.phone = ""
        profile.phoneMask = ""
        profile.country = ""
        profile.countryCode = ""
        profile.paymentType = ""
        profile.balanceValue = ""
        profile.balanceCurrency = ""
        profile.bonusValue = "0.00"
        profile.clientType = "base"
        profile.authorized = false
        profile.lastSeen = 2132017170L
        profile.paymentBonus = 0
        profile.bonusType = 0
        profile.loyaltyLevel = 0
        profileRepository.getCartSize(profile)
    }
    
    fun getCityList(): List<City> {
        // Only routes whose city ID appears in the app config's city list are returned below.
        val allowedCities = tenantRepository.getAppConfig().cityList.map { it.cityId }
        val allRoutes = tenantRepository.getRoutes()
        
        // Marks the route matching selectedCity before filtering, so the flag is set on the route
        // object itself and survives when that city is allowed.
        allRoutes.find { it.cityId == selectedCity?.cityId }?.selected = true
        
        // Example: routes for cities 1, 2 and 3 with config cities 2 and 3 return the routes for 2
        // and 3, in route order.
        return allRoutes.filter { allowedCities.contains(it.cityId) }
    }
    
    fun buildMenu(isDebug: Boolean) {
        // Items are appended in display order, and dividers separate the email, navigation,
        // settings and account groups.
        val items = mutableListOf<app.address.CostInfo>()
        
        // The email row and its divider appear only for a non-empty email.
        if (profileData.email.isNotEmpty()) {
            items.add(ProfileSettingItem(
                ProfileItemType.EMAIL,
                profileData.email,
                "", R.drawable.ic_icon_email
            ))
            items.add(ItemFactory.Divider(2))
        }
        
        items.add(ProfileSettingItem(
            ProfileItemType.ORDERS,
            resolveString(this, R.string.menu_my_orders_title),
            "", R.drawable.ic_icon_order
        ))
        items.add(ProfileSettingItem(
            ProfileItemType.ADDRESSES,
            resolveString(this, R.string.menu_my_addresses_title),
            "", R.drawable.ic_icon_addres
        ))
        items.add(ProfileSettingItem(
            ProfileItemType.PAYMENT,
            resolveString(this, R.string.payment_type),
            "", R.drawable.ic_icon_card
        ))
        items.add(ItemFactory.Divider(2))
        
        // Keeps the short language codes that are also in the full language list; the language row
        // appears only when at least two remain.
        val filteredLanguages = AppConstants2.shortLanguages.filter { lang ->
            AppConstants2.languages.contains(lang)
        }
        if (filteredLanguages.size > 1) {
            // Shows the display name of the language code saved under "lang".
            val currentLang = preferencesHelper.getString2("lang")
            val activity = activityRef?.get()
            items.add(ProfileSettingItem(
                ProfileItemType.S_LANGUAGE,
                resolveString(this, R.string.choose_language),
                LocaleHelper.getLanguageName(activity ?: context, currentLang), 0
            ))
        }
        
        val cities = getCityList()
        // The city picker needs both isDebug and at least two allowed cities.
        if (isDebug && cities.size > 1) {
            items.add(ProfileSettingItem(
                ProfileItemType.S_CITY,
                resolveString(this, R.string.choose_city),
                selectedCity?.cityName ?: "", 0
            ))
        }
        
        // Falls back to 1 when status is not in stepKinds. Example: status 2, if found, reads
        // mapProviderNames[1], while an absent status reads index 0. Every stepKinds value must
        // lie between 1 and the size of mapProviderNames, or the lookup throws.
        val currentMapStep = AppConstants2.stepKinds.find { it == profileData.status } ?: 1
        items.add(ProfileSettingItem(
            ProfileItemType.S_MAP,
            resolveString(this, R.string.choose_map),
            resolveString(this, AppConstants.mapProviderNames[currentMapStep - 1]), 0
        ))
        items.add(ItemFactory.Divider(2))
        
        val isInitPhoto = preferencesHelper.getString2("INITIAL_PHOTOS")
        // The about row appears only when the INITIAL_PHOTOS preference holds a non-empty string.
        if (isInitPhoto.isNotEmpty()) {
            items.add(ProfileSettingItem(
                ProfileItemType.ABOUT,
                resolveString(this, R.string.about_application),
                "", R.drawable.about_application
            ))
        }
        
        // Logout is always added, after the optional about row.
        items.add(ProfileSettingItem(
            ProfileItemType.LOGOUT,
            resolveString(this, R.string.logout_profile),
            "", R.drawable.ic_icon_log_out
        ))
        
        // The delete row, when the stored flag enables it, is always last.
        if (preferencesHelper.getFlag("SHOW_DELETE_PROFILE_BUTTON")) {
            items.add(ProfileSettingItem(
                ProfileItemType.DELETE,
                resolveString(this, R.string.delete_profile),
                "", R.drawable.ic_trashcan
            ))
        }
        
        // Sends the whole list in one call through the Moxy view state.
        viewState.showProfileOptions(items)
    }
}
