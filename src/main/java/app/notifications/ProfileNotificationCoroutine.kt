/*
 * Applies balance extras from a push: it reloads the profile, saves the "PERSONAL_ACCOUNT" payment
 * type with the new balance, and writes bonus, balance and currency into the profile before
 * restoreCart. Any exception, such as org.json's JSONException for a missing key, clears the
 * shared flagExtrasSettedRight. The notification is shown on the main thread only while that flag
 * is true, and nothing here sets it back to true.
 */
package app.notifications

import app.model.PaymentType
import com.calrinor.client.R
import com.calrinor.client.services.FirebaseListenerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.profile.api.findAddressById
import app.profile.api.loadAddresses
import app.profile.api.saveItem
import app.client.repository.loadRoutes

suspend fun FirebaseListenerService.profileNotification(extras: JSONObject, data: Map<String, String?>): Unit {
    try {
        val profile = apiClient.loadAddresses()
        val cityPayment = syncManager.loadRoutes(profile.cityId).find {
            it.type == "PERSONAL_ACCOUNT"
        }
        val bonusValue = extras.getString("bonus_balance")
        // Without a stored entry, a zero-balance one is built whose sort comes from the city's
        // route of that type, or 0 when none is found.
        val loadedValue = apiClient.findAddressById("PERSONAL_ACCOUNT") ?: PaymentType("PERSONAL_ACCOUNT", "", "0.00", "", cityPayment?.sort ?: 0)
        val paymentType = PaymentType.withBalance(loadedValue, extras.getString("balance"))
        apiClient.saveItem(paymentType)
        // An empty bonus string is stored as "0.00".
        if (bonusValue.isEmpty()) {
            profile.bonusValue = "0.00"
        } else {
            profile.bonusValue = bonusValue
        }
        profile.balanceValue = extras.getString("balance")
        profile.balanceCurrency = extras.getString("currency")
        apiClient.restoreCart(profile)
    } catch (exception: java.lang.Exception) {
        flagExtrasSettedRight = false
    }
    if (flagExtrasSettedRight) {
        withContext(Dispatchers.Main) {
            showNotification(
                getString(R.string.app_name),
                data["body"],
                intent?.getStringExtra("status"),
            )
        }
    }
}
