/*
 * Shows a full-screen, swipeable welcome carousel of photos whose URLs come from a comma-separated
 * stored string, with skip and next buttons beneath it. The photo list drives the pager adapter,
 * the page indicator and the button layout. A page change callback is registered in onCreate and
 * removed in onDestroy. The window is drawn edge to edge, so the overlay receives insets through a
 * listener. closeWithAnimation ends the screen with RESULT_OK.
 */
package com.calrinor.client.ui.other.welcome

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseActivity
import com.calrinor.client.R
import insets.LayoutInsetsListener as InsetsListener
import kotlinx.android.synthetic.main.activity_welcome.*
import app.ui.welcome.WelcomeClickListener
import onboarding.WelcomePhotoFragment

class WelcomeActivity : BaseActivity(R.layout.activity_welcome) {

    /**
     * Read once, on first use; a stored value of "a,b,c" yields three pages.
     */
    val photoUrls: List<String> by lazy { storage().getString("INITIAL_PHOTOS").split(",").toList() }
    private val pagerAdapter by lazy { PhotoPagerAdapter() }
    private val pageChangeCallback by lazy { WelcomePageChangeListener(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        btn_skip.setOnClickListener(WelcomeClickListener(this, 0))
        // With one photo the skip button and the divider are hidden, leaving only next.
        updateButtons(photoUrls.size > 1)
        btn_next.setOnClickListener(WelcomeClickListener(this, 1))

        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        view_pager.adapter = pagerAdapter
        // A limit equal to the page count keeps every photo page loaded once it has been created.
        view_pager.offscreenPageLimit = photoUrls.size
        view_pager.registerOnPageChangeCallback(pageChangeCallback)
        indicator.setViewPager(view_pager)


        ViewCompat.setOnApplyWindowInsetsListener(overlay, InsetsListener)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering drops the pager's reference to the callback, which was given this
        // activity.
        view_pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }


    fun updateButtons(multiple: Boolean) {
        (bottom as LinearLayout).showDividers =
            if (multiple) LinearLayout.SHOW_DIVIDER_MIDDLE else LinearLayout.SHOW_DIVIDER_NONE
        btn_skip.visibility = if (multiple) View.VISIBLE else View.GONE
    }


    inner class PhotoPagerAdapter : FragmentStateAdapter(this@WelcomeActivity) {

        override fun getItemCount() = photoUrls.size

        override fun createFragment(position: Int): Fragment {
            val fragment = WelcomePhotoFragment()
            // The URL goes in the arguments so the state adapter can recreate the fragment when
            // its state is restored.
            fragment.arguments = bundleOf(
                "argImageUrl" to photoUrls[position]
            )
            return fragment
        }
    }


    /** The view with this id, for the Java listeners of this screen. */
    fun getCachedView(id: Int): View? = findViewById(id)

    fun closeWithAnimation() {
        setResult(RESULT_OK)
        finish()
        // Called after finish so the slide-down animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }
}
