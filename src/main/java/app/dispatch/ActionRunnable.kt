/*
 * Wraps several unrelated callbacks in one Runnable so each can be posted and run later. The kind
 * picks the branch and decides what target is cast to, and arg is passed on as that branch's
 * number. A target of the wrong type for its kind fails with a ClassCastException when run.
 */
package app.dispatch

import android.media.AudioManager
import android.util.Log
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.map.tiles.MapLayerManager
import com.calrinor.client.R
import com.calrinor.client.ui.tracking.trip.TrackingTripFragment
import com.calrinor.client.ui.view.PinView
import ec.AudioFocusManager

/** Runs one of several deferred actions, chosen by [kind], on [target] with [arg]. */
class ActionRunnable(
    val target: Any,
    val arg: Int,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(arg)
            // Measures the top content and mounts the map fragment below it
            1 -> {
                val self = target as TrackingTripFragment
                // measuredHeight stays zero until content_top has been through a measure pass, so
                // this branch is meant to run after layout. The value is handed to the map as its
                // height.
                val pad = (self.findCachedView(R.id.content_top) as LinearLayout).measuredHeight
                self.mapFragment = MapLayerManager.create(
                    mapType = arg,
                    provider = self,
                    heightDp = pad,
                    isAnimate = true,
                    isMarker = false
                ) as Fragment?

                self.activity?.supportFragmentManager?.let { manager ->
                    val tx = manager.beginTransaction()
                    tx.replace(R.id.map_view, self.mapFragment as Fragment, "map_factory_tag")
                    // commit is asynchronous, so the map fragment attaches on a later frame.
                    // Nothing happens when the fragment has no activity.
                    tx.commit()
                }
            }
            // Moves focus to the next pin field
            2 -> {
                val self = target as PinView
                // arg is the index of the field just filled. It must be below the last index, or
                // the lookup throws.
                self.editTexts[arg + 1].requestFocus()
            }
            // Reacts to an audio focus change
            else -> {
                val self = target as AudioFocusManager.FocusListener
                val focusChange = arg
                val mgr = self.outer
                // A transient loss (-2) always mutes and sets state 2. A duckable loss (-3) mutes
                // and sets state 2 only when the focus request status is 1; otherwise it sets
                // state 3 and leaves the volume unchanged.
                when (focusChange) {
                    -3, -2 -> {
                        val state = if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            if (mgr.focusRequest?.status != 1) {
                                3
                            } else {
                                mgr.setVolume(0)
                                2
                            }
                        } else {
                            mgr.setVolume(0)
                            2
                        }
                        mgr.setState(state)
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        mgr.setVolume(-1)
                        mgr.release()
                    }
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        mgr.setState(1)
                        mgr.setVolume(1)
                    }
                    else -> {
                        Log.w("AudioFocusManager", "Unknown focus change type: $focusChange")
                    }
                }
            }
        }
    }
}
