package nd

import com.google.android.exoplayer2.util.ExoFlags
import com.google.android.exoplayer2.util.ListenerSet

/**
 * ExoPlayer's ListenerSet pieces as the merged code reaches them (ListenerSet's own holder class is
 * private): [a_2] is ListenerSet.Event; [c_2] holds one listener [c_2.a], the flags of its pending
 * events [c_2.b], whether an iteration-finished event is due [c_2.c] and whether it was released [c_2.d].
 */
class j_2 private constructor() {
    fun interface a_2 : ListenerSet.Event<Any?>

    class c_2(@JvmField val a: Any?) {
        @JvmField val b: ExoFlags.Builder = ExoFlags.Builder()
        @JvmField var c: Boolean = false
        @JvmField var d: Boolean = false
    }
}
