package app.map.tiles

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A panel shown at the bottom of the map screen.
 */
open class BottomPanelFragment : Fragment() {

    fun hidePanel() {
        view?.visibility = View.GONE
    }

    /** Returns the panel to its first state; this plain panel keeps none. */
    fun resetState() {}
}
