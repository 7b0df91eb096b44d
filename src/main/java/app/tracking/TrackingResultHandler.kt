/*
 * Handles the items-loaded callback for tracking: the loaded strings become CARD payment entries,
 * the presenter's shared profile is updated, and the view is then shown a success state. The work
 * runs in the presenter's scope on its IO dispatcher and changes presenter.profile in place. It
 * switches to the UI dispatcher only for the final screen state.
 */
package app.tracking

import app.model.PaymentType
import app.response.ApiCallback
import com.calrinor.client.ui.tracking.TrackingPresenter
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope
import ui.state2.ScreenState
import app.profile.api.fetchProfile
import app.profile.api.loadItems
import app.profile.api.saveAddresses
import app.client.repository.loadRoutes

class TrackingResultHandler(private val presenter: TrackingPresenter) : ApiCallback {
    override fun onItemsLoaded(list: List<Any>) {
        // Read before any change, so applyProfile at the end gets the payment type that was set
        // before it was overwritten with "CARD".
        val paymentType = presenter.profile.paymentType
        presenter.viewState.enableBindCheckingProcess(false)
        presenter.presenterScope.launch(presenter.ioDispatcher) {
            presenter.profileRepository.fetchProfile()
            // The loaded items must all be strings; anything else is treated as a failure
            @Suppress("UNCHECKED_CAST")
            val addresses = (if (list.all { it is String }) list as List<String> else null)!!
            // Only the first route with type "CARD" is used, and its sort value goes on every
            // saved entry.
            val type = presenter.tenantRepository.loadRoutes(presenter.profile.cityId).firstOrNull { it.type == "CARD" }
            // With no addresses or no CARD route, the profile is applied again with its current
            // payment type.
            if (addresses.isEmpty() || type == null) {
                presenter.applyProfile(presenter.profile, presenter.profile.paymentType)
            } else {
                presenter.profileRepository.saveAddresses(addresses.map { item ->
                    PaymentType("CARD", item, "0.00", "", type.sort)
                })
                presenter.profile.company = ""
                // The first address becomes the pan, so ["a","b"] saves two entries but sets pan
                // to "a".
                presenter.profile.pan = addresses.first()
                presenter.profile.paymentType = "CARD"
                presenter.profileRepository.createAddress(presenter.profile.profileId, "CARD", presenter.profile.pan, presenter.profile.company)
                presenter.applyProfile(presenter.profile, paymentType)
            }
            // Without any stored items the payment type falls back to undefined
            if (presenter.profileRepository.loadItems().isEmpty()) {
                presenter.profile.paymentType = "INDEFINED"
                presenter.profileRepository.createAddress(presenter.profile.profileId, presenter.profile.paymentType, presenter.profile.pan, presenter.profile.company)
            }
            // The view state is changed only on the UI dispatcher.
            withContext(presenter.uiDispatcher) {
                presenter.viewState.showScreenState(ScreenState.Success())
            }
        }
    }

    /**
     * This callback and the ones below it take no action.
     */
    override fun onError(title: String?, message: String?) {}

    override fun onFailure(throwable: Throwable) {}

    override fun onStart() {}

    override fun onComplete() {}

    override fun onSubscribe(disposable: Disposable) {}

    override fun onEmpty() {}

    override fun onMessage(message: String?) {}

    override fun onLoading(loading: Boolean) {}

    override fun onErrorCode(code: Int) {}
}
