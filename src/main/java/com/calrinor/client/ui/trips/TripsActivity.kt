/*
 * Shows trips as tabs in a ViewPager. A search tab always comes first, and an own-trips tab is
 * added only for authorized profiles. Authorization comes from TripsPresenter's lazily loaded
 * profile, so the first read of pages, or of the tab visibility, triggers that load. Intent extras
 * pick the title variant and the starting tab.
 */
package com.calrinor.client.ui.trips

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import com.calrinor.client.R
import com.google.android.material.tabs.TabLayout
import moxy.MvpView
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import app.trips.view.OwnTripListFragment
import app.tripsearch.TripSearchFragment

class TripsActivity : BaseActivity(R.layout.activity_trips), MvpView {

    /**
     * Only affects the toolbar title; a missing extra or missing intent gives false.
     */
    val isCargo: Boolean by lazy { intent?.extras?.getBoolean("is_cargo", false) == true }

    /**
     * Built on first access, which happens during onCreate through initialPage or the adapter,
     * after Moxy has attached the presenter.
     */
    private val pages: MutableList<Pair<String, Fragment>> by lazy {
        mutableListOf<Pair<String, Fragment>>().apply {
            add(Pair<String, Fragment>(getString(R.string.trip_title_search), TripSearchFragment()))
            // An unauthorized profile leaves a single search page, matching the hidden tab strip
            // below.
            if (presenter.profile.value.authorized) Pair<String, Fragment>(getString(R.string.trip_title_own), OwnTripListFragment()).let(this::add)
        }
    }

    /**
     * Reading this forces pages to be built.
     */
    private val initialPage: Int by lazy {
        (intent?.extras?.getInt("page", 0) ?: 0).let { page ->
            when {
                // Any positive extra no larger than the page count yields the page count, not the
                // extra: with two pages, page 1 gives 2 and page 3 falls back to 0.
                page > 0 && pages.size >= page -> pages.size
                else -> 0
            }
        }
    }

    /**
     * The instance comes from Koin and is retained by Moxy across configuration changes.
     */
    private val presenter: TripsPresenter by moxyPresenter { get<TripsPresenter>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The adapter must be set before setupWithViewPager so the tabs take their titles from
        // getPageTitle.
        findViewById<ViewPager>(R.id.trip_pager).let { pager ->
            pager.adapter = TripsPagerAdapter(this, supportFragmentManager)
            findViewById<TabLayout>(R.id.trip_tabs).setupWithViewPager(findViewById(R.id.trip_pager))
            findViewById<ViewPager>(R.id.trip_pager).currentItem = initialPage
        }
        supportActionBar?.title = getString(if (isCargo) R.string.menu_trips_cargo else R.string.menu_trips)
        // Reads the same lazy profile as pages, so both see one authorization result.
        findViewById<TabLayout>(R.id.trip_tabs).visibility = if (presenter.profile.value.authorized) View.VISIBLE else View.GONE
    }

    /**
     * Being inner, it reads the activity's pages list directly, so count, titles and fragments
     * always agree.
     */
    inner class TripsPagerAdapter(context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence = pages[position].first

        override fun getItem(position: Int): Fragment = pages[position].second

        override fun getCount(): Int = pages.size
    }
}
