/*
 * Implements a Moxy presenter for TripInfoView that refreshes the current profile. It loads all
 * routes, passes them with the profile and a fixed list of payment codes to fetchPaymentTypes, and
 * then replaces the profile with freshly loaded addresses.
 */
package com.calrinor.client.ui.trips.info

import android.content.Context
import app.client.repository.ClientRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.model.Profile
import moxy.MvpPresenter
import app.profile.api.ClientApi
import app.repository.TripRepository
import tripinfo.TripInfoView
import app.mapper4.SegmentMapper
import app.mapper4.TripInfoMapper
import app.profile.api.loadAddresses
import app.profile.api.fetchPaymentTypes

/**
 * The dispatchers default to IO for background work and Main for the UI, and can be replaced by
 * passing others.
 */
class TripInfoPresenter(
    @JvmField val context: Context,
    @JvmField val tripRepository: TripRepository,
    private val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    @JvmField val tripInfoMapper: TripInfoMapper,
    @JvmField val segmentItemToSegmentMapper: SegmentMapper,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val uiDispatcher: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<TripInfoView>() {

    /**
     * Must be assigned before refreshTripInfo runs, because that method reads it before
     * reassigning it.
     */
    lateinit var profile: Profile

    /**
     * The calls run in sequence: routes, then payment types for the current profile, then the
     * profile reload.
     */
    suspend fun refreshTripInfo() {
        val routes = tenantRepository.getAllRoutes()
        val paymentTypes: List<String> = listOf("SBP", "CARD_TERMINAL", "CARD_TERMINAL_ON_RECEIVE", "CORP_BALANCE", "PERSONAL_ACCOUNT")
        profileRepository.fetchPaymentTypes(profile, routes, paymentTypes)
        // Overwrites the profile only after fetchPaymentTypes returns, so an exception earlier
        // leaves the old profile in place.
        profile = profileRepository.loadAddresses()
    }

}
