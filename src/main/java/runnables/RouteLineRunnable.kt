package runnables

import app.map.tiles.GoogleMapView
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment
import com.google.android.gms.maps.model.LatLng

/** Draws the order's route line on the taxi tracking map; kind is the caller's task id (14). */
class RouteLineRunnable(
    private val fragment: TrackingTaxiFragment,
    private val route: List<LatLng>,
    private val kind: Int
) : Runnable {
    override fun run() {
        (fragment.mapFragment as? GoogleMapView)?.drawPolyline(route)
    }
}
