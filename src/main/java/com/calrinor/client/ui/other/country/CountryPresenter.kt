/*
 * Feeds the country screen once, on first view attach. It takes the profile from the repository's
 * cart and sends it to the view, then sends the repository's addresses with duplicates removed.
 */
package com.calrinor.client.ui.other.country

import android.content.Context
import app.profile.api.ClientApi
import app.country2.ProfileView
import app.model.Country
import app.model.Profile
import moxy.MvpPresenter

class CountryPresenter(context: Context, val profileRepository:
ClientApi) :
    MvpPresenter<ProfileView>() {
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.cart
        viewState.showProfile(profile)

        // Drop duplicate countries, keeping their order
        val countries: MutableList<Country> = ArrayList()
        for (country in profileRepository.addresses) {
            // contains relies on Country equality and scans the list on each pass, so [A, B, A]
            // becomes [A, B].
            if (!countries.contains(country)) {
                countries.add(country)
            }
        }
        viewState.showCountryList(countries)
    }
}
