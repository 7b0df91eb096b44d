/*
 * Verifies an SMS password and, when the server accepts it, fills the shared profile and moves
 * login forward. It reads the profile, repositories, dispatchers and context from the presenter
 * and writes its results back into them. A parameter map is built, passed through the login
 * repository's buildHeaders, and sent through safeApiCall, which returns a Result. On acceptance
 * the profile, personal-account payment type and bonus fields are updated, the cart restore and
 * address step are launched in the presenter scope, and onPrepareFinish runs on the UI dispatcher.
 * Every other outcome shows a Warning screen state.
 */
package app.login.code

import app.analytics.AnalyticsLogger
import app.analytics2.ClientAuthEvent
import app.model.PaymentType
import app.repository.SendPasswordFromSms
import app.response.Result
import com.calrinor.client.ui.login.code.LoginCodePresenter
import java.util.Date
import java.util.TreeMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope
import ui.state2.ScreenState
import errors.ErrorMapper
import app.profile.api.findAddressById
import app.profile.api.saveItem
import app.client.repository.loadRoutes

class SendPasswordCoroutine(
    private val presenter: LoginCodePresenter,
    private val password: String
) {

    suspend fun run() {
        val profile = presenter.profile
        val loginRepository = presenter.loginRepository
        // Epoch milliseconds as text; the same value goes into the signed map and to
        // SendPasswordFromSms, so both carry one timestamp.
        val currentTime = Date().time.toString()
        val uuid = loginRepository.preferencesHelper.getString("android_uuid")
        val deviceToken = loginRepository.preferencesHelper.getString("device_token")
        // A TreeMap iterates in key order whatever the insertion order, so buildHeaders receives
        // the entries sorted by key.
        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["device_token"] = deviceToken
        params["password"] = password
        params["phone"] = profile.phone
        params["referral_code"] = ""
        params["service_push"] = "Google"
        params["uuid"] = uuid
        val signedParams = loginRepository.buildHeaders(loginRepository.context, profile, params, "2.2.12")
        // safeApiCall runs the request on the repository dispatcher and wraps the outcome as
        // Success, Warning or Error.
        val response = loginRepository.safeApiCall(loginRepository.dispatcher) {
            SendPasswordFromSms(loginRepository, signedParams, profile, currentTime, deviceToken, password, "Google", uuid).invoke()
        }
        when (response) {
            is Result.Success -> {
                val info = response.data
                val acceptResult = info.result
                // Code 18 is tested before acceptResult, so a referral error shows its warning
                // even if a result object is present.
                if (info.code == 18) {
                    val errorText = presenter.context.getString(ErrorMapper.getErrorResId("REFERRAL_CODE_ERROR"))
                    presenter.showScreenState(ScreenState.Warning(errorText))
                } else {
                    // Only acceptResult 1 logs in; a null result or any other value falls to the
                    // else branch below.
                    if (acceptResult?.acceptResult == 1) {
                        acceptResult.clientProfile?.let {
                            val tempProfile = presenter.acceptedProfileToProfileMapper.map(it)
                            profile.apply {
                                name = tempProfile.name
                                birth = tempProfile.birth
                                email = tempProfile.email
                                photo = tempProfile.photo
                                surname = tempProfile.surname
                                clientId = tempProfile.clientId
                            }
                            it.personalBalance?.also { item ->
                                val routes = presenter.tenantRepository.loadRoutes(profile.cityId)
                                // Takes the sort of the first PERSONAL_ACCOUNT route, or 666 when
                                // there is none; used only if a new payment type is created.
                                var paymentSort: Int = routes.firstOrNull { it.type == "PERSONAL_ACCOUNT" }?.sort ?: 666
                                val balanceValue = item.personalBalanceValue?.toString() ?: "0.00"
                                profile.balanceValue = balanceValue
                                profile.balanceCurrency = item.personalBalanceCurrency ?: ""
                                // Reuses a stored PERSONAL_ACCOUNT entry if found, otherwise
                                // builds one with the route sort, then saves it with the new
                                // balance.
                                val paymentType = presenter.profileRepository.findAddressById("PERSONAL_ACCOUNT")
                                    ?: PaymentType("PERSONAL_ACCOUNT", "", "0.00", "", paymentSort)
                                presenter.profileRepository.saveItem(PaymentType.withBalance(paymentType, balanceValue))
                            }
                            // A missing bonus system resets bonusId to 0; only the first
                            // personalBonus entry sets bonusValue, e.g. 5 becomes "5.0".
                            profile.bonusId = acceptResult.bonusSystem?.id ?: 0
                            it.personalBonus.getOrNull(0)?.bonusValue?.also {
                                profile.bonusValue = it.toDouble().toString()
                            }
                        }
                        // Set even when clientProfile is null, so login completes with only the
                        // local profile fields.
                        profile.authorized = true
                        profile.paymentBonus = 0

                        // Launched and not awaited, so onPrepareFinish can run before restoreCart
                        // has finished.
                        presenter.presenterScope.launch(presenter.ioDispatcher) {
                            presenter.profile = profile
                            presenter.profileRepository.restoreCart(profile)
                        }

                        AnalyticsLogger.logEvent(presenter.context, ClientAuthEvent(mapOf("phone" to profile.phone)))

                        // A city id other than "0" starts address selection in the background;
                        // with "0", profile checking is switched on.
                        if (profile.cityId != "0") {
                            presenter.presenterScope.launch(presenter.ioDispatcher) {
                                AddressShopSelectionView(presenter).run()
                            }
                        } else {
                            presenter.profileCheckEnabled = true
                        }
                        withContext(presenter.uiDispatcher) {
                            presenter.onPrepareFinish()
                        }

                    } else {
                        presenter.profileCheckEnabled = false
                        // Result 0 maps to SMS_CODE_INVALID; any other value, or a null result,
                        // uses the server's info key.
                        val messageResourceId = if (acceptResult?.acceptResult == 0) {
                            ErrorMapper.getErrorResId("SMS_CODE_INVALID")
                        } else {
                            ErrorMapper.getErrorResId(info.info)
                        }
                        val message = presenter.context.getString(messageResourceId)
                        presenter.showScreenState(ScreenState.Warning(message))
                    }
                }
            }
            is Result.Warning -> {
                val errorText = presenter.context.getString(ErrorMapper.getErrorResId(response.info))
                presenter.showScreenState(ScreenState.Warning( errorText))
            }
            is Result.Error -> {
                // Only the Error branch logs before mapping the throwable to a message.
                ErrorMapper.logError(response.throwable)
                val errorText = presenter.context.getString(ErrorMapper.getErrorResId(response.throwable))
                presenter.showScreenState(ScreenState.Warning(errorText))
            }
        }
    }

}
