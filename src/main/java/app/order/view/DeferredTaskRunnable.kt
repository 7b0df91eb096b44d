/*
 * Runs one of three deferred actions on an untyped target and payload, chosen by kind. Kinds 0 and
 * 1 build a map fragment through MapLayerManager.createMapFragment and place it in the map_view
 * container of a tracking fragment. The map is offset by the measured heights of the top content
 * and the button block. Kind 0 commits through the activity's fragment manager and kind 1 through
 * the child manager. Any other kind calls the payload block for the entries of a set. Each branch
 * casts target and payload, so a kind paired with the wrong types throws ClassCastException.
 */
package app.order.view

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.map.tiles.GoogleMapView
import app.map.tiles.MapLayerManager
import app.model.Order
import com.calrinor.client.R
import com.calrinor.client.ui.tracking.offers.fake_tracking.FakeTrackingTaxiFragment
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment
import nd.j_2
import extensions.dpToPx as G
import java.util.concurrent.CopyOnWriteArraySet

// kind selects which of the deferred tasks runs on target with payload
class DeferredTaskRunnable(
        val target: Any,
        val index: Int,
        val payload: Any?,
        val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as FakeTrackingTaxiFragment
                val order = payload as Order
                with(fragment) {
                    // measuredHeight is zero until a view has been measured, so the offset only
                    // reflects the layout once both views have gone through layout.
                    val i = (findCachedView(R.id.content_top) as LinearLayout).measuredHeight + findCachedView(R.id.btn_block).measuredHeight
                    val map = MapLayerManager.createMapFragment(index, fragment, i, true, false)
                    fragment.mapFragment = map as Fragment
                    map.setMapType(order)
                    // With no activity, the map fragment is still created and stored but is never
                    // added to the layout.
                    val fragmentManager = activity?.supportFragmentManager
                    if (fragmentManager != null) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(R.id.map_view, mapFragment as Fragment, "map_factory_tag")
                        transaction.commit()
                    }
                }
            }
            1 -> {
                val fragment = target as TrackingTaxiFragment
                val order = payload as Order
                with(fragment) {
                    // This is the kind 0 offset plus G(34). For example, heights of 200 and 120
                    // give 320 + G(34).
                    val i = (findCachedView(R.id.content_top) as LinearLayout).measuredHeight + findCachedView(R.id.btn_block).measuredHeight + G(34)
                    fragment.mapFragment = MapLayerManager.createMapFragment(index, fragment, i, true, false) as Fragment
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.map_view, mapFragment as Fragment, "map_factory_tag")
            // Unlike commit, this does not throw after the host has saved its state, but the
            // replacement may then be lost on restore.
            transaction.commitAllowingStateLoss()

                    (mapFragment as GoogleMapView?)?.setMapType(order)
                    (mapFragment as GoogleMapView?)?.drawMarkers(order.addresses)
                }
            }
            else -> {
                // Entries whose d is true are skipped. For the rest, index is appended to b unless
                // it is -1, c is set to true, and the block is called with a, which throws if a is
                // null. CopyOnWriteArraySet iterates a snapshot, so the block may change the set
                // without breaking the loop.
                val set = target as CopyOnWriteArraySet<j_2.c_2>
                val block = payload as j_2.a_2
                set.forEach {
                    if (!it.d) {
                        if (index != -1) {
                            it.b.add(index)
                        }
                        it.c = true
                        block(it.a!!)
                    }
                }
            }
        }
    }
}
