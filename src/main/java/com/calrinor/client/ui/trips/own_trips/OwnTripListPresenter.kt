/*
 * Holds the trip repository, the mapper and two trip lists for the own-trip list screen, and reads
 * the profile from profileRepository.cart lazily on first access.
 */
package com.calrinor.client.ui.trips.own_trips

import app.mapper4.TripInfoItemMapper
import app.model.trip.Trip
import moxy.MvpPresenter
import app.trips.view.TripListView
import app.profile.api.ClientApi
import app.repository.TripRepository

class OwnTripListPresenter(
    val tripRepository: TripRepository,
    private val profileRepository: ClientApi,
    @JvmField val tripMapper: TripInfoItemMapper,
) : MvpPresenter<TripListView>() {

    @JvmField var trips: List<Trip> = emptyList()
    /**
     * Starts as the same empty list as trips; assigning a new list to trips later does not change
     * this field.
     */
    @JvmField var filteredTrips: List<Trip> = trips
    val profile by lazy {
        profileRepository.cart
    }
}
