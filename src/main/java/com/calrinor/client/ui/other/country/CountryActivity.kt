/*
 * Shows a searchable list of countries. Tapping one writes its phone mask, country code and
 * localized name into the profile and hands the profile to updatePhoneCountryData in the
 * presenter's coroutine scope. The Koin-provided presenter sends the profile through showProfile
 * and the list through showCountryList, and search filters that stored list. The profile must
 * arrive before any tap, and the adapter must exist before showCountryList runs, which onCreate
 * ensures by building it first. onAction reports RESULT_OK and closes the screen.
 */
package com.calrinor.client.ui.other.country

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.calrinor.client.R
import app.countries.CountryAdapter
import app.country2.ProfileView
import viewutil.AlertHelper
import kotlinx.android.synthetic.main.activity_country_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.Country
import app.model.Profile
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import ui.state2.ScreenState

class CountryActivity : BaseActivity(R.layout.activity_country_list),
    ProfileView {

    /**
     * moxyPresenter keeps one presenter instance across configuration changes, and Koin builds it
     * only when Moxy first asks for one.
     */
    private val presenter by moxyPresenter { getKoin().get<CountryPresenter>() }
    private lateinit var profile: Profile
    private lateinit var adapter: CountryAdapter
    /**
     * Chooses which localized name is shown, searched and stored. It stays true when there are no
     * extras, but if extras exist without the is_russian key, getBoolean yields false.
     */
    private var isRussian = true
    private var countries = listOf<Country>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.country_list)
        intent.extras?.let {
            isRussian = it.getBoolean("is_russian")
        }
        // Starts with the empty countries list, so rows appear only once showCountryList passes
        // data in.
        adapter =
            CountryAdapter(
                this,
                countries,
                isRussian,
                object : CountryAdapter.OnCountryClickListener {
                    override fun onCountryClick(country: Country) {
                        // profile is lateinit, so a tap before showProfile has run throws. A null
                        // mask is stored as an empty string.
                        profile.phoneMask = country.mask ?: ""
                        profile.countryCode = country.countryCode
                        profile.country = country.getLocalizedName(isRussian)
                        // These local copies fix the presenter and profile seen at tap time, so
                        // the coroutine is unaffected if showProfile later replaces this.profile.
                        val countryPresenter = presenter
                        val updatedProfile = profile
                        countryPresenter.presenterScope.launch(Dispatchers.Main) {
                            app.country2.updatePhoneCountryData(countryPresenter, updatedProfile)
                        }
                    }
                })
        rv_country.adapter = adapter
        rv_country.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // No bottom space after the last country
                outRect.bottom =
                    if (state.itemCount - 1 == parent.getChildAdapterPosition(view)) 0 else resources.getDimensionPixelSize(
                        R.dimen.space_small_s
                    )
            }
        })
    }

    override fun onAction(sharable: Boolean) {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_country, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query changes nothing, and an empty one restores the full list. Otherwise
                // the filter is a case-insensitive substring check on the localized name.
                // Returning false leaves default handling to the SearchView.
                if (newText != null) {
                    if (newText.isNotEmpty()) {
                        val filteredCountries: MutableList<Country> = ArrayList()
                        for (item in countries) {
                            val text = item.getLocalizedName(isRussian)
                            if (text.contains(newText, true)) {
                                filteredCountries.add(item)
                            }
                        }
                        adapter.setCountries(filteredCountries)
                    } else {
                        adapter.setCountries(countries)
                    }
                }
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun showCountryList(countryList: List<Country>) {
        // The list is stored first so that later searches filter the full list. An empty list
        // leaves the adapter's rows as they were.
        countries = countryList
        val screenState: ScreenState =
            if (countryList.isNotEmpty()) {
                adapter.setCountries(countryList)
                ScreenState.Success()
            } else {
                ScreenState.Warning(getString(R.string.empty_list))
            }
        showScreenState(screenState)
    }

    fun showScreenState(screenState: ScreenState) {
        // Loading shows the full-screen dialog and returns early. Every other state hides the
        // dialog, and only Error also shows a message.
        if (screenState is ScreenState.Loading) {
            AlertHelper.onLoadingStarted(this, null)
            AlertHelper.setState(fullscreen_dialog, "LOADING")
            return
        }
        AlertHelper.setState(fullscreen_dialog, "HIDDEN")
        if (screenState is ScreenState.Error) {
            AlertHelper.showError(screenState.errorMessage, this)
        }
    }
}
