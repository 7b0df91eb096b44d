/*
 * Handles the outcome of a checkout API call for the presenter. A start reports loading, an error
 * reports a warning built from the parsed throwable, and a success reports success at once. On
 * success it also starts background work that reloads profile data and looks for the city's "CARD"
 * payment route. If it has card strings and that route, it saves them as card payments, points the
 * profile at the first card and sends the update. Otherwise it falls back to a placeholder payment
 * or a refreshed payment list on the main thread.
 */
package app.shop.checkout

import app.response.ApiCallback
import errors.ErrorMapper as ErrorParser
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter
import app.model.PaymentType
import app.model3.CityPayment
import app.client.repository.loadRoutes
import app.profile.api.fetchProfile
import app.profile.api.loadItems
import app.profile.api.saveAddresses
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope
import ui.state2.ScreenState

class CheckoutResultListener(
    private val presenter: ShopCheckoutPresenter
) : ApiCallback {
    override fun onMessage(title: String?, message: String?) {
    }

    override fun onError(throwable: Throwable) {
        presenter.viewState.showScreenState(
            ScreenState.Warning(presenter.getStringOrArgs(ErrorParser.parse(throwable), null))
        )
    }

    override fun onFinished() {
    }

    /**
     * Runs when the call is subscribed, so loading shows until a success or error callback
     * replaces it.
     */
    override fun onStateChanged(disposable: Disposable) {
        presenter.viewState.showScreenState(ScreenState.Loading.INSTANCE)
    }

    override fun onSuccess(list: List<Any?>) {
        presenter.viewState.enableBindCheckingProcess(false)
        // launch returns at once, so the success state and any pending createOrder below happen
        // before the card list has been processed.
        presenter.presenterScope.launch(Dispatchers.IO) {
            loadCardList(list)
        }
        presenter.viewState.showScreenState(ScreenState.Success())
        // The flag is cleared before createOrder, so a later success callback does not create the
        // order again.
        if (presenter.pendingFlag) {
            presenter.pendingFlag = false
            presenter.viewState.createOrder()
        }
    }

    override fun onEmpty() {
    }

    override fun onCompleted() {
    }

    override fun onTextLoaded(text: String?) {
    }

    override fun onFlagLoaded(value: Boolean) {
    }

    override fun onCountLoaded(count: Int) {
    }

    private suspend fun loadCardList(list: List<Any?>) {
        presenter.api.fetchProfile()

        // Only a list made up entirely of strings is taken as card numbers
        @Suppress("UNCHECKED_CAST")
        var cardList: List<String> = (if (list.all { it is String }) list as List<String> else null)
            ?: emptyList()

        val itemList = presenter.api.loadItems()

        val paymentList: List<CityPayment> =
            presenter.clientRepository.loadRoutes(presenter.profile.cityId)
        val payment: CityPayment? = paymentList.find {
            it.type == "CARD"
        }

        // With no cards or no "CARD" route, an empty item list selects an "INDEFINED" payment with
        // amount "0.00" and sort 0; otherwise only the list is refreshed.
        if (cardList.isEmpty() || payment == null) {
            withContext(Dispatchers.Main) {
                if (itemList.isEmpty()) {
                    presenter.selectPayment(
                        PaymentType("INDEFINED", "", "0.00", "", 0)
                    )
                } else {
                    presenter.refreshPaymentList()
                }
            }
            return
        }

        presenter.api.saveAddresses(cardList.map {
            // Every saved card takes the sort value of the first "CARD" route found for the city.
            PaymentType("CARD", it, "0.00", "", payment.sort)
        })

        presenter.run {
            val profile = this.profile
            profile.run {
                this.company = ""
                // cardList cannot be empty here, because the empty case returned above.
                this.pan = cardList[0]
                paymentType = "CARD"
            }
            api.sendPaymentUpdate(
                profile.id,
                "CARD",
                profile.pan,
                profile.company
            )
        }

        // The list refresh touches the view, so it is switched back to the main dispatcher after
        // the IO work.
        withContext(Dispatchers.Main) {
            presenter.refreshPaymentList()
        }
    }
}
