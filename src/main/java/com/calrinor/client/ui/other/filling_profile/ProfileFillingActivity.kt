/*
 * Hosts profile completion: on creation it asks the presenter for the profile. When the presenter
 * calls showProfile, it builds a person page and an organization page in a tabbed pager with one
 * shared save button. The save button forwards to the visible edit page, and saveProfile here
 * trims the organization fields and hands them to the presenter. The presenter drives the screen
 * through showScreenState, hideFullscreen and startNextActivity; the last of these picks the next
 * main screen from a stored preference. Leaving needs a double back press, and one request code
 * starts a network callback.
 */
package com.calrinor.client.ui.other.filling_profile

import viewutil.AlertHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import base.ThemedMvpActivity
import com.calrinor.client.R
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.google.android.material.tabs.TabLayout
import extensions.getColorFromAttr as colorFromAttr
import extensions.dp
import extensions.hide as gone
import extensions.show as visible
import kotlinx.android.synthetic.main.activity_profile_filling.*
import app.model.Profile
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import profile.edit.ProfileEditFragment
import profile.edit.ProfileView
import ui.state2.ScreenState

class ProfileFillingActivity : ThemedMvpActivity(R.layout.activity_profile_filling), ProfileView {

    /**
     * Resolved from Koin by moxyPresenter, which ties the presenter to Moxy's lifecycle for this
     * activity.
     */
    private val presenter: ProfileFillingPresenter by moxyPresenter { get() }
    /**
     * Page order matters: index 0 is the person page and index 1 the organization page. This
     * matches titleIds in the adapter and the pager's currentItem used by the save button.
     */
    val fragmentList = ArrayList<Fragment>()
    /**
     * Time of the previous back press in milliseconds; starting at 0 makes the first press show
     * the toast.
     */
    private var lastBackPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.profile)
        setSupportActionBar(toolbar as Toolbar)

        // Requested after the toolbar is set up; the pages are built only when the presenter calls
        // showProfile.
        presenter.profileRequest()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 5251 register the network callback; other results go only
        // to the superclass.
        if (requestCode == 5251) {
            val conman = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // The callback unregisters itself on the first network event
            conman.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        conman.unregisterNetworkCallback(this)
                    }

                    override fun onLost(network: Network) {
                        conman.unregisterNetworkCallback(this)
                    }
                }
            )
        }
    }

    override fun onBackPressed() {
        // A second back press within two seconds leaves to the home screen
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            // NEW_TASK lets the home screen start in its own task; this activity is not finished
            // here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            Toast.makeText(this, getString(R.string.click_again_to_exit), Toast.LENGTH_SHORT)
                .show()
        }

        // Updated on both branches, so each press restarts the two-second window.
        lastBackPressTime = System.currentTimeMillis()
    }

    override fun showProfile() {
        // Both pages receive the same presenter.profile object and differ only by the type string.
        fragmentList.add(ProfileEditFragment("PERSON", presenter.profile))
        fragmentList.add(ProfileEditFragment("ORGANIZATION", presenter.profile))

        view_pager.adapter = ProfilePagerAdapter(
            this,
            supportFragmentManager,
            fragmentList
        )
        tab_layout.setupWithViewPager(view_pager)

        // Only tab 0 gets margins and base background here; any other tab gets styleTab only when
        // it is unselected through the listener below.
        tab_layout.getTabAt(0)?.view?.styleTab()
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Clears focus from a focused text field and hides the keyboard, then marks the newly
            // selected tab with the content_stroke3 colour.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (currentFocus as? EditText)?.clearFocus()
                (currentFocus ?: currentFocus)
                    .let { view ->
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view?.windowToken, 0)
                    }

                tab.view.setBackgroundColor(colorFromAttr(R.attr.content_stroke3))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.view.styleTab()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Saves through whichever page is visible; if that page is not a ProfileEditFragment, the
        // click does nothing.
        btn_save_profile.setOnClickListener {
            view_pager
                .currentItem
                .let { fragmentList[it] as? ProfileEditFragment }
                ?.saveProfile()
        }
    }

    /**
     * Goes to MainProviderActivity only when the stored first-screen preference equals "shop"; any
     * other value, or none, leads to MainTaxiActivity. Both intents carry the order-status check
     * flag set to true.
     */
    override fun startNextActivity() = (if (preferencesHelper.getString("PREF_FIRST_SCREEN") == "shop") {
        Intent(this, MainProviderActivity::class.java)
    } else {
        Intent(this, MainTaxiActivity::class.java)
    })
        .putExtra("arg_checking_order_status_required", true)
        .let { startActivity(it) }

    override fun showScreenState(screenState: ScreenState) {
        // Button text and progress never show together: Loading shows only the progress, and every
        // other state shows only the text.
        button_text.visibility = if (screenState !is ScreenState.Loading) View.VISIBLE else View.GONE
        progress.visibility = if (screenState is ScreenState.Loading) View.VISIBLE else View.GONE

        if (screenState is ScreenState.Loading) {
            // While loading, the keyboard is hidden. Success and Error only restore the button
            // text here, and Warning also shows an alert.
            currentFocus
                .let { view ->
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view?.windowToken, 0)
                }
        } else if (screenState is ScreenState.Warning) {
            AlertHelper.showMessage(screenState.errorMessage, this@ProfileFillingActivity)
        }
    }

    override fun hideFullscreen() {
        fullscreen_dialog.gone()
        content.visible()
    }

    /**
     * Null organization fields stay null, and non-null ones lose leading and trailing whitespace
     * before reaching the presenter. The profile is passed through unchanged.
     */
    fun saveProfile(profile: Profile, organizationName: String?, organizationPhone: String?, organizationEmail: String?) = presenter.saveProfile(
        profile,
        organizationName?.trim(),
        organizationPhone?.trim(),
        organizationEmail?.trim()
    )

    fun TabLayout.TabView.styleTab() {
        // Sets a margin of 3 dp on every side, converted to pixels by the dp extension.
        updateLayoutParams<LinearLayout.LayoutParams> {
            3.dp.also {
                setMargins(it, it, it, it)
            }
        }

        setBackgroundColor(colorFromAttr(R.attr.content_bg))
    }

    @SuppressLint("InflateParams")
    class ProfilePagerAdapter(private val context: Context, fm: FragmentManager, fragmentList: List<Fragment>) :
        FragmentPagerAdapter(fm, 1) {
        private val fragments = fragmentList
        private val titleIds = arrayListOf(R.string.profile_type_person, R.string.profile_type_organization)

        override fun getCount(): Int = fragments.size
        /**
         * Titles are looked up by position in titleIds, which holds two entries matching the
         * person and organization pages in that order.
         */
        override fun getPageTitle(position: Int): CharSequence? = context.getString(titleIds[position])
        override fun getItem(position: Int): Fragment = fragments[position]
    }
    fun findCachedView(id: Int): View = findViewById(id)
}
