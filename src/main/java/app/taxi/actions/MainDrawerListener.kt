/*
 * Reacts to the main drawer: only opening it does anything, bringing the drawer view to the front
 * and reporting a marker count of 1 to the fragment at main_fragment.
 */
package app.taxi.actions

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.calrinor.client.R
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.main.taxi.fragments.MainFragment

class MainDrawerListener(private val activity: MainTaxiActivity) : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {
    }

    /**
     * The fragment at main_fragment must be a MainFragment, as the result is cast without a check.
     */
    override fun onDrawerOpened(drawerView: View) {
        drawerView.bringToFront()
        (activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment).onMarkerCountChanged(1)
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }
}
