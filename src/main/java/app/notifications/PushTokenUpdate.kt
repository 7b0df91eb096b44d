/*
 * Sends a new push token to the server for the current profile, as a suspend extension on
 * FirebaseListenerService that uses its apiClient, syncManager and preferencesHelper. It loads the
 * profile and settles on a city id. It then calls sendOrderRequest with the token, the stored
 * device UUID and a device name built from manufacturer and model.
 */
package app.notifications

import app.response.Result
import com.calrinor.client.services.FirebaseListenerService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.client.repository.sendOrderRequest
import app.profile.api.loadProfile

suspend fun FirebaseListenerService.pushTokenUpdate(
    token: String
) {
    val profile = apiClient.loadProfile()

    if (profile == null) {
        // The exception is only recorded, never thrown.
        NullPointerException("Can't update token. Profile is null").also { it.printStackTrace() }.also { FirebaseCrashlytics.getInstance().recordException(it) }
        return
    }

    val cityId =
        if (profile.cityId == "0" || profile.cityId.isEmpty()) {
            // A city id of "0" or empty falls back to the first route's id. With no routes, the
            // profile value is kept and rejected below.
            syncManager.getAllRoutes().getOrNull(0)?.cityId ?: profile.cityId
        } else {
            profile.cityId
        }

    if (cityId == "0" || cityId.isEmpty()) {
        NullPointerException("Can't send token with empty cityId").also { it.printStackTrace() }.also { FirebaseCrashlytics.getInstance().recordException(it) }
        return
    }

    val deviceUuid = preferencesHelper.getString("android_uuid")
    val deviceName = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
    val result = syncManager.sendOrderRequest(profile, cityId, deviceName, token, deviceUuid)
    // Only Success sets the is_token_send_to_server flag. Warnings and errors leave it unchanged.
    when (result) {
        is Result.Success -> preferencesHelper.putBoolean("is_token_send_to_server", true)
        is Result.Warning -> {
            FirebaseCrashlytics.getInstance().log(result.info)
        }
        is Result.Error -> {
            result.throwable.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(result.throwable)
        }
    }
}
