package app.tripinfo

import app.model.trip.SegmentModel
import app.model.trip.Trip
import app.model.trip.TripPoint
import com.calrinor.client.data.network.response.trip.ClientInfo
import com.calrinor.client.data.network.response.trip.TripOptionsItem
import com.calrinor.client.data.network.response.trip.Worker
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution
import ui.state2.ScreenState

/**
 * The trip info screen (TripInfoActivity), driven by TripInfoPresenter.
 */
interface TripInfoView : MvpView {

    @OneExecution
    fun renderScreenState(screenState: ScreenState)

    @OneExecution
    fun showTrip(
        trip: Trip,
        segmentList: List<SegmentModel>,
        addressList: List<TripPoint>,
        startPointId: String,
        endPointId: String
    )

    @OneExecution
    fun bindTrip(trip: Trip)

    @OneExecution
    fun bindDriver(worker: Worker?, statusId: String)

    @OneExecution
    fun hideSeatsSection(worker: ClientInfo?)

    @OneExecution
    fun renderOptions(optionList: List<TripOptionsItem>)

    /** Shows the payment method from the client's profile. */
    @OneExecution
    fun updatePaymentAmount()

    /** The payment method was changed. */
    fun onPaymentUpdated() = updatePaymentAmount()

    /** The trip was requested with the client's profile loaded. */
    fun onTripInfoRequested() = updatePaymentAmount()
}
