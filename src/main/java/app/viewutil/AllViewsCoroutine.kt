/*
 * Lazily yields the view itself first, then every descendant when it is a ViewGroup, so a plain
 * View gives a one-element sequence.
 */
package app.viewutil

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

val View.allViews: Sequence<View>
    get() = sequence {
        yield(this@allViews)

        if (this@allViews is ViewGroup) {
            yieldAll(this@allViews.descendants)
        }
    }
