/*
 * Shows the user's own trips in two lists: current trips from presenter.trips and finished ones
 * from presenter.filteredTrips, each in its own RecyclerView with a custom divider decoration.
 * loadTrips builds a signed request whose trip type depends on the hosting TripsActivity. It runs
 * the request on the io scheduler and passes results, errors and lifecycle events to an
 * OwnTripListCallback bound to the presenter. showScreenState and showTripList are the
 * TripListView methods that update the screen. Both look views up through requireView, so they
 * need the fragment's view to exist. Loading runs on every onResume and on each swipe-to-refresh.
 */
package app.trips.view

import app.trips.TripListAdapter
import viewutil.AlertHelper
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrinor.client.R
import com.calrinor.client.ui.trips.TripsActivity
import com.calrinor.client.ui.trips.own_trips.OwnTripListPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import app.repository.ResponseCallback as CallbackAction
import app.repository.TripCallback as TripsResponseConsumer
import eventloop.g0_2
import ui.state2.ScreenState
import util.TimeUtils
import java.util.TreeMap

class OwnTripListFragment : MvpAppCompatFragment(), TripListView {

    /**
     * Moxy creates the presenter through this factory lambda, which fetches the instance from
     * Koin.
     */
    private val presenter: OwnTripListPresenter by moxyPresenter {
        getKoin().get()
    }

    /**
     * Built on first access, when onViewCreated attaches it to rv_current, and seeded with
     * presenter.trips. showTripList later pushes fresh lists in with setTrips. Item actions go
     * through TripTrackingLauncher, while the finished list uses ReorderedTripTrackingLauncher.
     */
    private val currentAdapter: TripListAdapter by lazy {
        TripListAdapter(
            presenter.trips,
            false,
            TripTrackingLauncher(this)
        )
    }

    private val finishedAdapter: TripListAdapter by lazy {
        TripListAdapter(
            presenter.filteredTrips,
            false,
            ReorderedTripTrackingLauncher(this)
        )
    }

    override fun showScreenState(screenState: ScreenState) {
        // Stops the swipe spinner for every state, including Loading, so a pull-to-refresh never
        // leaves its own indicator running next to the fullscreen dialog.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false

        when (screenState) {
            is ScreenState.Loading -> {
                // Loading hides the soft keyboard, passes the content layout to g0_2.b0 and shows
                // the fullscreen dialog in its LOADING mode.
                AlertHelper.hideKeyboard(requireActivity(), null)
                g0_2.b0(requireView().findViewById<LinearLayout>(R.id.content))
                AlertHelper.showDialogState(
                    requireView().findViewById<View>(R.id.fullscreen_dialog),
                    "LOADING",
                    null,
                    null
                )
            }
            is ScreenState.Warning -> {
                // Warning leaves the content as it is and shows the dialog with the state's info
                // text.
                AlertHelper.showDialogState(
                    requireView().findViewById<View>(R.id.fullscreen_dialog),
                    "WARNING",
                    null,
                    screenState.info
                )
            }
            is ScreenState.Error -> {
                // Error hides the dialog and reports the message through AlertHelper.showError
                // instead, without passing the content layout anywhere.
                AlertHelper.showDialogState(
                    requireView().findViewById<View>(R.id.fullscreen_dialog),
                    "HIDDEN",
                    null,
                    null
                )
                AlertHelper.showError(
                    screenState.errorMessage,
                    requireActivity()
                )
            }
            else -> {
                // Every other state, Success included, hides the dialog and passes the content
                // layout to g0_2.y0.
                AlertHelper.showDialogState(
                    requireView().findViewById<View>(R.id.fullscreen_dialog),
                    "HIDDEN",
                    null,
                    null
                )
                g0_2.y0(requireView().findViewById<LinearLayout>(R.id.content))
            }
        }
    }

    override fun showTripList() {
        // Both adapters get the presenter's current lists before visibility is decided, so an
        // emptied list is cleared as well as hidden.
        currentAdapter.setTrips(presenter.trips)
        finishedAdapter.setTrips(presenter.filteredTrips)
        // Each section disappears when its list is empty. The finished divider follows only
        // filteredTrips, so it still shows when there are no current trips.
        requireView().findViewById<LinearLayout>(R.id.layout_current).visibility =
            if (presenter.trips.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_finished).visibility =
            if (presenter.filteredTrips.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.divider_finished).visibility =
            if (presenter.filteredTrips.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun loadTrips() {
        // Cargo hosts request trip type "2", all others "1". The cast fails if the fragment sits
        // in any activity other than TripsActivity.
        val type = if ((this.requireActivity() as TripsActivity).isCargo) "2" else "1"
        val activity = requireActivity()
        val tripRepository = presenter.tripRepository
        val profile = presenter.profile
        val callback = OwnTripListCallback(presenter, activity)
        // One timestamp is used both in the signed parameters and in the API call, so the two
        // values always match.
        val currentTime = TimeUtils.currentTime()
        // The TreeMap hands sign its parameters in sorted key order: client_id, current_time,
        // filter[type].
        val params = TreeMap<String, String>()
        params["client_id"] = profile.clientId
        params["current_time"] = currentTime
        params["filter[type]"] = type
        val request = tripRepository.api.getOwnTripsList(
            tripRepository.sign(tripRepository.signKey, profile, params, "2.2.12"),
            profile.clientId,
            currentTime,
            type
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Wrappers apply from the inside out. observeOn moves emissions to the main thread before
        // doOnError sees them, so the error hook runs there. The subscribe hook fires when
        // subscribe is called below, and the after-terminate hook fires after either success or
        // error. Each hook wraps the same callback with its own code.
        val trackedRequest = io.reactivex.internal.operators.single.SingleDoAfterTerminate(
            io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                io.reactivex.internal.operators.single.SingleDoOnError(io.reactivex.internal.operators.single.SingleObserveOn(request, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), CallbackAction(callback, 17)),
                CallbackAction(callback, 18)
            ),
            CallbackAction(callback, 19)
        )
        // Success goes to TripsResponseConsumer with the repository and callback, and an error
        // reaching the observer goes to a fourth CallbackAction. The observer is added to the
        // repository's disposables, not to anything this fragment holds.
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver(TripsResponseConsumer(tripRepository, callback, 1), CallbackAction(callback, 20))
        trackedRequest.subscribe(observer)
        tripRepository.disposables.add(observer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_trip_own_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigning currentAdapter here is what first creates it.
        requireView().findViewById<RecyclerView>(R.id.rv_current).adapter = currentAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_current).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom =
                    if (parent.getChildAdapterPosition(view) <= presenter.trips.size)
                        resources.getDimensionPixelSize(R.dimen.divider_small)
                    else 0
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // With no context, the decoration draws nothing for that frame.
                val divider = this@OwnTripListFragment.context?.let { g0_2.H(it, R.drawable.divider) }
                divider ?: return

                // Each divider is inset by space_small_l from both padded edges of the list.
                val left = parent.paddingLeft +
                    resources.getDimensionPixelSize(R.dimen.space_small_l)
                val right = parent.width - parent.paddingRight -
                    resources.getDimensionPixelSize(R.dimen.space_small_l)

                (0 until parent.childCount - 1)
                    .map { parent.getChildAt(it) }
                    .map { it.bottom }
                    .forEach {
                        // This runs for children 0 to childCount-2, so the last visible child gets
                        // no line. With three children, lines sit at the bottoms of the first two,
                        // each intrinsicHeight tall.
                        divider.bounds = Rect(left, it, right, it + divider.intrinsicHeight)
                        divider.draw(canvas)
                    }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_finished).adapter = finishedAdapter
        // Same gap and divider drawing as rv_current, except the gap test uses filteredTrips.
        requireView().findViewById<RecyclerView>(R.id.rv_finished).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom =
                    if (parent.getChildAdapterPosition(view) <= presenter.filteredTrips.size)
                        resources.getDimensionPixelSize(R.dimen.divider_small)
                    else 0
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val divider = this@OwnTripListFragment.context?.let { g0_2.H(it, R.drawable.divider) }
                divider ?: return

                val left = parent.paddingLeft +
                    resources.getDimensionPixelSize(R.dimen.space_small_l)
                val right = parent.width - parent.paddingRight -
                    resources.getDimensionPixelSize(R.dimen.space_small_l)

                (0 until parent.childCount - 1)
                    .map { parent.getChildAt(it) }
                    .map { it.bottom }
                    .forEach {
                        divider.bounds = Rect(left, it, right, it + divider.intrinsicHeight)
                        divider.draw(canvas)
                    }
            }
        })
        // A pull triggers the same full reload as onResume, and showScreenState then clears the
        // spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener { loadTrips() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the screen always refetches both lists.
        loadTrips()
    }
}
