/*
 * Runs one fragment UI action chosen by an integer id, so a single Runnable type can be posted for
 * several deferred steps. Ids 1 and 4 do nothing, and any id above 5 reaches the else branch.
 */
package app.taxi.main

import android.view.View
import android.widget.LinearLayout
import com.calrinor.client.R
import com.calrinor.client.ui.main.taxi.fragments.MainFragment
import ui.state2.ScreenState
import extensions.dpToPx

class MainFragmentRunnable(
        private val fragment: MainFragment,
        private val id: Int
) : Runnable {
    override fun run() {
        when (id) {
            0 -> fragment.updatePointerPosition()
            1 -> {
                // no-op
            }
            // Posts a fresh runnable with id 6 after 100 ms; that id falls to the else branch and
            // attaches the address selection view as a bottom-sheet callback.
            2 -> fragment.getHandler()
                    .postDelayed(MainFragmentRunnable(
                            fragment, 6
                    ), 100L)
            3 -> {
                if (fragment.servicesAvailable) {
                    with(fragment) {
                        val spaceParent = requireView().findViewById<View>(R.id.space_bottom)
                        val spaceParams = spaceParent.layoutParams as LinearLayout.LayoutParams
                        val actionButtons = requireView()
                                .findViewById<LinearLayout>(R.id.button_container)
                        // Relies on the button container already having been measured; e.g. a
                        // measured height of 120 px with dpToPx(8) returning 16 gives a 136 px
                        // spacer.
                        spaceParams.height = actionButtons.measuredHeight + dpToPx(8)
                        spaceParent.layoutParams = spaceParams
                        with(requireView().findViewById<LinearLayout>(R.id.layout_parent_full)) {
                            val actionButtons = requireView()
                                    .findViewById<LinearLayout>(R.id.button_container)
                            val actionButtonHeight = actionButtons.measuredHeight
                            setPadding(paddingLeft, paddingTop, paddingRight, actionButtonHeight)
                        }
                    }
                }
                // Sets sheet state 6 whether or not services are available.
                fragment.getMainSheetBehavior().setState(6)
            }
            4 -> {
                // no-op
            }
            5 -> fragment.showScreenState(ScreenState.Success())
            else -> fragment.getMainSheetBehavior().addBottomSheetCallback(fragment.getAddressSelectionView())
        }
    }
}
