package gesture

import android.view.MotionEvent

/** Receives the touches on a story page: a tap steps between stories, a hold pauses. */
interface StoryPageListener {
    fun handleTap(event: MotionEvent)

    fun handleHold(event: MotionEvent)
}
