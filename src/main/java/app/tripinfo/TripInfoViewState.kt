/*
 * Wraps each TripInfoView call in a Command tagged with the method's name and runs it through
 * dispatch, the one path every override takes. dispatch records the command in viewCommands, hands
 * it to every view now attached, then reports it applied. The interface's default onPaymentUpdated
 * and onTripInfoRequested are not overridden, so they reach the views through
 * updatePaymentAmount's dispatch.
 */
package app.tripinfo

import app.model.trip.SegmentModel
import app.model.trip.Trip
import app.model.trip.TripPoint
import com.calrinor.client.data.network.response.trip.ClientInfo
import com.calrinor.client.data.network.response.trip.TripOptionsItem
import com.calrinor.client.data.network.response.trip.Worker
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ui.state2.ScreenState

/**
 * Moxy view state for TripInfoView: each call is queued as a command and passed to the attached
 * views; with none attached it waits and runs once a view attaches.
 */
class TripInfoViewState : MvpViewState<TripInfoView>(), TripInfoView {

    override fun renderScreenState(screenState: ScreenState) =
        dispatch("renderScreenState") { it.renderScreenState(screenState) }

    override fun showTrip(
        trip: Trip,
        segmentList: List<SegmentModel>,
        addressList: List<TripPoint>,
        startPointId: String,
        endPointId: String
    ) = dispatch("showTrip") { it.showTrip(trip, segmentList, addressList, startPointId, endPointId) }

    override fun bindTrip(trip: Trip) = dispatch("bindTrip") { it.bindTrip(trip) }

    override fun bindDriver(worker: Worker?, statusId: String) =
        dispatch("bindDriver") { it.bindDriver(worker, statusId) }

    override fun hideSeatsSection(worker: ClientInfo?) = dispatch("hideSeatsSection") { it.hideSeatsSection(worker) }

    override fun renderOptions(optionList: List<TripOptionsItem>) =
        dispatch("renderOptions") { it.renderOptions(optionList) }

    override fun updatePaymentAmount() = dispatch("updatePaymentAmount") { it.updatePaymentAmount() }

    private fun dispatch(tag: String, action: (TripInfoView) -> Unit) {
        val command = Command(tag, action)
        // Recording comes before the view check, so a call made while no view is attached is kept.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, which leaves the command queued.
        if (hasNotView()) return
        for (view in views) {
            action(view)
        }
        // Under OneExecutionStateStrategy this drops the command, so a view that attaches later is
        // not sent it again.
        viewCommands.afterApply(command)
    }

    private class Command(tag: String, private val action: (TripInfoView) -> Unit) :
        ViewCommand<TripInfoView>(tag, OneExecutionStateStrategy::class.java) {
        /**
         * Used when Moxy replays a queued command to a view.
         */
        override fun apply(mvpView: TripInfoView) = action(mvpView)
    }
}
