/*
 * Declares a Moxy presenter for TrackingTripView that holds injected repositories, mappers and a
 * preferences store. It also keeps two lateinit fields that callers must assign before reading.
 */
package com.calrinor.client.ui.tracking.trip

import android.content.Context
import app.client.repository.ClientRepository
import app.common.PrefsStore
import app.model3.City
import app.mapper.ProfileFormMapper
import app.model.Profile
import moxy.MvpPresenter
import app.profile.api.ClientApi
import app.tracking.trip.TrackingTripView
import app.mapper4.SegmentMapper
import app.mapper4.TripInfoMapper

/**
 * The context parameter is not kept as a property, unlike the other constructor arguments.
 */
class TrackingTripPresenter(
    context: Context,
    val tenantRepository: ClientRepository,
    val tripInfoMapper: TripInfoMapper,
    val profileRepository: ClientApi,
    val segmentItemToSegmentMapper: SegmentMapper,
    val tripAddressToAddressMapper: ProfileFormMapper,
    val preferencesHelper: PrefsStore
) : MvpPresenter<TrackingTripView>() {

    /**
     * Being lateinit, reading city before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var city: City

    /**
     * Holds the same lateinit rule as city: assign before any read.
     */
    lateinit var profile: Profile
}
