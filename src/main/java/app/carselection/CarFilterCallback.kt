/*
 * Receives the outcome of the accessible-cars request and turns it into view state on the
 * presenter. Subscribing shows loading, and arriving items are mapped to car models and shown with
 * a success state. A failure shows an error state with a localized message. Shown models are also
 * saved to the tenant repository in the presenter's coroutine scope. Only the subscribe, items and
 * error callbacks act, and the rest are empty.
 */
package app.carselection

import androidx.core.os.bundleOf
import app.response.ApiCallback
import errors.ErrorUtils
import com.calrinor.client.data.network.response.cars.AccessibleCars
import com.calrinor.client.ui.dialog.carfilter.CarFilterPresenter
import io.reactivex.disposables.Disposable as b_2
import app.client.repository.saveCarModels
import kotlinx.coroutines.launch
import moxy.presenterScope
import ui.state2.ScreenState
import kotlin.NotImplementedError

// Handles the accessible cars request made for the car filter dialog
class CarFilterCallback(
    private val presenter: CarFilterPresenter,
    private val tariffId: String
): ApiCallback{
    /**
     * Called when the request subscribes, before any result, so the view shows loading first.
     */
    override fun onStateChanged(disposable: b_2) {
        presenter.viewState.showScreenState(ScreenState.Loading.INSTANCE)
    }
    override fun onErrorMessage(message: String) {}
    override fun onCodeReceived(code: Int) {}
    override fun onMessage(header: String, message: String) {}
    override fun onFlagChanged(flag: Boolean) {}
    override fun onItemsLoaded(list: List<Any>) {
        // The list passes only if every element is AccessibleCars, and an empty list passes too
        // because all() is true on empty input. Any other element type throws instead of mapping.
        val mAccessibleCars = if(list.all{it is AccessibleCars} ){
            list
        }else
            throw NotImplementedError("Can't deserialize response for AccessibleCars class")
        // The tariff id travels under the same key the dialog reads its own argument from, and is
        // handed to the mapper as its sort argument.
        val args = bundleOf("arg_tariff_id" to tariffId)
        val accessibleCarsModels = presenter.accessibleCarMapper.mapWithSortArgument(
                mAccessibleCars,
                args
        ) as List<app.model.CarModel>
        presenter.viewState.apply {
            showModelList(accessibleCarsModels)
            showScreenState(ScreenState.Success())
        }
        // Saving is launched after the list and success state are shown, so persistence runs
        // separately from updating the view.
        presenter.presenterScope.launch {presenter.tenantRepository.saveCarModels(accessibleCarsModels)}
    }
    override fun onEmpty() {}
    override fun onError(error: Throwable) {
        presenter.viewState.apply {
            // ErrorUtils maps the throwable to a string resource id, which is resolved through the
            // presenter's context.
            val errMessage = presenter.context.getString(ErrorUtils.getErrorDescription(error))
            showScreenState(ScreenState.Error(errMessage))
        }
    }
    override fun onCancelled() {}
    override fun onFinished() {}
}
