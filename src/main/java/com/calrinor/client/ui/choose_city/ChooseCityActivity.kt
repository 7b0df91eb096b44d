/*
 * Shows the cities a user can pick. The list holds only routes whose city id is in the app
 * config's city list. A tap hands the chosen city id to SelectCityContinuation inside a coroutine
 * tied to the activity's lifecycle. The "arg_allow_back_action" extra, false when absent, decides
 * two things: whether the toolbar shows an up arrow, and whether back closes the screen or shows
 * an alert instead.
 */
package com.calrinor.client.ui.choose_city

import viewutil.AlertHelper
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.model3.City
import app.city.choose.CityAdapter
import app.city.choose.SelectCityContinuation
import com.calrinor.client.R
import app.divider.ListDividerDecoration
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.profile.api.ClientApi
import app.client.repository.ClientRepository

class ChooseCityActivity : BaseActivity(R.layout.activity_choose_city) {
    private val tenantRepository: ClientRepository by inject()
    val profileRepository: ClientApi by inject()

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.select_city)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(
            intent.getBooleanExtra(
                "arg_allow_back_action",
                false
            )
        )
        // Ids that are both configured and routed survive the filter below; an empty config list
        // gives an empty screen.
        val availableCityIds = tenantRepository.getAppConfig().cityList.map { s -> s.cityId }
        // Route order is kept. For example, config ids [1, 3] and route ids [1, 2, 3] yield routes
        // 1 and 3.
        val cities: List<City> = tenantRepository.getRoutes().mapNotNull { route ->
            if (availableCityIds.contains(route.cityId)) {
                route
            } else {
                null
            }
        }
        val listener = object : CityAdapter.CityClickListener {
            override fun onCityClick(city: City) {
                // lifecycleScope cancels the continuation if the activity is destroyed before it
                // finishes.
                lifecycleScope.launch {
                    SelectCityContinuation(this@ChooseCityActivity, city.cityId, null).invoke(this, null)
                }
            }
        }
        findViewById<RecyclerView>(R.id.choose_city_rv).setAdapter(CityAdapter(cities, listener))
        findViewById<RecyclerView>(R.id.choose_city_rv).addItemDecoration(
            ListDividerDecoration(this)
        )
    }

    override fun onBackPressed() {
        if (intent.getBooleanExtra("arg_allow_back_action", false)) {
            super.onBackPressed()
        } else {
            // Back without the extra keeps the user here until a city is chosen.
            AlertHelper.showAlert(getString(R.string.select_city), this)
        }
    }
}
