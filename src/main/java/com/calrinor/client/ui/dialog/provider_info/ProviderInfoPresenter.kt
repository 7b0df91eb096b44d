/*
 * Shows one provider when the view first attaches by looking up providerId in shopRepository and
 * passing the result to showProvider.
 */
package com.calrinor.client.ui.dialog.provider_info

import android.content.Context
import app.profile.api.ClientApi
import moxy.MvpPresenter
import app.ui.providerinfo.ProviderView
import app.repository.ShopRepository

class ProviderInfoPresenter(
		context: Context,
		profileRepository: ClientApi,
		shopRepository: ShopRepository,
		providerId: String
) : MvpPresenter<ProviderView>() {

	private val profileRepository = profileRepository
	val shopRepository = shopRepository
	val providerId = providerId

	override fun onFirstViewAttach() {
		profileRepository.getCart()
		val provider = shopRepository.getProvider(providerId)

		// Throws if getProvider returned null for providerId.
		viewState.showProvider(provider!!)
	}
}
