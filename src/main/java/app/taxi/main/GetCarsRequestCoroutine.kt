/*
 * Requests the cars near a location for a tariff and shows them on the view. On success, it may
 * also start a costing job. The selected car models for the tariff and the loaded user data,
 * including paymentType, are passed to loadCars. A successful result is mapped to Car objects and
 * shown on the UI dispatcher. The free cars are then filtered to feed requestCostingJob. A warning
 * does nothing, and an error is only reported to CrashReporter.
 */
package app.taxi.main

import app.common.Mapper
import crash.CrashReporter
import app.model.Car
import app.response.Result
import app.tariff.Tariff
import com.calrinor.client.data.network.response.GetCarsResponse
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.withContext
import app.client.repository.loadCars
import app.profile.api.loadAddresses

class GetCarsRequestCoroutine(
    private val presenter: MainPresenter,
    private val requestParams: Tariff,
    private val location: LatLng
) {
    suspend operator fun invoke() {
        val favoriteAddresses = presenter.tenantRepository.getSelectedCarModels(requestParams.tariffId)
        val user = presenter.profileRepository.loadAddresses()
        when (val result = presenter.tenantRepository.loadCars(user, location, favoriteAddresses, requestParams, user.paymentType)) {
            is Result.Success<*> -> {
                val response = result.data as GetCarsResponse
                val data = response.result
                // A null result or a null cars list becomes an empty list, so the view is still
                // given a list.
                val listData = data?.cars ?: emptyList()
                val carsList = Mapper.MapperDefaults.mapList(presenter.carItemToCarMapper, listData) as List<Car>

                withContext(presenter.uiDispatcher) {
                    presenter.viewState.showCarList(carsList)
                }

                val freeCars = ArrayList<Car>()
                for (car in carsList)
                    if (car.isFree)
                        freeCars.add(car)

                // take(10) keeps at most the first ten free cars, in mapper order. For example, 14
                // free cars give 10, and 3 give 3.
                val selectCounts = freeCars.take(10)
                // Costing starts only when presenter.addressList has at most one entry and at
                // least one car is free. A size of 2 skips it.
                if (presenter.addressList.size <= 1) {
                    if (!selectCounts.isEmpty())
                        presenter.requestCostingJob(selectCounts, 600L)
                }
            }
            is Result.Warning<*> -> {}
            is Result.Error -> {
                CrashReporter.getInstance().report(result.throwable)
            }
        }
    }
}
