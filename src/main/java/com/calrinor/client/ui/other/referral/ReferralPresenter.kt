/*
 * Moxy presenter for the referral screen. When the first view attaches, it reads the stored
 * referral for the profile's city and passes it to the view. It then starts registration and
 * download-link requests whose callbacks receive this presenter. The profile comes lazily from
 * profileRepository.getCart().
 */
package com.calrinor.client.ui.other.referral

import android.content.Context
import app.client.repository.ClientRepository
import app.mapping.ReferralMapper
import app.model.Profile
import app.model3.Referral
import app.profile.api.ClientApi
import app.referral.PromoView
import app.referral.ReferralLinksCallback
import app.referral.ReferralListCallback
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ReferralPresenter(
    @JvmField val context: Context
    , @JvmField val tenantRepository: ClientRepository
    , val profileRepository: ClientApi
    , @JvmField val referralMapper: ReferralMapper
) : MvpPresenter<PromoView>() {

    @JvmField var referralInfo: Referral? = null

    var promo: String = ""

    /**
     * The lazy delegate calls getCart once, on the first getProfile. Every later call, including
     * those from the activity, reuses that profile.
     */
    val profileLazy = lazy { profileRepository.getCart() }
    fun getProfile(): Profile = profileLazy.value

    override fun onFirstViewAttach() {
        // The referral is read before initVars, so the view gets it before either network request
        // is issued.
        referralInfo = tenantRepository.getReferral(getProfile().cityId)
        viewState.initVars(getProfile(), referralInfo)
        tenantRepository.requestRegistration(getProfile(), ReferralListCallback(this))
        tenantRepository.requestDownloadLinks(getProfile(), ReferralLinksCallback(this))
    }

}
