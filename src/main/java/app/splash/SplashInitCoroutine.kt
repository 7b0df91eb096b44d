/*
 * Runs the splash startup sequence. It ensures a stored device UUID exists, then loads the cached
 * profile or fetches one. It fills in the profile's authorization flag and credentials, then
 * either restores the cart right away or, for authorized users, first refreshes details from the
 * server. When no profile is obtained, it returns before resetting order state or calling
 * startRequests.
 */
package app.splash

import app.analytics.AnalyticsLogger
import app.profile.api.*
import app.response.Result
import com.calrinor.client.R
import com.calrinor.client.ui.splash.SplashPresenter
import java.util.UUID

internal suspend fun SplashPresenter.initSplash() {
    // The "is_uuid_saved" flag, rather than the UUID key, guards generation, so a UUID is written
    // only while that flag is absent.
    if (!preferencesHelper.contains("is_uuid_saved")) {
        preferencesHelper.putString(
            "android_uuid",
            UUID.randomUUID().toString()
        )
        preferencesHelper.putBoolean("is_uuid_saved", true)
    }
    // fetchCards(true) is consulted only when loadProfile returns null.
    profile = profileRepository.loadProfile()
        ?: profileRepository.fetchCards(true)
    val request = profile ?: return
    if (!profileRepository.isLoggedIn()) {
        profileRepository.clearCache()
    }
    orderRepository.resetOrderState()
    // An empty phone forces the unauthorized branch below, whatever the stored flag says.
    if (request.phone.isEmpty()) request.authorized = false
    request.revision = R.style.AppThemeDef
    // Fall back to the built-in tenant credentials when any is missing
    if (request.apiKey.isEmpty() ||
        request.appId.isEmpty() ||
        request.tenantId.isEmpty()
    ) {
        request.apiKey = "YOUR_API_KEY"
        request.appId = "YOUR_APP_ID"
        request.tenantId = "YOUR_TENANT_ID"
    }
    if (!request.authorized) {
        profileRepository.restoreCart(request)
        startRequests()
        return
    }
    // On Result.Error, or a success with no clientProfile, the cached fields stay as they are and
    // the cart is not restored, though startRequests still runs.
    when (val result = profileRepository.fetchProfileDetails(request)) {
        is Result.Success -> {
            result.data.result?.clientProfile?.let { profile ->
                request.apply {
                    name = profile.name ?: ""
                    surname = profile.surname ?: ""
                    birth = profile.birth ?: ""
                    photo = profile.photo ?: ""
                    nickname = profile.passport ?: ""
                    address = profile.gender?.uppercase() ?: ""
                    // A null company list becomes empty, so getOrNull(0) yields null and both
                    // company-derived fields become "".
                    val companies = profile.clientCompanies ?: emptyList()
                    middleName = companies.getOrNull(0)
                        ?.companyId ?: ""
                    gender = companies.getOrNull(0)
                        ?.companyName ?: ""
                    secondaryPhone = ""
                    inn = ""
                }
                AnalyticsLogger.logProfile(context, request)
                profileRepository.restoreCart(request)
            }
        }
        is Result.Error -> { }
    }
    startRequests()
}
