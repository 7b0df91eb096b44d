/*
 * Turns the cause picked in the reject dialog into an order rejection on the tracking activity's
 * presenter.
 */
package app.order.view

import app.causes.RejectCausesDialog
import app.order3.RejectCause
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.tracking.offers.fake_tracking.FakeTrackingTaxiFragment

class FakeCauseListener(val fragment: FakeTrackingTaxiFragment) : RejectCausesDialog.OnCauseSelectedListener {

    override fun onCauseSelected(causeItem: RejectCause) {
        // Only code "51" forwards the cause text; any other code sends an empty parameter.
        val parameter = if (causeItem.code == "51") {
            causeItem.text
        } else {
            ""
        }
        (fragment.activity as TrackingActivity).presenter.rejectOrder(causeItem.code, parameter)
    }
}
