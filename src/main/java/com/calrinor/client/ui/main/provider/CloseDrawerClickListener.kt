/*
 * Debounced click handler that dismisses the activity's popup window, if there is one, and then
 * closes every drawer in drawer_layout.
 */
package com.calrinor.client.ui.main.provider

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.calrinor.client.R
import viewutil.DebouncedClickListener

class CloseDrawerClickListener(
    msIntervalToLock: Long,
    private val activity: MainProviderActivity,
) : DebouncedClickListener(msIntervalToLock) {

    override fun onClicked(v: View) {
        activity.popupWindow?.dismiss()

        activity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
    }
}
