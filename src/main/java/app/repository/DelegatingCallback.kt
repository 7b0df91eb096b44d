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

/**
 * One callback type for several unrelated handlers; [kind] selects the handler
 * where an interface method serves more than one of them.
 */
class DelegatingCallback(private val delegate: Any?, private val parameter: Any?, private val kind: Int) :
    hj.b_2,
    Map.CameraCallback,
    SwipeRefreshLayout.OnRefreshListener,
    bc.b_2.a_2,
    nd.j_2.b_2,
    wh.a_2.a_3,
    if_.f_2,
    if_.c_2 {

    /**
     * Kind 4 expects parameter to be an Iterable. Every other kind expects a Map with String keys
     * and Int values, and reports each entry with INVALID_PAYLOD.
     */
    override fun a(): Any? {
        when (this.kind) {
            4 -> {
                val uploader = delegate as zb.j_2
                val events = parameter as Iterable<*>
                uploader.c.k(events)
                return null
            }

            else -> {
                val uploader = delegate as zb.j_2
                val droppedCounts = parameter as kotlin.collections.Map<*, *>
                for (entry in droppedCounts.entries) {
                    uploader.i.i(entry.value as Int, wb.c_2.a_2.INVALID_PAYLOD, entry.key as String)
                }
                return null
            }
        }
    }

    /**
     * Kind 0 routes GetBoatResponse through deliverResult. Other kinds pass ReverseResponse
     * results straight to onItemsLoaded without checking the code.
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
     * The soft keyboard is hidden before the refresh starts.
     */
    override fun onRefresh() {
        val fragment = delegate as TripSearchFragment
        val view = parameter as View
        val activity: Activity = fragment.requireActivity()
        val systemService = activity.getSystemService("input_method")
        (systemService as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        val presenter: SearchTripPresenter = fragment.presenter
        presenter.refresh(fragment.requireActivity(), fragment.searchParams)
    }

    override fun h(task: if_.l_2?): Any? {
        when (this.kind) {
            9 -> {
                val context = delegate as Context
                val intent = parameter as Intent
                // task!! is reached only when ge.e_2.a() is true, because && short-circuits. A
                // null task then throws. Any other task is returned unchanged.
                return if (ge.e_2.a() && (task!!.k() as Int) == 402) {
                    ci.k_2.a(context, intent).h(ci.h_2.s, ih.a_2.s)
                } else {
                    task
                }
            }

            else -> {
                val deduplicator = delegate as ci.z_2
                val key = parameter as String
                // The key is removed from b while holding the deduplicator's monitor, and the task
                // is passed through unchanged.
                synchronized(deduplicator) {
                    deduplicator.b.remove(key)
                    return task
                }
            }
        }
    }

    /**
     * The same value goes to first, then to second.
     */
    override fun b(value: wh.b_2?) {
        val first = delegate as wh.a_2.a_3
        val second = parameter as wh.a_2.a_3
        first.b(value)
        second.b(value)
    }

    override fun e(client: Any?, source: nd.f_2?) {
        val api = delegate as fc.p
        val remoteClient = client as fc.q_2
        fc.q_2.b_2(source, api.t)
        remoteClient.F()
    }

    override fun f(task: if_.l_2?) {
        val service = delegate as ci.i_2
        val intent = parameter as Intent
        service.a(intent)
    }

    /**
     * isMoving is cleared whether or not the location was reported.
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
