/*
 * Adapts one object to many unrelated callback interfaces from RxJava, the map, swipe-refresh, the
 * transport runtime, ExoPlayer, Firebase and Play services tasks. Each instance holds a delegate,
 * a parameter and a kind, and each interface method casts the delegate and parameter to the types
 * its handler needs and forwards to them. execute, accept and then also branch on kind, and every
 * kind other than the one named falls to the else branch. An instance must be built with the
 * objects its registered interface expects, because a mismatch fails with ClassCastException when
 * the callback fires.
 */
package app.repository

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.map.MapFragment
import app.response.ApiCallback
import app.tripsearch.TripSearchFragment
import com.calrinor.client.data.network.response.boats.GetBoatResponse
import com.calrinor.client.data.network.response.geo.ReverseResponse
import com.calrinor.client.ui.trips.search.SearchTripPresenter
import com.google.android.gms.maps.model.LatLng
import com.yandex.mapkit.map.Map
import android.util.SparseArray
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ExoFlags
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.FcmBroadcastProcessor

/**
 * One callback type for several unrelated handlers; [kind] selects the handler
 * where an interface method serves more than one of them.
 */
class DelegatingCallback(private val delegate: Any?, private val parameter: Any?, private val kind: Int) :
    io.reactivex.functions.Consumer<Any?>,
    Map.CameraCallback,
    SwipeRefreshLayout.OnRefreshListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    Deferred.DeferredHandler<Any?>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Kind 4 records success for the persisted events. Any other kind reads the parameter as a map
     * from log source to dropped count and records each count under INVALID_PAYLOD. Keys must be
     * Strings and values Ints, so a map of "a" to 3 records 3 dropped events for "a".
     */
    override fun execute(): Any? {
        when (this.kind) {
            4 -> {
                val eventStore = delegate as EventStore
                val events = parameter as Iterable<PersistedEvent>
                eventStore.recordSuccess(events)
                return null
            }

            else -> {
                val metricsStore = delegate as ClientHealthMetricsStore
                val droppedCounts = parameter as kotlin.collections.Map<*, *>
                for (entry in droppedCounts.entries) {
                    metricsStore.recordLogEventDropped((entry.value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, entry.key as String)
                }
                return null
            }
        }
    }

    /**
     * Kind 0 hands the boat response to the repository's deliverResult, which chooses the callback
     * from the code. Any other kind passes the ReverseResponse's results straight to onItemsLoaded
     * without looking at a code.
     */
    override fun accept(o: Any?) {
        when (this.kind) {
            0 -> {
                val repository = delegate as BoatRepository
                val listener = parameter as ApiCallback
                val response = o as GetBoatResponse
                repository.deliverResult(listener, response)
            }

            else -> {
                val listener = parameter as ApiCallback
                val response = o as ReverseResponse
                listener.onItemsLoaded(response.results)
            }
        }
    }

    /**
     * Hides the soft keyboard for the given view's window, then asks the presenter to sync trips,
     * passing whether the fragment shows cargo.
     */
    override fun onRefresh() {
        val fragment = delegate as TripSearchFragment
        val view = parameter as View
        val activity: Activity = fragment.requireActivity()
        val systemService = activity.getSystemService("input_method")
        (systemService as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        val presenter: SearchTripPresenter = fragment.presenter
        presenter.syncTrips(fragment.requireActivity(), fragment.isCargo)
    }

    /**
     * For kind 9 on Android O or later, when the task's Int result equals 402, the intent is
     * processed by FcmBroadcastProcessor and that result is returned; otherwise the task itself is
     * returned. Other kinds remove the key from the shared map under the map's own lock and pass
     * the task through unchanged, so the key no longer maps to anything.
     */
    override fun then(task: Task<Any?>): Any? {
        when (this.kind) {
            9 -> {
                val context = delegate as Context
                val intent = parameter as Intent
                return if (PlatformVersion.isAtLeastO() && (task!!.result as Int) == 402) {
                    FcmBroadcastProcessor(context).process(intent)
                } else {
                    task
                }
            }

            else -> {
                val ongoingTasks = delegate as MutableMap<*, *>
                val key = parameter as String
                synchronized(ongoingTasks) {
                    ongoingTasks.remove(key)
                    return task
                }
            }
        }
    }

    /**
     * Forwards the provider to both handlers, first then second.
     */
    override fun handle(value: Provider<Any?>) {
        val first = delegate as Deferred.DeferredHandler<Any?>
        val second = parameter as Deferred.DeferredHandler<Any?>
        first.handle(value)
        second.handle(value)
    }

    /**
     * Combines the flags with the parameter's per-event times into one Events value and reports
     * it, together with the player, to the listener.
     */
    override fun invoke(client: Any, source: ExoFlags) {
        val player = delegate as Player
        val remoteClient = client as AnalyticsListener
        remoteClient.onEvents(player, AnalyticsListener.Events(source, parameter as SparseArray<AnalyticsListener.EventTime>))
    }

    /**
     * Stops the service once the task completes, whatever its outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        val service = delegate as EnhancedIntentService
        val intent = parameter as Intent
        service.stopSelf()
    }

    /**
     * The listener hears the stored location only when notifyLocation is set, but isMoving is
     * cleared on every call, whether or not the move finished.
     */
    override fun onMoveFinished(finished: Boolean) {
        val fragment = delegate as MapFragment
        val location = parameter as LatLng
        if (fragment.notifyLocation) {
            fragment.listener?.onLocationChanged(location)
        }
        fragment.isMoving = false
    }
}
