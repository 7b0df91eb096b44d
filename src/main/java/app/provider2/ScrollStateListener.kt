/*
 * One-shot scroll listener for a RecyclerView. Every scroll step sets the activity's isScrolling
 * flag. At idle it clears the flag, removes itself, attaches the activity's snap and provider
 * scroll listeners, and calls onScrollIdle.
 */
package app.provider2

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.ui.main.provider.MainProviderActivity

class ScrollStateListener(
    private val activity: MainProviderActivity,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.isScrolling = false
            // Because it removes itself, this runs only once per time it is added.
            recyclerView.removeOnScrollListener(this)
            recyclerView.addOnScrollListener(activity.snapPositionListener as RecyclerView.OnScrollListener)
            recyclerView.addOnScrollListener(activity.providerScrollListener as RecyclerView.OnScrollListener)
            activity.onScrollIdle()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.isScrolling = true
    }
}
