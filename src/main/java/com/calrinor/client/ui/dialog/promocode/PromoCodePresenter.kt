/*
 * Runs coupon activation for the promo-code view. verifyCoupon shows a loading state, then, inside
 * presenterScope, sends the code with the cart profile through tenantRepository.sendCode. A
 * success passes the response's result number to a PromoCodeCallback built for this presenter and
 * code, falling back to 0 when the data is not a ReferralSystemResponse or its result is null. A
 * warning becomes a Warning screen state with a localized message, and an error goes to the same
 * callback.
 */
package com.calrinor.client.ui.dialog.promocode

import android.content.Context
import app.profile.api.ClientApi
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.ui.promo.PromoView
import app.client.repository.ClientRepository
import app.client.repository.sendCode
import app.response.Result
import app.ui.promo.PromoCodeCallback
import com.calrinor.client.data.network.response.tenant.bonuses.ReferralSystemResponse
import errors.ErrorUtils
import kotlinx.coroutines.launch
import moxy.presenterScope
import ui.state2.ScreenState

class PromoCodePresenter(
    context: Context,
    orderRepository: OrderRepository,
    tenantRepository: ClientRepository,
    profileRepository: ClientApi) : MvpPresenter<PromoView>() {

    val context = context
    val orderRepository = orderRepository
    val tenantRepository = tenantRepository
    private val profileRepository = profileRepository
    /**
     * Read from profileRepository on the first sendCode call only, then reused by later coupons.
     */
    private val profile = lazy { profileRepository.getCart() }

    /**
     * Activates a coupon code; PromoCodeCallback turns the answer into the view's states.
     */
    fun verifyCoupon(code: String) {
        val callback = PromoCodeCallback(this, code)
        viewState.showScreenState(ScreenState.Loading.INSTANCE)
        presenterScope.launch {
            when (val result = tenantRepository.sendCode(profile.value, code)) {
                is Result.Success<*> -> callback.onCodeReceived((result.data as? ReferralSystemResponse)?.result ?: 0)
                is Result.Warning<*> -> viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(result.info))))
                is Result.Error<*> -> callback.onError(result.throwable)
            }
        }
    }

}
