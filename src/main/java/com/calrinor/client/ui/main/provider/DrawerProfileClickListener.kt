/*
 * Debounced drawer click that closes the drawer and opens either the profile screen or the login
 * screen, depending on whether the profile is authorized. It passes navigation flags in the
 * intent.
 */
package com.calrinor.client.ui.main.provider

import android.content.Intent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.calrinor.client.R
import com.calrinor.client.ui.login.LoginActivity
import com.calrinor.client.ui.profile.ProfileActivity
import viewutil.DebouncedClickListener
import app.model.Profile

class DrawerProfileClickListener(
    msIntervalToLock: Long,
    private val activity: MainProviderActivity,
    private val profile: Profile
) : DebouncedClickListener(msIntervalToLock) {

    override fun onClicked(v: View) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer?.closeDrawers()
        // Only authorized == true opens ProfileActivity; false and null both open LoginActivity.
        val intent = if(profile.authorized == true){
            Intent(activity, ProfileActivity::class.java)
        }else{
            Intent(activity, LoginActivity::class.java)
        }
        intent.putExtra("arg_no_authorization_profile",true)
        // This flag is true only when authorized is exactly false, so a null value opens login
        // with this flag set to false.
        intent.putExtra("arg_is_back_to_main",profile.authorized == false)
        intent.putExtra("arg_allow_back_action", true)
        activity.startActivity(intent)

        // Zero animation ids turn off the enter and exit animations for this switch.
        activity.overridePendingTransition(0,0)
    }
}
