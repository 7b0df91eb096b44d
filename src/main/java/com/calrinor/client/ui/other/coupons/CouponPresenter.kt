/*
 * Loads the user's active promo codes for the promo screen. It shows a loading state, then fetches
 * the codes for the profile on the IO dispatcher and maps them to view items. It then switches to
 * the UI dispatcher to push one of three outcomes to the view: the list with a success state, a
 * warning message, or an error message. The dispatchers are constructor parameters, so callers can
 * pass others in.
 */
package com.calrinor.client.ui.other.coupons

import android.content.Context
import app.profile.api.ClientApi
import crash.CrashReporter
import errors.ErrorUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapper.PromoCodeMapper
import moxy.MvpPresenter
import moxy.presenterScope
import app.response.Result
import app.promo.PromoView
import ui.state2.ScreenState
import app.profile.api.fetchPromoCode

class CouponPresenter(private val context: Context,
                      private val profileRepository: ClientApi,
                      private val promoCodeResultToCouponMapper: PromoCodeMapper,
                      private val IO: CoroutineDispatcher = Dispatchers.IO,
                      private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<PromoView>() {
    /**
     * The repository is called once, on first access. Its first read inside activePromoRequest
     * happens on the IO dispatcher, and later requests reuse the same profile.
     */
    val profile by lazy { profileRepository.getProfile() }

    fun activePromoRequest() {
        // The loading state is set on the calling thread before the coroutine starts, so the
        // loading indicator appears before any network work begins.
        viewState.showScreenState(ScreenState.Loading.INSTANCE)

        // The coroutine runs in presenterScope, so its lifetime is tied to the presenter's.
        presenterScope.launch(IO) {
            when (val response = profileRepository.fetchPromoCode(profile)) {
                is Result.Success -> {
                    // Mapping stays on the IO dispatcher; only the view calls below move to UI.
                    val promos = promoCodeResultToCouponMapper.mapList(response.data.result)

                    withContext(UI) {
                        viewState.showActivePromo(promos)
                        viewState.showScreenState(ScreenState.Success())
                    }
                }

                is Result.Warning -> {
                    withContext(UI) {
                        viewState.showScreenState(
                            ScreenState.Warning(
                                context.getString(ErrorUtils.errorUserDescription(response.info))
                            )
                        )
                    }
                }

                is Result.Error -> {
                    withContext(UI) {
                        // Only errors are sent to the crash reporter, before the error state is
                        // shown; warnings are shown without reporting.
                        CrashReporter.getInstance().report(response.throwable)

                        viewState.showScreenState(
                            ScreenState.Error(
                                context.getString(
                                    ErrorUtils.errorUserDescription(response.throwable)
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
