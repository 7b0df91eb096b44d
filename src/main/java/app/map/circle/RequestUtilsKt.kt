package app.map.circle

import com.yandex.mapkit.map.Map

/**
 * Ends one of YandexMapFragment's camera moves; kind names the move (0 animateCamera, 1 and 2
 * zoomToFit, 3 anchoring on the pickup, 4 a single draft address, 5 fitting the route).
 */
class RequestUtilsKt(private val fragment: YandexMapFragment, private val kind: Int) : Map.CameraCallback {
    override fun onMoveFinished(completed: Boolean) {
        fragment.isMoving = false
    }
}
