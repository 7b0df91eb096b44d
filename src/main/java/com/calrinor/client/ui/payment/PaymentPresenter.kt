/*
 * Runs the payment screen: it loads the client's profile, city routes and payment options on the
 * IO dispatcher, then pushes the results to the PaymentView on the UI dispatcher. The mutable
 * profile and cards fields are shared by every flow, which reads and replaces them. Repository
 * requests report back through ApiCallback objects, where onStateChanged shows a loading state and
 * onError shows a warning. Payment-type changes are stored by applyProfile or saveProfile, which
 * both put the profile in the field and pass it to getCartSize. applyProfile also reloads tariffs
 * when corporate balance is the old or new type.
 */
package com.calrinor.client.ui.payment

import android.content.Context

import app.model3.CityPayment
import app.model3.City as Route

import app.client.repository.ClientRepository

import app.common.PrefsStore

import crash.CrashReporter

import errors.ErrorMessageUtils

import app.model.PaymentType
import app.model.Profile

import app.order5.OrderRepository

import app.payment.PaymentView

import app.profile.api.ClientApi

import io.reactivex.disposables.Disposable as CallHandle

import app.response.ApiCallback
import app.response.Result
import app.response.ResponseException

import app.tariff.mapping.TariffMapper

import com.calrinor.client.R

import com.calrinor.client.data.network.response.tenant.tariff.TariffResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.MvpPresenter
import moxy.presenterScope

import ui.state2.ScreenState

import java.util.Date
import app.profile.api.fetchBalances
import app.profile.api.fetchCartItems
import app.profile.api.loadItems
import app.profile.api.saveAddresses
import app.client.repository.loadRoutes
import app.profile.api.clearCards
import app.profile.api.loadAddresses
import app.client.repository.clearTariffOptions
import app.client.repository.clearTariffData

/**
 * IO runs repository work and UI runs view updates; replacing these defaults changes where each of
 * them executes.
 */
class PaymentPresenter(
     private val context: Context,
     private val orderRepository: OrderRepository,
     private val tenantRepository: ClientRepository,
     private val preferencesHelper: PrefsStore,
     @JvmField val profileRepository: ClientApi,
     private val tariffResponseToTariffMapper: TariffMapper,
     private val IO: CoroutineDispatcher = Dispatchers.IO,
     private val UI: CoroutineDispatcher = Dispatchers.Main): MvpPresenter<PaymentView>() {

    /**
     * Replaced by loadInitialData for unauthorized clients, by clientBalanceRequest and by
     * removeCard; requestCardList uses a local list of the same name and leaves this field
     * untouched.
     */
    var cards: List<PaymentType> = emptyList()
    /**
     * A lazy that always yields false, so allowRefillPersonal always receives false.
     */
    private val isLoading = lazy { false }
    /**
     * Cleared to null when the payment redirect request fails.
     */
    var pendingPan: String? = null
    /**
     * Set in onFirstViewAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        profile = profileRepository.cart
    }

    fun loadInitialData() {
        presenterScope.launch(IO) {
            // The freshly loaded profile replaces the one from onFirstViewAttach, so the city
            // match and authorization check below use it.
            profile = profileRepository.loadAddresses()

            val routes: List<Route> = tenantRepository.getRoutes()
            // An empty list is only reported and does not stop the flow: no route matches,
            // payments stays empty and card binding is disallowed.
            if (routes.isEmpty()) {
                val error = IllegalArgumentException("City list is empty on payment initialization")
                error.printStackTrace()
                CrashReporter.getInstance().report(error)
            }

            var currentRoute: Route? = null
            // The first route whose cityId equals the profile's city wins; with no match
            // currentRoute stays null.
            for (i in routes) {
                if (i.cityId == profile.cityId) {
                    currentRoute = i
                    break
                }
            }

            val payments = currentRoute?.payments ?: emptyList<CityPayment>()
            // Card binding is allowed only when the city has exactly one card payment
            val containPaymentTypeAllowBindCard = payments.count { it.type == "CARD" } == 1

            // Button visibility depends only on whether a "CARD" item is found in the repository,
            // independently of the city's payment rules above.
            val showBindBankCardButton = profileRepository.findItemById("CARD")

            withContext(UI) {
                viewState.allowRefillPersonal(isLoading.value)
                viewState.allowCardBinding(containPaymentTypeAllowBindCard)
                viewState.isContainCardPayment(showBindBankCardButton != null)
            }

            // Unauthorized clients get a list built locally from the profile and routes.
            // Authorized ones go through clientBalanceRequest, which is called on UI because it
            // touches viewState before launching its own IO work.
            if (!profile.authorized) {
                cards = profileRepository.fetchCartItems(profile, routes)
                withContext(UI) {
                    viewState.showPaymentList(cards)
                }
            } else {
                withContext(UI) {
                    clientBalanceRequest()
                }
            }
        }
    }

    /**
     * Runs on the caller's thread; it shows the repository's items list and does not update the
     * cards field.
     */
    fun selectPaymentMethod(paymentType: PaymentType?) {
        profile = profileRepository.updateCart(profile, paymentType)
        viewState.showPaymentList(profileRepository.items)
    }

    fun requestCardList() {
        profileRepository.requestCardList(profile, object : ApiCallback {
            override fun onStateChanged(disposable: CallHandle) {
                viewState.showScreenState(ScreenState.Loading.INSTANCE)
            }

            override fun onMessage(title: String?, message: String?) {}

            override fun onError(error: Throwable) {
                viewState.showScreenState(ScreenState.Warning(this@PaymentPresenter.context.getString(ErrorMessageUtils.getErrorDescription(error))))
            }

            override fun onFlagChanged(value: Boolean) {}
            // The old payment type is captured before the profile is mutated so applyProfile can
            // tell whether corporate balance was involved.
            override fun onItemsLoaded(items: List<Any>) {
                val oldType = profile.paymentType
                viewState.enableBindCheckingProcess(false)
                presenterScope.launch(IO) {
                    profileRepository.clearCards()
                    @Suppress("UNCHECKED_CAST")
                    val cards = (if (items.all { it is String }) items else null)!! as List<String>
                    val routes = tenantRepository.loadRoutes(profile.cityId)
                    var paymentType: CityPayment? = null

                    // The first city payment of type "CARD" is used, and its sort value is copied
                    // onto every new card entry.
                    for (route in routes) {
                        if (route.type == "CARD") {
                            paymentType = route
                            break
                        }
                    }

                    // With no cards, or a city that offers no card payment, the profile keeps its
                    // type and is only re-applied.
                    if (cards.isEmpty() || paymentType == null) {
                        applyProfile(profile, profile.paymentType)
                    } else {
                        // Each PAN becomes a card entry with balance "0.00"; for cards ["1234",
                        // "5678"] two entries are saved and "1234" becomes the selected pan.
                        val items = cards.mapTo(mutableListOf()) {
                            PaymentType("CARD", it, "0.00", "", paymentType.sort)
                        }
                        profileRepository.saveAddresses(items)
                        profile.company = ""
                        profile.pan = cards.first()
                        profile.paymentType = "CARD"
                        profileRepository.createAddress(
                            profile.profileId,
                            "CARD",
                            profile.pan,
                            profile.company
                        )
                        // Passing oldType makes applyProfile reload tariffs if the client is
                        // leaving corporate balance.
                        applyProfile(profile, oldType)
                    }

                    // Items are reloaded after the save; an empty result switches the profile to
                    // the "INDEFINED" type, spelled as the code has it.
                    val items = profileRepository.loadItems()

                    if (items.isEmpty()) {
                        profile.paymentType = "INDEFINED"
                        profileRepository.createAddress(
                            profile.profileId,
                            "INDEFINED",
                            profile.pan,
                            profile.company
                        )
                    }

                    withContext(UI) {
                        viewState.showPaymentList(items)
                        viewState.showScreenState(ScreenState.Success())
                    }
                }
            }

            override fun onEmpty() {}
            override fun onCodeReceived(code: Int) {}
            override fun onCancelled() {}
            override fun onErrorMessage(message: String?) {}
            override fun onFinished() {}
        })
    }

    fun loadHtmlDescription() {
        profileRepository.requestBalances(profile, object : ApiCallback {
            override fun onStateChanged(disposable: CallHandle) {
                viewState.showScreenState(ScreenState.Loading.INSTANCE)
            }

            override fun onMessage(title: String?, text: String?) {
                // Only &lt; and &gt; are unescaped. "&lt;b&gt;" becomes "<b>", while other
                // entities stay as they are.
                val parsed = text?.replace("&lt;", "<")?.replace("&gt;", ">")

                // Nothing is shown if either the title or the text is null.
                if (title != null && parsed != null)
                    viewState.showWebScreen(title, parsed)
            }

            override fun onError(error: Throwable) {
                viewState.showScreenState(ScreenState.Warning(this@PaymentPresenter.context.getString(ErrorMessageUtils.getErrorDescription(error))))
            }

            override fun onFlagChanged(value: Boolean) {}
            override fun onEmpty() {}
            override fun onCodeReceived(code: Int) {}
            override fun onCancelled() {}
            override fun onErrorMessage(message: String?) {}
            override fun onFinished() {}
        })
    }

    fun removeCard(pan: String) {
        // The removal result arrives through onFlagChanged, where true means success.
        profileRepository.checkBankCard(profile, pan, object : ApiCallback {
            override fun onStateChanged(disposable: CallHandle) {
                viewState.showScreenState(ScreenState.Loading.INSTANCE)
            }

            override fun onError(error: Throwable) {
                viewState.showScreenState(ScreenState.Warning(this@PaymentPresenter.context.getString(ErrorMessageUtils.getErrorDescription(error))))
            }

            override fun onFlagChanged(value: Boolean) {
                if (value){
                    viewState.showSnackBar(context.getString(R.string.payment_removing_card_success))

                    // The item is removed and the list reread; the filter below still excludes the
                    // removed pan.
                    profileRepository.removeItem(pan)
                    cards = profileRepository.items

                    var hasOldPaymentTypeAfterCardRemoving = false
                    val newPaymentTypes = cards.filter { it.paymentId != pan }
                    for (newPaymentType in newPaymentTypes) {
                        // The current selection survives if a remaining item has the same type
                        // and, for cards, the same pan. Example: with the profile on CARD "1111",
                        // removing "2222" keeps it, but removing "1111" falls through to the first
                        // remaining item.
                        if (profile.paymentType == newPaymentType.paymentType
                            && (profile.paymentType != "CARD" || profile.pan == newPaymentType.paymentId)) {
                            hasOldPaymentTypeAfterCardRemoving = true
                        }
                    }

                    // If no items remain, the profile is left unchanged even when it points at the
                    // removed card.
                    if (!hasOldPaymentTypeAfterCardRemoving && cards.isNotEmpty()) {
                        val paymentType = cards.first()

                        with(profile) {
                            // A card sets pan, corporate balance stores its paymentId as company,
                            // and any other type clears both.
                            when (paymentType.paymentType) {
                                "CARD" -> {
                                    company = ""
                                    this.pan = paymentType.paymentId
                                    this.paymentType = "CARD"
                                }
                                "CORP_BALANCE" -> {
                                    this.pan = ""
                                    company = paymentType.paymentId
                                    this.paymentType = "CORP_BALANCE"
                                }
                                else -> {
                                    this.pan = ""
                                    company = ""
                                    this.paymentType = paymentType.paymentType
                                }
                            }
                        }
                    }

                    // Goes through saveProfile rather than applyProfile, so clientType is not
                    // recomputed and tariffs are not reloaded here.
                    saveProfile(profile)
                    viewState.showPaymentList(cards)
                    clientBalanceRequest()
                } else {
                    viewState.showScreenState(ScreenState.Warning(context.getString(R.string.payment_removing_card_error)))
                }
            }

            override fun onMessage(title: String?, message: String?) {}
            override fun onEmpty() {}
            override fun onCodeReceived(code: Int) {}
            override fun onCancelled() {}
            override fun onErrorMessage(message: String?) {}
            override fun onFinished() {}
        })
    }

    /**
     * Must be called on the main thread, since it updates viewState before launching the IO
     * coroutine.
     */
    fun clientBalanceRequest() {
        if (profile.authorized) {
            viewState.showScreenState(ScreenState.Loading.INSTANCE)

            presenterScope.launch(IO) {
                when (val response = profileRepository.fetchBalances(profile, null)) {
                    is Result.Error -> {
                        withContext(UI) {
                            viewState.showScreenState(ScreenState.Error(context.getString(ErrorMessageUtils.getErrorDescription(response.throwable))))
                            CrashReporter.getInstance().report(response.throwable)
                        }
                    }
                    is Result.Warning -> {
                        withContext(UI) {
                            viewState.showScreenState(ScreenState.Warning(context.getString(ErrorMessageUtils.getErrorDescription(response.info))))
                        }
                    }
                    is Result.Success -> {
                        val routes = tenantRepository.getRoutes()
                        cards = profileRepository.fetchCartItems(profile, routes, emptyList(), response.data)
                        // The profile is reloaded after the list is built, and the authorization
                        // check below uses the reloaded profile.
                        profile = profileRepository.loadAddresses()
                        var hasPersonalBonus = false

                        if (profile.authorized) {
                            val payments = profileRepository.buildRequest(routes, profile.cityId)
                            // A personal bonus counts only when exactly one "BONUS" payment is
                            // configured for the client's city.
                            hasPersonalBonus = payments.count { it.type == "BONUS" } == 1
                        }

                        withContext(UI) {
                            viewState.showPaymentList(cards)
                            // All characters except digits, '-' and '.' are stripped; "1 250.50"
                            // becomes "1250.50", i.e. 1250.5, and an empty result gives 0.0.
                            viewState.showBonusData(hasPersonalBonus, profile.bonusValue.replace("[^\\d-.]".toRegex(), "").let { if (it.isNotEmpty()) it.toDouble() else 0.0 })
                            viewState.showScreenState(ScreenState.Success())
                        }
                    }
                }
            }
        } else {
            viewState.showScreenState(ScreenState.Warning(context.getString(R.string.auth_required)))
        }
    }

    fun requestPaymentRedirect(code: String?){
        // A received code is passed into the Success state. On error only a ResponseException's
        // info is used, and any other throwable gives an empty description.
        profileRepository.changeAddress(profile, code, object : ApiCallback {
            override fun onStateChanged(disposable: CallHandle) {
                viewState.showScreenState(ScreenState.Loading.INSTANCE)
            }

            override fun onMessage(title: String?, message: String?) {}
            override fun onError(error: Throwable) {
                pendingPan = null
                val description = if (error is ResponseException) { error.info } else { "" }
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorMessageUtils.getErrorDescription(description))))
            }

            override fun onFlagChanged(value: Boolean) {}
            override fun onEmpty() {}
            override fun onCodeReceived(code: Int) {
                viewState.showScreenState(ScreenState.Success(code))
            }

            override fun onCancelled() {}
            override fun onErrorMessage(message: String?) {}
            override fun onFinished() {}
        })
    }

    /**
     * The tariff reload runs only when corporate balance is the old or new type. It is
     * asynchronous, so the profile below is stored before the tariffs arrive.
     */
    private fun applyProfile(profile: Profile, oldType: String) {
        if (oldType == "CORP_BALANCE" || profile.paymentType == "CORP_BALANCE") {
            tenantRepository.requestTariffList(profile, object : ApiCallback {
                override fun onError(error: Throwable) {
                    viewState.showScreenState(ScreenState.Warning(context.getString(ErrorMessageUtils.getErrorDescription(error))))
                }

                override fun onItemsLoaded(items: List<Any>) {
                    // Records the reload time in epoch milliseconds under "save_tariff".
                    preferencesHelper.putString("save_tariff", Date().time.toString())
                    presenterScope.launch {
                    // Existing tariffs, options and data are cleared before the new list is saved,
                    // so the stored set matches the latest response.
                    tenantRepository.clearTariffs()
                    tenantRepository.clearTariffOptions()
                    tenantRepository.clearTariffData()

                    @Suppress("UNCHECKED_CAST")
                    val tariffs = (if (items.all { it is TariffResponse }) items else null)!! as List<TariffResponse>
                    // Quantitative tariffs are dropped before saving.
                    val mappedItems = tariffResponseToTariffMapper.mapList(tariffs, android.os.Bundle()).filter {
                        it.tariffType != "TYPE_QUANTITATIVE"
                    }

                    for (i in mappedItems) {
                        tenantRepository.saveTariff(i)
                    }
                    }
                }

                override fun onStateChanged(disposable: CallHandle) {}
                override fun onCodeReceived(code: Int) {}
                override fun onMessage(title: String?, message: String?) {}
                override fun onFlagChanged(value: Boolean) {}
                override fun onEmpty() {}
                override fun onCancelled() {}
                override fun onErrorMessage(message: String?) {}
                override fun onFinished() {}
            })
        }

        // Corporate balance maps to "company"; every other type maps to "base".
        profile.clientType = (if (profile.paymentType == "CORP_BALANCE") "company" else "base")
        this.profile = profile
        profileRepository.getCartSize(profile)
    }

    fun setSavedCardFlag(state: Boolean) {
        // Stores 1 for on and 0 for off. If a last order exists, its comment is set to the bonus
        // value when on and "0" when off.
        profile.paymentBonus = if (state) { 1 } else { 0 }
        val order = orderRepository.lastOrder
        if (order != null)
            orderRepository.setOrderComment(order.id, if (state) { profile.bonusValue } else "0")
        profileRepository.getCartSize(profile)
    }

    private fun saveProfile(profile: Profile) {
        this.profile = profile
        profileRepository.getCartSize(profile)
    }
}
