package gesture

import android.view.GestureDetector
import android.view.MotionEvent

/** Turns the gestures on a story page into taps and holds for [storyPlayerListener]. */
class StoryGestureListener(private val storyPlayerListener: StoryPageListener) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        storyPlayerListener.handleTap(e)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        storyPlayerListener.handleHold(e)
    }
}
