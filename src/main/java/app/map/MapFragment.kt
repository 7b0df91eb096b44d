package app.map

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng

/**
 * Base of the map fragments: after a camera move ends, the centre is reported to [listener] while
 * [notifyLocation] is set, and [isMoving] clears.
 */
open class MapFragment : Fragment() {

    fun interface LocationListener {
        fun onLocationChanged(location: LatLng)
    }

    var notifyLocation: Boolean = true

    var listener: LocationListener? = null

    /** True while a camera move that this fragment started is running. */
    var isMoving: Boolean = false
}
