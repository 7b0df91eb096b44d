/*
 * Loads the boats available for order and pushes them to the dialog's view as a presenter
 * extension. It shows Loading, builds a query sorted by parameter name, and calls the boat
 * repository through safeApiCall. On success it appends the "now" and "other date" sections to the
 * presenter's boats list and shows the list on the main thread. Warnings and errors become screen
 * states with messages from string resources. It needs profile set beforehand and a tariff that
 * resolves for tariffId.
 */
package app.ui.screen

import app.repository.getBoatsForOrderCoroutine
import app.address.CostInfo
import app.response.Result
import errors.ErrorUtils
import com.calrinor.client.R
import com.calrinor.client.data.network.response.boats.BoatsForOrderResponse
import com.calrinor.client.ui.dialog.boats_package.filter.BoatFilterPresenter
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import list.adapter.ItemFactory
import ui.state2.ScreenState

suspend fun BoatFilterPresenter.updateData()
{
    viewState.showScreenState(ScreenState.Loading.INSTANCE)

    // Throws when no tariff matches tariffId.
    val tariff = tenantRepository.getTariffById(tariffId)!!
    // The same fixed location and car class id go into both the query and the call arguments.
    val location = LatLng(55.7525246, 37.6230531)
    val carClassId = "4"

    val currentProfile = profile
    // Epoch milliseconds as a decimal string, shared by the query and the call.
    val currentTime = Date().time.toString()

    // request parameters, ordered by name
    val query = TreeMap<String, String>()
    query["car_class_id"] = carClassId
    query["current_time"] = currentTime
    query["lat"] = location.latitude.toString()
    query["lon"] = location.longitude.toString()
    query["tariff_id"] = tariff.id

    val result = boatRepository.safeApiCall(
        dispatcher = boatRepository.dispatcher
    ) {
        boatRepository.getBoatsForOrderCoroutine(
            currentProfile!!,
            query,
            carClassId,
            currentTime,
            location,
            tariff
        ) as BoatsForOrderResponse
    }

    if(result is Result.Success)
    {
        val boatsForOrder = (result.data as BoatsForOrderResponse).result

        val availableForNow = boatsForOrder?.forNow
        val availableForDate = boatsForOrder?.forDate

        if (!availableForNow.isNullOrEmpty())
        {
            // Items are appended to boats, which is never cleared here, so a second call adds to
            // what an earlier call left.
            boats.add(ItemFactory.FullSpanTitle(
                context.getString(R.string.dialog_boat_selection_now),
                size = 1
            ))

            availableForNow.forEach { orderBoat ->
                boats.add(boatMapper.map(orderBoat))
            }
        }

        if (!availableForDate.isNullOrEmpty())
        {
            // The divider only appears when both sections are present. For example, 2 boats now
            // and 3 for a date give 8 items: title, 2 boats, divider, title, 3 boats.
            if(!availableForNow.isNullOrEmpty())
            {
                boats.add(ItemFactory.Divider(2))
            }

            boats.add(ItemFactory.FullSpanTitle(
                context.getString(R.string.dialog_boat_selection_other_date),
                size = 1
            ))

            availableForDate.forEach { orderBoat ->
                boats.add(boatMapper.map(orderBoat))
            }
        }

        withContext(Dispatchers.Main)
        {
            // Only CostInfo entries reach the view.
            viewState.showListData(boats.filterIsInstance<CostInfo>())
            viewState.showScreenState(ScreenState.Success())
        }

        return
    }


    if(result is Result.Warning)
    {
        // ErrorUtils maps the warning info to a string resource id.
        val errorMessage = context.getString(ErrorUtils.getErrorDescription(result.info))
        viewState.showScreenState(ScreenState.Warning(errorMessage))

        return
    }

    // Any other result sends no further state, so the view stays in Loading.
    if(result is Result.Error)
    {
        result.throwable.printStackTrace()

        val errorMessage = context.getString(R.string.error_internal)
        viewState.showScreenState(ScreenState.Error(errorMessage))
    }
}
