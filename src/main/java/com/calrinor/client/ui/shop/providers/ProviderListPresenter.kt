/*
 * Loads paged provider and specialization lists for a Moxy view through shopRepository, maps the
 * response items, saves them via shopDao and shows the results. loadProviders runs on ioDispatcher
 * and turns Result.Error and Result.Warning into exceptions. providerExceptionHandler catches
 * these, clears isLoading and shows an error state on the main dispatcher. loadSpecializations is
 * a suspend function that throws to its caller instead. order must be assigned before
 * loadProviders runs or userLocation is read, since both dereference it.
 */
package com.calrinor.client.ui.shop.providers

import android.content.Context

import app.profile.api.ClientApi
import app.catalog.Provider
import app.catalog.Specialization
import com.calrinor.client.R
import com.calrinor.client.data.network.response.base.BaseResponse
import errors.ErrorMessages
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.mapper3.ProviderMapper
import app.shop.mapper.SpecializationItemMapper
import app.model.Address
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.order5.OrderRepository
import app.providers.ProviderListView
import app.repository.ShopRepository
import app.response.ResponseException
import app.response.Result
import ui.state2.ScreenState
import app.tariff.Tariff
import app.client.repository.ClientRepository
import java.util.Date
import java.util.TreeMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ProviderListPresenter constructor (
    private val context: Context,
    private val shopRepository: ShopRepository,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    private val providerItemToProviderMapper: ProviderMapper,
    private val specializationItemToSpecializationMapper: SpecializationItemMapper,
    val ioDispatcher: CoroutineDispatcher  = Dispatchers.IO,
    private val UI: CoroutineDispatcher  = Dispatchers.Main,
): MvpPresenter<ProviderListView>() {
    val uiDispatcher = UI
    val shopRepo get() = shopRepository

    /**
     * Lateinit, so reading tariffId or id before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var order: Order
    lateinit var tariff: Tariff
    /**
     * Holds the Job of the most recent loadProviders call.
     */
    var providerJob: Job? = null
    var filter: String? = null
    /**
     * Set true when a provider job starts, and back to false on success or in
     * providerExceptionHandler.
     */
    var isLoading = false

    val userLocation: Lazy<Address> = lazy {
        // Resolved once, on first access, to the first order item of order.id; an empty result
        // throws on the index.
        orderRepository.getOrderItems(order.id)[0]
    }

    val profile: Profile by lazy {
        // Read from profileRepository.cart once and then cached for the presenter's lifetime.
        profileRepository.cart
    }

    /**
     * lastPage is taken from response meta; currentPage is sent with provider requests and
     * requestPage with specialization requests; nothing here advances them.
     */
    var lastPage = 1
    var currentPage = 1
    var requestPage = 1

    val providers = mutableListOf<Provider>()
    val specializations = mutableListOf<Specialization>()

    /**
     * Installed only on provider jobs, so any exception thrown inside them ends here rather than
     * propagating.
     */
    private val providerExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(coroutineContext: CoroutineContext, exception: Throwable) {
                isLoading = false

                val errorTextRes = if (exception is ResponseException) {
                    // Response failures map by their code, all other throwables by the exception
                    // itself, to a string resource.
                    ErrorMessages.responseErrorRes(exception.code)
                } else {
                    ErrorMessages.errorRes(exception)
                }
                val errorText = context.getString(errorTextRes)
                Logger2.log("TEST111 exception = '$exception', errorText = '$errorText'")

                // The handler may run on an IO thread, so the view update is posted to the main
                // dispatcher.
                presenterScope.launch(UI) {
                    viewState.showScreenState(ScreenState.Error(errorText))
                }

            }
        }

    /**
     * query is sent as specializationId, so it filters providers by specialization.
     */
    fun loadProviders(query: String?) {

        // Only the first page replaces the screen with a loading state, so later pages append
        // without hiding the list.
        if (currentPage == 1) {
            viewState.showScreenState(ScreenState.Loading.INSTANCE)
        }
        providerJob = presenterScope.launch(ioDispatcher + providerExceptionHandler) {
            isLoading = true


            // First access of the lazy profile may happen here, on the IO dispatcher.
            val profile = profile
            val result = shopRepository.fetchProviderList(
                profile = profile,
                page = currentPage.toString(),
                providerId = null,
                specializationId = query,
                tariffId = order.tariffId,
                badgeId = null
            )

            // Warning is rethrown as ResponseException carrying the response code, so the handler
            // picks a message by code.
            when (result) {
                is Result.Error -> throw result.throwable
                is Result.Success -> {
                    val dto = result.data.result
                    lastPage =
                        dto.meta?.lastPage?.toInt() ?: currentPage
                    val newProviders =
                        providerItemToProviderMapper.mapList(dto.items, android.os.Bundle())

                    // Sections and the provider are saved before the UI update, still on the IO
                    // dispatcher.
                    newProviders.forEach { provider ->
                        shopRepository.shopDao.saveLinks(provider.sections)
                        shopRepository.shopDao.saveNote(provider)
                    }

                    // providers is read by the view, so it is changed on the main dispatcher.
                    withContext(UI) { providers.addAll(newProviders) }
                    isLoading = false


                    withContext(UI) {
                        // Checks the accumulated list, not just this page, so an empty later page
                        // still shows earlier results.
                        if (providers.isNotEmpty()) {
                            viewState.showProviderList(providers)
                            viewState.showScreenState(ScreenState.Success())
                        } else {
                            viewState.showScreenState( ScreenState.Error(context.getString(R.string.list_is_empty)))
                        }
                    }
                }
                is Result.Warning ->
                    throw ResponseException(
                        result.info,
                        (result.response as BaseResponse).code
                    )
            }
        }
    }


    /**
     * Returns the last page count for requestPage; errors are thrown to the caller, not handled
     * here.
     */
    suspend fun loadSpecializations() : Int {
        var pages = 1
        val profile = profile
        val page = requestPage.toString()
        // Epoch milliseconds as a string, sent both in params and as its own argument.
        val currentTime = Date().time.toString()
        // Request parameters, kept sorted by key
        val params = TreeMap<String, String>()
        params["city_id"] = profile.cityId
        params["current_time"] = currentTime
        params["page"] = page
        val result = shopRepository.safeApiCall(shopRepository.dispatcher) {
            app.repository.specializationListRequest(shopRepository, profile, params, currentTime, page)
        }
        when (result) {
            is Result.Error -> throw result.throwable
            is Result.Success -> {
                // Defaults to 1 page when the response has no meta.
                pages = result.data.result.meta?.lastPage?.toInt() ?: 1
                val newSpecializations = specializationItemToSpecializationMapper.mapList(result.data.result.items, android.os.Bundle())
                // The list is the chip adapter's own, so it changes on the main thread only.
                withContext(UI) { specializations.addAll(newSpecializations) }
                // Metadata is saved after the list update, back on the calling context.
                newSpecializations.forEach { shopRepository.shopDao.saveMeta(it) }
            }
            is Result.Warning ->
                throw ResponseException(
                    result.info,
                    (result.response as BaseResponse).code
                )
        }


        return pages
    }


}
