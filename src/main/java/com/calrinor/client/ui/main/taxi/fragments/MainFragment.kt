package com.calrinor.client.ui.main.taxi.fragments

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import viewutil.DebouncedClickListener
import app.model.Address
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.payment.PaymentActivity
import com.google.android.gms.maps.model.LatLng
import app.dialog3.ConfirmationDialog
import eventloop.g0_2
import app.address2.AddressSelectionDialog
import app.map.tiles.BottomPanelFragment
import app.taxi.main.WaypointsSelectedCallback

class MainFragment : Fragment() {

    val addresses = ArrayList<Address>()

    var userLocation: LatLng? = null

    var bottomPanel: Fragment? = null

    private object DefaultSizeSupplier : (() -> Any?) {
        override fun invoke(): Any? = g0_2.G(8)
    }

    private object DefaultCapacitySupplier : (() -> Any?) {
        override fun invoke(): Any? = g0_2.G(16)
    }

    private object MainHandlerProvider : (() -> Handler?) {
        override fun invoke(): Handler? {
            // Each call makes a new Handler on the main looper.
            return Handler(Looper.getMainLooper())
        }
    }

    private object NoOpListener : ConfirmationDialog.ConfirmationListener {
        override fun onReject() {
        }

        override fun onAccept() {
        }
    }

    fun openAddressSearch() {
    }

    fun editWaypoint(text: String, position: Int) {
    }

    fun panelClickListener(delay: Long, mainActivity: MainTaxiActivity) =
        object : DebouncedClickListener(delay) {
            override fun onDebouncedClick(v: View) {
                // A null bottomPanel skips the hide and reset. Any other Fragment type throws
                // ClassCastException.
                mainActivity.setPanelExpanded(true)
                (bottomPanel as BottomPanelFragment?)?.hidePanel()
                (bottomPanel as BottomPanelFragment?)?.resetState()
            }
        }

    fun panelHeaderClickListener(delay: Long, mainActivity: MainTaxiActivity) =
        object : DebouncedClickListener(delay) {
            override fun onDebouncedClick(v: View) {
                mainActivity.setPanelExpanded(true)
                (bottomPanel as BottomPanelFragment?)?.hidePanel()
                (bottomPanel as BottomPanelFragment?)?.resetState()
            }
        }

    fun addressSearchClickListener(delay: Long) =
        object : DebouncedClickListener(delay) {
            override fun onDebouncedClick(v: View) {
                openAddressSearch()
            }
        }

    fun waypointsClickListener(delay: Long) =
        object : DebouncedClickListener(delay) {
            override fun onDebouncedClick(v: View) {
                // Index 0 is the source point. With three or more points the dialog lists the rest
                // (for example, 4 addresses give 3 entries). With two, the single destination is
                // edited directly. With zero or one, editing starts from empty text.
                if (addresses.size > 2) {
                    // If the fragment is not attached to a MainTaxiActivity, the click does
                    // nothing.
                    val mainActivity = activity as? MainTaxiActivity
                    if (mainActivity != null) {
                        // Everything after the source point is offered for editing
                        val dialog = AddressSelectionDialog(
                            addresses.subList(1, addresses.size),
                            null,
                            mainActivity.currentLocation ?: userLocation,
                            true,
                            WaypointsSelectedCallback(this@MainFragment, mainActivity)
                        )
                        dialog.show(mainActivity.supportFragmentManager, AddressSelectionDialog::class.simpleName)
                    }
                } else {
                    // Position 1 is the first point after the source.
                    editWaypoint(if (addresses.size == 2) addresses.last().name else "", 1)
                }
            }
        }

    fun paymentClickListener(delay: Long) =
        object : DebouncedClickListener(delay) {
            override fun onDebouncedClick(v: View) {
                // requireActivity throws if the fragment is detached when the delayed click fires.
                startActivity(Intent(requireActivity(), PaymentActivity::class.java))
            }
        }
}
