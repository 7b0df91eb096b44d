/*
 * Implements the profile and payment repository on top of the remote API service, a local DAO,
 * shared preferences and a bundled asset. Remote calls come in two shapes. Callback methods build
 * an Rx chain and report start, finish, result and error to an ApiCallback. Continuation-taking
 * methods wrap a safeApiCall on the IO dispatcher. Every request first puts its parameters in a
 * TreeMap, so the keys are sorted, and passes that map with the profile to buildHeaders.
 * fetchCartItems ties the payment logic together: it builds and stores a payment list, then
 * normalizePaymentType and mergeCart choose the profile's payment from the stored list before
 * restoreCart writes the profile back.
 */
package app.profile.api

import android.content.Context

import com.calrinor.client.R
import com.calrinor.client.data.network.response.ClientBalancesResponse
import com.calrinor.client.data.network.response.ClientProfileResponse
import com.calrinor.client.data.network.response.PromoCodeResponse
import com.calrinor.client.data.network.response.profile.DeleteProfileResponse
import com.calrinor.client.data.network.response.profile.UpdateProfileResponse
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONObject

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import app.model.Profile
import app.model.PaymentType
import app.model3.City
import app.model3.CityPayment
import app.model3.ProviderAddress
import app.model.Country
import app.response.ApiCallback
import app.response.Result
import app.api.ApiService
import app.shop.dao.OrderDao2
import app.repository.BaseRepositoryImpl
import app.common.PrefsStore
import app.settings.AppSettings
import util.makeCurrentTime
import app.utils.UrlUtils.encode
import util.ifNull

/**
 * The DAO is the single store that findItemByName, getItems2 and getCart read back. The payment
 * selection methods therefore see only what saveAddresses last wrote, not the list passed to them.
 */
class ProfileRepositoryImpl (private val context: Context,

                             private val clientApi: ApiService,
                             private val profileDao: OrderDao2,
                             private val preferencesHelper: PrefsStore,
                             private val gson: Gson) : BaseRepositoryImpl(), ClientApi
{
    override fun createAddress(profileId: Long, paymentType: String, pan: String, company: String)
    {
        // The family follows the company: an empty company gives "base", and any other value gives
        // "company". updateCart reaches this method, so its choice is persisted here.
        val familyName: String = if (company.isEmpty()) "base" else "company"

        profileDao.createAddress(profileId, paymentType, pan, company, familyName)
    }

    // Sends client_id, current_time, order_id and phone through clientApi.checkClientCard. The
    // same timestamp goes into the header map and the call, so both carry one value.
    override fun changeAddress(profile: Profile, orderId: String, callback: ApiCallback) {
        val nowTime = makeCurrentTime()
        val hashMap = TreeMap<String, String>().apply {
            put("client_id", profile.clientId)
            put("current_time", nowTime)
            put("order_id", orderId)
            put("phone", profile.phone)
        }
        // doOnSuccess and doOnError run before the subscribe consumers. Because of that,
        // callback.onFinish always comes before deliverResult or onError, and onStart fires on
        // subscription. Results are observed on the main thread.
        val disposable = clientApi.checkClientCard(buildHeaders(context, profile, hashMap, "2.2.12"), profile.clientId, nowTime, orderId, profile.phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback.onStart() }
            .doOnSuccess { callback.onFinish() }
            .doOnError { callback.onFinish() }
            .subscribe({ response -> deliverResult(callback, response) }, { error -> callback.onError(error) })
        // Keeping the disposable in compositeDisposable lets the base class cancel the request
        // later. A dropped disposable could not be cancelled.
        compositeDisposable.add(disposable)
    }

    override fun clearCart(profile: Profile) {
        // Only the city id is written to the stored profile; no other field is touched.
        profileDao.updateCityId(profile.profileId, profile.cityId)
    }

    override fun countItems(profileId: Long, phone: String) : Int = profileDao.countItems(profileId, phone)

    override fun createCard(profileId: Long, bankCard: String, bankName: String, continuation: Continuation<Unit>): Any? = suspended(continuation)
    {
        profileDao.createCard(profileId, bankCard, bankName)
    }

    // The header map holds only client_id and current_time, the same two values passed to
    // deleteClientProfile.
    override fun deleteProfile(profile: Profile, continuation: Continuation<Result<DeleteProfileResponse>>): Any? = suspended(continuation) {
        val nowTime = makeCurrentTime()
        val hashMap = TreeMap<String, String>().apply {
            put("client_id", profile.clientId)
            put("current_time", nowTime)
        }
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.deleteClientProfile(buildHeaders(context, profile, hashMap), profile.clientId, nowTime)
        }
    }

    override fun deleteCard(cardId: Long, cardName: String)
    {
        profileDao.deleteCard(cardId, cardName)
    }

    override fun removeAddress(addressId:Long, phone: String, continuation: Continuation<Unit>): Any? = suspended(continuation)
    {
        profileDao.deleteAddress(addressId, phone)
    }

    // Balances are requested for the profile's city and phone. When an address is given, the
    // request also carries update_external_data.
    override fun fetchBalances(profile: Profile, address: ProviderAddress?, continuation: Continuation<Result<ClientBalancesResponse>>): Any? = suspended(continuation) {
        var externalData: String? = null
        val nowTime = makeCurrentTime()
        val hashMap = TreeMap<String, String>()
        // async waits for its child launch before it completes, so await returns only after the
        // map and externalData are filled on the IO dispatcher.
        async {
            launch(Dispatchers.IO) {
                hashMap.put("city_id", profile.cityId)
                hashMap.put("current_time", nowTime)
                hashMap.put("phone", profile.phone)
                if (address != null) {
                    val json = JSONObject()
                    json.put("address_id", address.addressId)
                    json.put("position_id", address.positionId)
                    json.put("provider_id", address.providerId)
                    // The JSON with the address, position and provider ids is URL-encoded as
                    // UTF-8. The same encoded text goes into the header map and is passed to
                    // getClientBalance. With a null address, neither the key nor externalData is
                    // set.
                    val encoded = URLEncoder.encode(json.toString(), "UTF-8")
                    externalData = encoded
                    hashMap.put("update_external_data", encoded ?: "")
                }
            }
        }.await()
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.getClientBalance(buildHeaders(context, profile, hashMap), profile.cityId, nowTime, profile.phone, externalData)
        }
    }

    // Resets a profile to defaults, inserts it through the DAO, and resumes with getCart() read
    // back from the DAO rather than the in-memory object. createNew picks a fresh Profile();
    // otherwise the stored cart is reset.
    override fun fetchCards(createNew: Boolean, continuation: Continuation<Profile>): Any? = suspended(continuation) { suspendCoroutine { continuation ->
        launch(Dispatchers.IO) {
            val profile = if (createNew) Profile() else getCart()
            profile.clientId = ""
            profile.name = ""
            profile.surname = ""
            profile.patronymic = ""
            profile.passport = ""
            profile.birthday = ""
            profile.photo = ""
            profile.email = ""
            profile.phone = ""
            profile.phoneMask = ""
            profile.country = ""
            profile.language = preferencesHelper.getString("lang")
            profile.countryCode = "RU"
            profile.balanceValue = ""
            profile.balanceCurrency = ""
            profile.bonusValue = "0.00"
            profile.cityId = "0"
            profile.paymentTypeFamily = "base"
            profile.corpName = ""
            profile.corpInn = ""
            profile.corpAddress = ""
            profile.corpKpp = ""
            val mapTypes = AppSettings.mapTypes
            // Map type 3 is used when AppSettings.mapTypes allows it, otherwise the first entry.
            // That fallback needs mapTypes to be non-empty.
            profile.mapType = if (!mapTypes.contains(3)) mapTypes[0] else 3
            val themes = AppSettings.themes
            // The default theme is used when AppSettings.themes contains it, otherwise the first
            // theme, which again needs a non-empty list.
            profile.theme = if (!themes.contains(R.style.AppThemeDef)) themes[0] else R.style.AppThemeDef
            profile.selectedTab = 0
            profile.authorized = false
            profile.themeStyleId = 2132017170L
            profile.bonusLevel = 0
            profile.bonusType = 0
            profileDao.insertProfile(profile)
            continuation.resume(getCart())
        }
    } }

    // Builds the payment options for the profile's city, refreshes the profile's balance fields
    // from balanceResult, stores the options, then settles the profile's selected payment and
    // writes the profile back. The result is sorted by sort.
    override fun fetchCartItems(profile: Profile,
                                           cities: List<City>,
                                           ignoreTypes: List<String>,
                                           balanceResult: ClientBalancesResponse?,
                                           address: ProviderAddress?,
                                           continuation: Continuation<List<PaymentType>>
    ): Any? = suspended(continuation)
    {
        val list = ArrayList<PaymentType>()
        // An unknown cityId, or a city without payments, returns an empty list at once. In that
        // case nothing is cleared, saved or restored.
        val city = cities.firstOrNull { it.cityId == profile.cityId }
        val payments = city?.payments ?: return@suspended emptyList()

        // Types in ignoreTypes are removed before any option is built. singleOrNull drops a type
        // that the city lists twice, as well as a type it does not list.
        payments
           .filter { !ignoreTypes.contains(it.type) }
           .also { supportedPayments ->
                fetchProfile()

                supportedPayments.singleOrNull { it.type == "CASH" }?.also { payment ->
                    list.add(PaymentType("CASH", "", "0.00", "", payment.sort))
                }
                supportedPayments.singleOrNull { it.type == "CARD_TERMINAL" }?.also { payment ->
                    list.add(PaymentType("CARD_TERMINAL", "", "0.00", "", payment.sort))
                }
                // SBP and PERSONAL_ACCOUNT are offered only to an authorized profile. CASH and
                // CARD_TERMINAL are offered to any profile.
                if (profile.authorized)
                {
                    supportedPayments.singleOrNull { it.type == "SBP" }?.also { payment ->
                        list.add(PaymentType("SBP", "", "0.00", "", payment.sort))
                    }
                }
                if (profile.authorized)
                {
                    // The amount shown is the balance this call brings, else balanceValue as stored.
                    supportedPayments.singleOrNull { it.type == "PERSONAL_ACCOUNT" }?.also { payment ->
                        list.add(PaymentType("PERSONAL_ACCOUNT", profile.phone, formatCost((balanceResult?.result?.getPersonalBalance()?.value ?: profile.balanceValue).toDoubleOrNull()), "", payment.sort))
                    }
                }
                // With no balance result, the profile's balance and bonus fields keep their stored
                // values, and no CORP_BALANCE or CARD options are added.
                if (balanceResult?.result != null)
                {
                    val result = balanceResult.result!!
                    profile.balanceCurrency = result.getCurrency()?.code ?: ""
                    profile.balanceValue = result.getPersonalBalance()?.value ?: "0.00"
                    // The credit limit is stored negated as text: a limit of "500" becomes "-500",
                    // and a missing limit becomes "-0.00".
                    profile.creditLimit = "-${result.getPersonalBalance()?.creditLimit ?: "0.00"}"

                    profile.bonusId = result.getClientBalancesBonusSystem()?.id!!
                    profile.bonusType = result.getClientBalancesBonusSystem()!!.active
                    // An empty or missing bonus value is stored as "0.00".
                    profile.bonusValue = result.getPersonalBonus()?.value?.takeIf { it.isNotEmpty() } ?: "0.00"

                    // Adds one CORP_BALANCE option per company balance. Each uses the company id
                    // as paymentId and the formatted balance as amount, and shares the city's sort
                    // value.
                    supportedPayments.singleOrNull { it.type == "CORP_BALANCE" }?.also { payment ->
                        result.getCompanyBalance().forEach { balance ->
                            list.add(PaymentType(
                                "CORP_BALANCE",
                                balance.companyId,
                                formatCost(balance.value?.toDoubleOrNull()),
                                balance.companyName ?: "",
                                payment.sort
                            ))
                        }
                    }

                    // Adds one CARD option per card string in the response, with the card string
                    // as paymentId and a zero amount.
                    supportedPayments.singleOrNull { it.type == "CARD" }?.also { payment ->
                        result.getCards().forEach { cardPayment ->
                            list.add(PaymentType("CARD", cardPayment, "0.00", "", payment.sort))
                        }
                    }
                }
                // The options are stored before normalizePaymentType runs, because findItemByName
                // and mergeCart look options up in the DAO, not in list.
                saveAddresses(list)

                // The else branch runs only with no address and the TEMP_CARD_BINDING_ON_CREATION
                // marker. There mergeCart takes the first stored option, or keeps the marker when
                // nothing was stored.
                if (address != null || profile.paymentType != "TEMP_CARD_BINDING_ON_CREATION")
                {
                    // When the city offers no BONUS type, the profile's bonus level is cleared to
                    // 0.
                    if (supportedPayments.singleOrNull { it.type == "BONUS" } == null)
                    {
                        profile.bonusLevel = 0
                    }
                    normalizePaymentType(profile, list)

                    profile.pan = (profile.pan)
                    profile.company = (profile.company)
                    profile.paymentTypeFamily = (profile.paymentTypeFamily)
                    profile.paymentType = (profile.paymentType)
                    restoreCart(profile)
                }
                else
                {
                    mergeCart(profile)
                    restoreCart(profile)
                }
            }
        // sortedBy is stable, so options that share a sort value, such as several companies, keep
        // the order in which they were added.
        return@suspended list.sortedBy { it.sort }
    }

    // Formats an amount with two decimals and a dot as separator
    private fun formatCost(cost: Double?): String
    {
        // "#0.00" always prints two decimals with no grouping: 1234.5 becomes "1234.50", and a
        // null cost becomes "0.00". The locale's symbols are used, but the separator is forced to
        // a dot, so a comma locale still gives "1234.50".
        val format = DecimalFormat("#0.00")
        val symbols = DecimalFormatSymbols.getInstance()
        symbols.decimalSeparator = '.'
        format.decimalFormatSymbols = symbols
        return format.format(cost ?: 0.00)
    }

    // Checks that the profile's payment type is still available, falling back step by step: CARD
    // goes to CORP_BALANCE, CORP_BALANCE to PERSONAL_ACCOUNT, and PERSONAL_ACCOUNT to "INDEFINED".
    // Each step is a recursive call, and any type not found in list1 ends in mergeCart. For
    // example, CARD with pan "A" not stored, and a stored company "B", sets CORP_BALANCE and
    // returns with the family "company".
    fun normalizePaymentType(profile: Profile, list1: List<PaymentType>) : Profile
    {
        val cardAdd = "TEMP_ADD_CARD"
        var isPayed: Boolean
        // An empty payment type is first filled from the stored options by mergeCart, then checked
        // like any other type.
        if (profile.paymentType.isEmpty())
        {
            mergeCart(profile)
        }
        // The family is reset to "base" here. Only a matched CORP_BALANCE sets it back to
        // "company".
        profile.paymentTypeFamily = "base"
        if (profile.paymentType == "CARD" || profile.paymentType == cardAdd)
        {
            isPayed = list1.any { it.paymentType == "CARD" }
            if (isPayed)
            {
                // findItemByName looks the pan up among stored options by paymentId. A match keeps
                // the card, and TEMP_ADD_CARD is turned into CARD with the stored card's id.
                val findCard = findItemByName(profile.pan)
                if (findCard != null)
                {
                    if (profile.paymentType == cardAdd)
                    {
                        profile.pan = findCard.paymentId
                        profile.paymentType = "CARD"
                    }
                    return profile
                }
                profile.pan = ""
                profile.paymentType = "CORP_BALANCE"
                normalizePaymentType(profile, list1)
                return profile
            }
        }
        else if (profile.paymentType == "CORP_BALANCE")
        {
            isPayed = list1.any { it.paymentType == "CORP_BALANCE" }
            if (isPayed)
            {
                val findCorp = findItemByName(profile.company)
                if (findCorp != null) {
                    profile.paymentTypeFamily = "company"
                    return profile
                }
                profile.company = ""
                profile.paymentType = "PERSONAL_ACCOUNT"
                normalizePaymentType(profile, list1)
                return profile
            }
        }
        else if (profile.paymentType == "PERSONAL_ACCOUNT")
        {
            isPayed = list1.any { it.paymentType == "PERSONAL_ACCOUNT" }
            if (isPayed)
            {
                val findPhone = findItemByName(profile.phone)
                // A personal account is kept only while the profile's phone still matches a stored
                // option's paymentId.
                if (findPhone != null) return profile
                profile.paymentType = "INDEFINED"
                normalizePaymentType(profile, list1)
                return profile
            }
        }
        else if (profile.paymentType == "CASH")
        {
            isPayed = list1.any { it.paymentType == "CASH" }
            if (isPayed)
            {
                profile.paymentType = ("CASH")
                return profile
            }
        }
        else if (profile.paymentType == "SBP")
        {
            isPayed = list1.any { it.paymentType == "SBP" }
            if (isPayed)
            {
                profile.paymentType = ("SBP")
                return profile
            }
        }
        else if (profile.paymentType == "CARD_TERMINAL")
        {
            isPayed = list1.any { it.paymentType == "CARD_TERMINAL" }
            if (isPayed)
            {
                profile.paymentType = ("CARD_TERMINAL")
                return profile
            }
        }

        // Reached when a type is missing from list1 or is unrecognized. The first stored option
        // then replaces it.
        mergeCart(profile)
        return profile
    }

    // Copies the first stored option by sort onto the profile. Only CARD keeps a pan and only
    // CORP_BALANCE keeps a company; the other field is cleared. With no stored options, only the
    // payment type changes, to the TEMP_CARD_BINDING_ON_CREATION marker, and pan and company stay
    // as they were.
    override fun mergeCart(profile: Profile): Profile
    {
        getItems2().getOrNull(0)?.let { payment ->
            profile.paymentType = payment.paymentType
            if (profile.paymentType != "CARD" && profile.paymentType != "CORP_BALANCE")
            {
                profile.pan = ""
                profile.company = ""
            }
            else
            {
                val paymentId = payment.paymentId
                if (profile.paymentType == "CARD")
                {
                    profile.company = ""
                    profile.pan = paymentId
                }
                else
                {
                    profile.pan = ""
                    profile.company = paymentId
                }
            }
        }.ifNull {
            profile.paymentType = "TEMP_CARD_BINDING_ON_CREATION"
        }
        return profile
    }


    // Sends client_id and current_time to getActivePromoCode and returns its wrapped result.
    override fun fetchPromoCode(profile: Profile, continuation: Continuation<Result<PromoCodeResponse>>): Any? = suspended(continuation) {
        val nowTime = makeCurrentTime()
        val hashMap = TreeMap<String, String>().apply {
            put("client_id", profile.clientId)
            put("current_time", nowTime)
        }
        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.getActivePromoCode(buildHeaders(context, profile, hashMap), profile.clientId, nowTime)
        }
    }

    override fun buildRequest(cities: List<City>, cityId: String): List<CityPayment>? {
        // first throws NoSuchElementException when no city has this id, unlike fetchCartItems,
        // which returns an empty list in that case.
        return cities.first { it.cityId == cityId }.payments
    }

    override fun findAddress(code: String): Country? = profileDao.findAddress(code)

    override fun findAddressById(addressId: String, continuation: Continuation<PaymentType?>): Any? = suspended(continuation) {
        return@suspended profileDao.findAddressById(addressId)
    }

    override fun findItemById(paymentType: String): PaymentType? = profileDao.findItemById(paymentType)


    override fun findItemByName(paymentId: String): PaymentType? = profileDao.findItemByName(paymentId)

    override fun getAddresses(): List<Country> = profileDao.getAddresses()

    override fun getCart(): Profile  = profileDao.getCart()


    override fun getCartSize(profile: Profile): Int = profileDao.getCartSize(profile)

    // Stored options ordered by sort. mergeCart relies on this order to pick its default.
    override fun getItems2(): List<PaymentType> {
        val items = profileDao.getItems()
        return items.sortedBy { it.sort }
    }

    override fun isLoggedIn(): Boolean = profileDao.isLoggedIn()

    override fun loadAddresses(continuation: Continuation<Profile>): Any? = suspended(continuation)
    {
        return@suspended profileDao.loadAddresses()
    }

    override fun loadProfile(continuation: Continuation<Profile>): Any? = suspended(continuation)
    {
        return@suspended profileDao.getProfileAsync()
    }

    // Same ordering as getItems2, but read through the DAO's async list.
    override fun loadItems(continuation: Continuation<List<PaymentType>>): Any? = suspended(continuation) {
        val list = profileDao.getPaymentListAsync()
        return@suspended list.sortedBy { it.sort }
    }

    override fun saveItem(payment: PaymentType, continuation: Continuation<Unit>): Any? = suspended(continuation)
    {
        profileDao.updatePayment(payment)
    }

    override fun syncData(continuation: Continuation<Unit>): Any? = suspended(continuation)
    {
        // Clears the stored profile through the DAO; nothing is sent to the server.
        profileDao.clearProfile()
    }

    override fun fetchProfile(continuation: Continuation<Unit>): Any? = suspended(continuation)
    {
        // Clears the stored payment list. fetchCartItems calls this before saving a new list.
        profileDao.clearPaymentList()
    }

    override fun removeItem(paymentId: String) {
        profileDao.removeItem(paymentId)
    }

    // Sends client_id, current_time and phone through clientApi.createClientCard, using the same
    // callback order as changeAddress.
    override fun requestBalances(profile: Profile, callback: ApiCallback)
    {
        val nowTime = makeCurrentTime()
        val hashMap = TreeMap<String, String>().apply {
            put("client_id", profile.clientId)
            put("current_time", nowTime)
            put("phone", profile.phone)
        }
        val disposable = clientApi.createClientCard(buildHeaders(context, profile, hashMap, "2.2.12"), profile.clientId, nowTime, profile.phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback.onStart() }
            .doOnSuccess { callback.onFinish() }
            .doOnError { callback.onFinish() }
            .subscribe({ response -> deliverResult(callback, response) }, { error -> callback.onError(error) })
        compositeDisposable.add(disposable)
    }

    // Sends client_id, current_time and phone through clientApi.getClientCards, using the same
    // callback order as changeAddress.
    override fun requestCardList(profile: Profile, callback: ApiCallback) {
        val nowTime = makeCurrentTime()
        val hashMap = TreeMap<String, String>().apply {
            put("client_id", profile.clientId)
            put("current_time", nowTime)
            put("phone", profile.phone)
        }
        val disposable = clientApi.getClientCards(buildHeaders(context, profile, hashMap, "2.2.12"), profile.clientId, nowTime, profile.phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback.onStart() }
            .doOnSuccess { callback.onFinish() }
            .doOnError { callback.onFinish() }
            .subscribe({ response -> deliverResult(callback, response) }, { error -> callback.onError(error) })
        compositeDisposable.add(disposable)
    }

    // Sends the pan with client_id, current_time and phone through clientApi.deleteClientCard.
    // Here current_time is epoch milliseconds as text from Date.
    override fun checkBankCard(profile: Profile, pan: String, callback: ApiCallback) {
        val nowTime = Date().time.toString()
        val hashMap = TreeMap<String, String>().apply {
            put("client_id", profile.clientId)
            put("current_time", nowTime)
            put("pan", pan)
            put("phone", profile.phone)
        }
        val disposable = clientApi.deleteClientCard(buildHeaders(context, profile, hashMap, "2.2.12"), profile.clientId, nowTime, pan, profile.phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback.onStart() }
            .doOnSuccess { callback.onFinish() }
            .doOnError { callback.onFinish() }
            .subscribe({ response -> deliverResult(callback, response) }, { error -> callback.onError(error) })
        compositeDisposable.add(disposable)
    }

    override fun restoreCart(cart: Profile)
    {
        profileDao.restoreCart(cart)
    }

    override fun saveCart(profile: Profile)
    {
        // Three separate DAO updates write gender, tenant id and app id for the same profile id.
        profileDao.updateGender(profile.profileId, profile.gender)
        profileDao.updateTenantId(profile.profileId, profile.tenantId)
        profileDao.updateAppId(profile.profileId, profile.appId)
    }

    override fun clearCache()
    {
        // Runs in this repository's coroutine scope on IO, so the caller returns before the
        // countries are stored.
        launch(Dispatchers.IO) {
            val sbr = StringBuilder()
            try {
                // Lines are appended with no separator, which leaves JSON text valid. A failed
                // read is only printed, so sbr keeps whatever was read before the failure.
                val reader = BufferedReader(InputStreamReader(context.assets.open("phonecodes.json")))
                while (true) {
                    val line = reader.readLine() ?: break
                    sbr.append(line)
                }
                reader.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val countryJson = JSONArray(sbr.toString())
            val list = ArrayList<Country>()
            for (i in 0 until countryJson.length())
            {
                // Each array element is turned back into JSON text and parsed by Gson into a
                // Country. All countries are inserted in one DAO call.
                val source = JSONObject(countryJson.getString(i)).toString()
                val itemJsonObject = gson.fromJson(source, Country::class.java)
                list.add(itemJsonObject)
            }
            profileDao.insertCountries(list)
        }
    }



    override fun insertItem(item: PaymentType, continuation: Continuation<Long>): Any? = suspended(continuation) {
        // Returns the value of the DAO's saveAddress for the item.
        return@suspended profileDao.saveAddress(item)
    }

    override fun saveAddresses(items: List<PaymentType>, continuation: Continuation<Unit>): Any? = suspended(continuation) {
        profileDao.saveItems(items)
    }



    override fun searchAddresses(query: String): List<Country>
    {
        val list = profileDao.searchAddresses(query)
        // A null result from the DAO becomes an empty list, so callers never get null.
        return list ?: emptyList()
    }

    override fun selectAddress(addressId: Long, phone: String)
    {
        profileDao.selectAddress(addressId, phone)
    }

    override fun setItemCount(itemId: Long, count: Int)
    {
        profileDao.setItemCount(itemId, count)
    }

    override fun setQuantity(i: Long, quantity: Int)
    {
        profileDao.setQuantity(i, quantity)
    }

    override fun updateCard(cardId:Long, phoneMask: String, country:String, countryCode:String)
    {
        profileDao.updateCard(cardId, phoneMask, country, countryCode)
    }

    override fun updateCart(profile: Profile, payment: PaymentType): Profile
    {
        profile.paymentType = payment.paymentType
        // Only CARD keeps the paymentId as pan and only CORP_BALANCE keeps it as company; the
        // other field is cleared. createAddress then stores the choice with its family.
        profile.pan = if (profile.paymentType == "CARD") payment.paymentId else ""
        profile.company = if (profile.paymentType == "CORP_BALANCE") payment.paymentId else ""
        this.createAddress(profile.profileId, profile.paymentType, profile.pan, profile.company)

        return profile
    }


    // Pings the server and stores the gap between local and server clocks for the profile. Any
    // non-Success result is ignored, and the stored gap is left unchanged.
    override fun updateCartItems(profile: Profile, continuation: Continuation<Unit>): Any? = suspended(continuation) {
        val nowTime = Date().time.toString()
        val hashMap = TreeMap<String, String>().apply {

            put("current_time", nowTime)
        }
        val request = safeApiCall(Dispatchers.IO) {
            clientApi.ping(buildHeaders(context, profile, hashMap), nowTime)
        }
        when(request)
        {
            is Result.Success ->
            {
                val lastTime = Date().time
                val m = request.data.result

                // The server time is in seconds and is scaled to milliseconds. If the result or
                // its time is missing, 0 is used, and the stored gap equals the local time.
                val serverTime = (m?.time ?: 0L) * 1000

                // Worked example: a local time of 10000 ms and a server time of 7 s give a gap of
                // 3000 ms. A local clock behind the server gives a negative gap.
                val msDiff = lastTime - serverTime

                profileDao.updateTimeDifference(profile.profileId, msDiff)
            }
            else -> { }
        }
    }

    override fun updateProfile(
        profile: Profile,
        corpAddress: String?,
        corpINN: String?,
        corpName: String?,
        continuation: Continuation<Result<UpdateProfileResponse>>
    ): Any? = suspended(continuation) {

        val nowTime = makeCurrentTime()

        // The phone is reduced to digits, so "+1 (555) 010-2030" becomes "15550102030". The same
        // value is used for both new_phone and old_phone.
        val phone = profile.phone.trim().replace("\\D+".toRegex(), "")

        val hashMap = TreeMap<String, String>().apply {

            // The header map holds URL-encoded values, while updateClientProfile gets the raw
            // values. Corp keys are added only when their argument is non-null.
            put("client_id", profile.clientId.trim())

            // Each try group stops at its first encoding failure. For example, if encoding the
            // email fails, name is also left out of the map.
            try {
                if (corpAddress != null) put("corp_address",
                    corpAddress.let { encode(it) })

                if (corpINN != null) put("corp_inn", corpINN.let { encode(it) })

                if (corpName != null) put("corp_name", corpName.let { encode(it) })
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            put("current_time", nowTime)

            try {
                put("email", encode(profile.email))
                put("name", encode(profile.name))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            put("new_phone", phone)
            put("old_phone", phone)

            try {
                put("passport_number", encode(profile.passport))
                put("surname", encode(profile.surname))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.updateClientProfile(buildHeaders(context, profile, hashMap),
                profile.clientId,
                corpAddress,
                corpINN,
                corpName,
                nowTime,
                profile.email,
                profile.name,
                phone, phone,
                profile.passport,
                profile.surname
            )
        }
    }

    // This request is keyed by current_time and phone only; no client_id is sent.
    override fun fetchProfileDetails(profile: Profile, continuation: Continuation<Result<ClientProfileResponse>>): Any? = suspended(continuation) {
        val nowTime = makeCurrentTime()
        val hashMap = TreeMap<String, String>().apply {
            put("current_time", nowTime)
            put("phone", profile.phone)
        }

        return@suspended safeApiCall(Dispatchers.IO) {
            clientApi.getClientProfile(buildHeaders(context, profile, hashMap), nowTime, profile.phone)
        }
    }

    // The repository's own coroutine scope: one Job shared by its launches, with the IO dispatcher
    // by default.
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

}
