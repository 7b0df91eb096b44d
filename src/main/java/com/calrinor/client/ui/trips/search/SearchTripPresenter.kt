/*
 * Searches the trips cached in the trip DAO and refreshes that cache from the server. syncTrips
 * signs a request from the profile and headers, runs it on the IO scheduler and handles the result
 * on the main thread. When items load, it clears the DAO, stores the mapped trips and their
 * points, then calls filterTrips with the stored filterFrom and filterTo. filterTrips rebuilds
 * trips from the DAO, sorts it by departure time and tells the view to show the list. The bounds
 * and both queries are shared state, so they must be set before a sync finishes for its results to
 * use them.
 */
package com.calrinor.client.ui.trips.search

import android.annotation.SuppressLint
import android.content.Context
import app.response.ApiCallback
import com.calrinor.client.data.network.response.trip.TripInfoItem
import errors.ErrorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.mapper4.TripInfoItemMapper
import app.model.trip.Trip
import app.model.trip.TripPoint
import moxy.MvpPresenter
import app.profile.api.ClientApi
import app.repository.TripRepository
import ui.state2.ScreenState
import app.client.repository.ClientRepository
import app.tripsearch.TripListView
import util.TimeUtils as TimeUtil
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap

class SearchTripPresenter(
    @JvmField val tripRepository: TripRepository,
    private val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi,
    val tripMapper: TripInfoItemMapper,
) : MvpPresenter<TripListView>() {

    /**
     * Bounds in milliseconds; filterTrips divides them by 1000 to compare with point times, and
     * both default to 0, giving a window of 0 to 0.
     */
    @JvmField var filterFrom: Long = 0
    @JvmField var filterTo: Long = 0
    var departureQuery: String = ""
    var destinationQuery: String = ""
    @JvmField var trips: List<Trip> = emptyList()

    val profile by lazy {
        profileRepository.cart
    }

    /**
     * This is a Lazy object, not a delegated property, so callers read tenant.value; the first
     * read also forces profile.
     */
    val tenant = lazy {
        tenantRepository.routeByName(profile.cityId)
    }

    // Keeps the trips that have at least two points matching the time range and the queries
    @SuppressLint("BinaryOperationInTimber")
    fun filterTrips(fr: Long, toat: Long) {
        // fromTo holds the destination query and from holds the departure query.
        val fromTo: String = destinationQuery
        val from: String = departureQuery
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val bigTrips = tripRepository.tripDao.getTrips()
        val filteredTrips: MutableList<Trip> = mutableListOf()
        for (trip in bigTrips) {
            val pointList =
                tripRepository.tripDao.getPoints(trip.tripId).sortedWith(PointTimeComparator())
            val availablePoints: MutableList<TripPoint> = mutableListOf()
            // Set only when the first non-last point is accepted, so it stays at that point's
            // time; last points never change it.
            var departureTime: Long = 0

            // Every point except the last must lie in the inclusive window fr/1000 to toat/1000
            // before any query check; fr 1_700_000_000_000 becomes 1_700_000_000.
            pointList.forEachIndexed { b, p ->
                if (b < pointList.size - 1) {
                    if ((fr / 1000) <= p.time && (toat / 1000) >= p.time) {
                        // With a destination query, a point matching it by name or address is
                        // taken; any other point is taken only once one point is already held, if
                        // its arrival is 0 or after the window end, and if it matches a non-empty
                        // departure query.
                        if (fromTo.isNotEmpty()) {
                            // The ignoreCase argument is false, so the match is case-sensitive.
                            if (p.name.contains(fromTo, false) || p.address.contains(
                                    fromTo,
                                    false
                                )
                            ) {
                                if (availablePoints.isEmpty()) {
                                    departureTime = p.time
                                }
                                availablePoints.add(p)
                            } else if (availablePoints.isNotEmpty() && b > 0) {
                                if (p.arrival == 0L || (toat / 1000) < p.arrival) {
                                    if (from.isNotEmpty()) {
                                        if (p.name.contains(
                                                from,
                                                false
                                            ) || p.address.contains(from, false)
                                        ) {
                                            if (availablePoints.isEmpty()) {
                                                departureTime = p.time
                                            }
                                            availablePoints.add(p)
                                        }
                                    } else {
                                        if (availablePoints.isEmpty()) {
                                            departureTime = p.time
                                        }
                                        availablePoints.add(p)
                                    }
                                }
                            }
                        } else {
                            // With no destination query, every in-window point other than the last
                            // is taken.
                            if (availablePoints.isEmpty()) {
                                departureTime = p.time
                            }
                            availablePoints.add(p)
                        }
                    }
                } else {
                    // The last point skips the time check and is taken when the departure query is
                    // empty or matches its name or address.
                    if (from.isEmpty()) {
                        availablePoints.add(p)
                    } else {
                        if (p.name.contains(
                                from,
                                false
                            ) || p.address.contains(from, false)
                        ) {
                            availablePoints.add(p)
                        }
                    }
                }
            }

            // At least two points are needed. For points at 100, 200 and 300 s, a window of 50 to
            // 250 s and empty queries, the first two pass the window and the last is added anyway,
            // giving three points and a departureTime of 100.
            if (availablePoints.size > 1) {
                trip.departureTime = departureTime
                // The trip keeps its full sorted point list, not only the points that matched.
                trip.pointList = pointList
                filteredTrips.add(trip)
            }
        }
        // Replaces the previous results entirely, ordered by ascending departureTime.
        trips = filteredTrips.sortedWith(TripTimeComparator())

        viewState.showTripList()
    }

    fun syncTrips(context: Context, needToSendState: Boolean) {
        // "2" when a state should be sent, otherwise "1"; the value goes into both the signed
        // headers and the request arguments.
        val type = if (needToSendState) "2" else "1"
        val apiCallback: ApiCallback = object : ApiCallback {
            override fun onMessage(error: String?, state: String?) {
            }

            override fun onStateChanged(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading.INSTANCE)
            }

            override fun onError(e: Throwable) {
                viewState.showScreenState(
                    ScreenState.Error(
                        context.getString(ErrorUtils.getErrorDescription(e))
                    )
                )
            }

            override fun onEmpty() {}
            override fun onItemsLoaded(items: List<Any>) {
                viewState.showScreenState(ScreenState.Success())
                // The cache is emptied before inserting, so after a load the DAO holds only this
                // response's trips and points.
                tripRepository.tripDao.deleteAll()
                val mapper = tripMapper
                // A list with any non-TripInfoItem element gives null here, and the !! below then
                // throws a NullPointerException.
                val list = if (items.all { it is TripInfoItem }) items.filterIsInstance<TripInfoItem>() else null
                for (x in mapper.mapList(list!!)) {
                    tripRepository.tripDao.insertTrip(x)
                    for (i in x.pointList) {
                        tripRepository.tripDao.insertPoint(i)
                    }
                }
                // Re-filters with the last stored bounds so the view shows the freshly stored
                // data.
                filterTrips(filterFrom, filterTo)
            }

            override fun onFinished() {
            }

            override fun onFlagChanged(flag: Boolean) {
            }

            override fun onCodeReceived(code: Int) {
            }

            override fun onErrorMessage(message: String?) {
            }

            override fun onCancelled() {
            }
        }

        val version: String = "2.2.12"
        val currentTime: String = TimeUtil.currentTime()
        // TreeMap keeps the headers sorted by key regardless of the order they are put in.
        val headers: TreeMap<String, String> = TreeMap()
        headers["client_id"] = profile.clientId
        headers["current_time"] = currentTime
        headers["tenant_id"] = profile.tenantId
        headers["type"] = type
        // The same currentTime value is both signed and sent, so the two match.
        val disposable = tripRepository.api.getTripsList(
            tripRepository.signRequest(tripRepository.signKey, profile, headers, version),
            profile.clientId,
            currentTime,
            profile.tenantId,
            type
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { apiCallback.onStateChanged(it) }
            .doOnSuccess { apiCallback.onFinished() }
            .doOnError { apiCallback.onFinished() }
            .subscribe(
                { response -> tripRepository.handleTripsResponse(response, apiCallback) },
                { apiCallback.onError(it) }
            )
        // Adding the subscription to the repository's composite lets it be disposed together with
        // the repository's other requests.
        tripRepository.compositeDisposable.add(disposable)
    }
}
