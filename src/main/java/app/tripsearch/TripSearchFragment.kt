/*
 * Shows a searchable list of trips inside TripsActivity. Text typed in two fields updates query
 * strings on a Moxy presenter, and after a one-second pause the adapter's filter text is set and
 * the presenter filters by its date range. The presenter calls back through TripListView to redraw
 * the list or a state overlay. When the tenant has a trips config, the view setup seeds a default
 * range of today through three days ahead. Tapping a trip opens either tracking or trip info.
 */
package app.tripsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.RecyclerView

import viewutil.AlertHelper

import app.media2.DateUtils2
import app.picker2.DateSelectionDialog
import app.editor.DispatchingEditorActionListener
import app.repository.DelegatingCallback
import app.trips.TripListAdapter
import app.ui.sheet.ClickHandler
import extensions.getLocale
import ui.state2.ScreenState

import com.calrinor.client.R
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.trips.TripsActivity
import com.calrinor.client.ui.trips.info.TripInfoActivity
import com.calrinor.client.ui.trips.search.SearchTripPresenter

import extensions.hide as hideView
import extensions.show as showView

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_trip_search.*

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

/**
 * This fragment is a part of TripsActivity. It handles trip search
 */
class TripSearchFragment : MvpAppCompatFragment(), TripListView {
    /**
     * Uses requireView, so it throws if called before onCreateView returns a view or after the
     * view is destroyed.
     */
    fun findCachedViewById(id: Int): View? = requireView().findViewById(id)


    /**
     * The presenter comes from Koin and is kept by Moxy, so its trips, queries and date bounds
     * outlive view recreation.
     */
    val presenter by moxyPresenter { get<SearchTripPresenter>() }

    /**
     * Both offsets start at 1; onViewCreated sets them to 1 and 4 when the tenant has a trips
     * config.
     */
    @JvmField var startOffset: Int = 1
    @JvmField var endOffset: Int = 1

    /**
     * Shared by both text fields, so clearing it in one field's watcher also cancels a search
     * still pending from the other field.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    var dateDialog: DateSelectionDialog? = null

    /**
     * The cast throws on first access if the host activity is not a TripsActivity; tripsAdapter
     * makes the same cast.
     */
    val isCargo by lazy { (requireActivity() as TripsActivity).isCargo }
    /**
     * Built once from the presenter's trip list; showTripList later pushes the current list into
     * it again.
     */
    val tripsAdapter: TripListAdapter by lazy {
        val cargo = (requireActivity() as TripsActivity).isCargo
        TripListAdapter(presenter.trips, !cargo, TripClickListener(this))
    }
    val itemDecoration: DividerDecoration by lazy {
        DividerDecoration(this)
    }
    /**
     * In an English locale this gives "05 Mar"; the long format below gives "05 March".
     */
    val shortDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("dd MMM", getLocale(requireActivity())) }
    val longDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("dd MMMM", getLocale(requireActivity())) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_trip_search, container, false)
    }

    /**
     * An empty trip list shows the empty_list warning over the list area; otherwise the list
     * itself is shown.
     */
    override fun showTripList() {
        tripsAdapter.setTrips(presenter.trips)
        showListScreenState(if (presenter.trips.isEmpty()) ScreenState.Warning(getString(R.string.empty_list)) else ScreenState.Success())
    }

    override fun showScreenState(screenState: ScreenState) {
        // Every state, including Loading, stops the swipe spinner first.
        swipe.isRefreshing = false
        when (screenState) {
            is ScreenState.Loading -> {
                AlertHelper.dismissDialogs(requireActivity(), null)
                AlertHelper.showState(fullscreen_dialog, "LOADING", null, null)
                // While loading, the list is made INVISIBLE rather than hidden, so it keeps its
                // layout space.
                rv_trips.visibility = View.INVISIBLE
            }
            is ScreenState.Warning -> {
                AlertHelper.showState(fullscreen_dialog, "WARNING", null, screenState.info)
                rv_trips.hideView()
            }
            else -> {
                AlertHelper.showState(fullscreen_dialog, "HIDDEN", null, null)
                rv_trips.showView()
            }
        }
    }

    // Same as showScreenState, but shows the state inside the list's refresh view
    fun showListScreenState(screenState: ScreenState) {
        swipe.isRefreshing = false
        when (screenState) {
            is ScreenState.Loading -> {
                AlertHelper.dismissDialogs(requireActivity(), null)
                AlertHelper.showState(refresh_view, "LOADING", null, null)
                rv_trips.visibility = View.INVISIBLE
            }
            is ScreenState.Warning -> {
                AlertHelper.showState(refresh_view, "WARNING", null, screenState.info)
                rv_trips.hideView()
            }
            else -> {
                AlertHelper.showState(refresh_view, "HIDDEN", null, null)
                rv_trips.showView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        ed_start.setOnTouchListener(ClearButtonTouchListener(this, 0))
        ed_start.doOnTextChanged { query, _, _, _ ->
            presenter.destinationQuery = query.toString().trim()
            // The clear icon appears at the end of the field only while the trimmed query is
            // non-empty; 0 means no drawable.
            ed_start.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (presenter.destinationQuery.isNotEmpty()) R.drawable.close_gray else 0, 0)
            val searchRunnable = Runnable {
                tripsAdapter.filterText = presenter.destinationQuery
                // Filters with the date bounds the presenter currently holds, which onViewCreated
                // may set later in this same method.
                presenter.filterTrips(presenter.filterFrom, presenter.filterTo)
            }
            // Debounce: only the last input within a second triggers the search
            mainHandler.removeCallbacksAndMessages(null)
            // Typing at 0 ms and again at 500 ms leaves one search, which runs at 1500 ms.
            mainHandler.postDelayed(searchRunnable, 1000)
        }

        ed_finish.doOnTextChanged { query, _, _, _ ->
            presenter.departureQuery = query.toString().trim()
            ed_finish.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (presenter.departureQuery.isNotEmpty()) R.drawable.close_gray else 0, 0)
            val searchRunnable = Runnable {
                tripsAdapter.filterText = presenter.destinationQuery
                presenter.filterTrips(presenter.filterFrom, presenter.filterTo)
            }
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed(searchRunnable, 1000)
        }

        ed_finish.setOnTouchListener(ClearButtonTouchListener(this, 1))
        // Editor actions on the second field go to a dispatching listener with code 7.
        ed_finish.setOnEditorActionListener(DispatchingEditorActionListener(this, 7))

        change_depart.setOnClickListener(ClickHandler(this, 21))

        rv_trips.setAdapter(tripsAdapter)
        rv_trips.addItemDecoration(itemDecoration)
        rv_trips.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a positive dy, a scroll further down the list, hides the keyboard. If
                // nothing has focus, the token passed is null.
                if (dy > 0) {
                    val activity: Activity = requireActivity()
                    val view = activity.currentFocus
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view?.windowToken, 0)
                }
            }
        })
        // Pull-to-refresh is delegated with the root view and code 3.
        swipe.setOnRefreshListener(DelegatingCallback(this, view, 3))
        // Starts a sync as soon as the view exists; results arrive through the view callbacks.
        presenter.syncTrips(requireActivity(), isCargo)

        val tenant = presenter.tenant.value
        // Without a tenant or its trips config, the date bounds and label are left unset.
        if (tenant != null && tenant.tripsConfig != null) {
            startOffset = 1
            endOffset = 4
            val calendar = Calendar.getInstance()
            // calendar.time is read three times before the add below, so label, reference time and
            // lower bound all use the start of today.
            val firstTextTime = longDateFormat.format(DateUtils2.startOfDay(calendar.time))
            // Start of today converted from milliseconds to seconds.
            tripsAdapter.referenceTime = DateUtils2.startOfDay(calendar.time).time / 1000
            presenter.filterFrom = DateUtils2.startOfDay(calendar.time).time
            // For example, with today as 5 March, the range runs from the start of 5 March to the
            // end of 8 March. The label reads "05 March — 08 March".
            calendar.add(Calendar.DATE, 3)
            val secondTextTime = longDateFormat.format(DateUtils2.startOfDay(calendar.time))
            presenter.filterTo = DateUtils2.endOfDay(calendar.time).time
            tv_depart_time.text = "$firstTextTime \u2014 $secondTextTime"
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the fragment starts, the full-screen overlay is reset to hidden and the list
        // is shown.
        showScreenState(ScreenState.Success())
    }

    override fun showTrip(tripId: String, tripNumber: String, title: String, isOnTheWay: Boolean, statusId: String) {
        // Trips that are on the way open tracking with back action allowed and the status id.
        // Others open the info screen with the cargo flag.
        if (isOnTheWay) {
            val i = Intent(requireActivity(), TrackingActivity::class.java)
                    .addFlags(335544320)
                    .putExtra("arg_order_id", tripId)
                    .putExtra("arg_order_number", tripNumber)
                    .putExtra("arg_order_type", "TRIP")
                    .putExtra("arg_allow_back_action", true)
                    .putExtra("arg_is_back_to_main", false)
                    .putExtra("arg_trip_status_id", statusId)

            startActivity(i)
        } else {
            val i = Intent(requireActivity(), TripInfoActivity::class.java)
                    .putExtra("arg_order_id", tripId)
                    .putExtra("arg_order_number", tripNumber)
                    .putExtra("title", title)
                    .putExtra("is_cargo", isCargo)
            startActivity(i)
            // Called right after startActivity so the slide-up animation applies to that
            // transition.
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }



}
