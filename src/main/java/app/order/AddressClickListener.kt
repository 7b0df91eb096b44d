/*
 * Handles clicks for one control of a ProviderPolygonSelectionDialog, and the action depends on
 * the type code given at construction. Every branch runs with the dialog as receiver, so it reads
 * the presenter's pending address and provider addresses and calls the dialog's listener, state
 * setters and dismiss. Codes 0 and 5 look for the first provider address with a polygon that
 * contains the pending address's point. They pass that id to the listener with the address, then
 * close the dialog, and code 5 also logs an analytics event. Code 1 opens login, codes 2 to 4
 * switch state, and any other code opens an address autocomplete dialog.
 */
package app.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import address.autocomplete.AutocompleteDialog
import app.analytics.AnalyticsLogger
import app.analytics2.AddAddressEvent
import app.geo.GeoPoint
import app.map.tiles.GoogleMapView
import app.model.Address
import app.model2.ProviderAddress
import app.geo.isPointInPolygon
import com.calrinor.client.ui.login.LoginActivity

/**
 * type is read on every click and never changes, so one instance always takes the same branch; any
 * value outside 0 to 5 falls to the last branch.
 */
class AddressClickListener(
    val fragment: ProviderPolygonSelectionDialog,
    val type: Int
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        // Inside this block, presenter, listener, mapFragment, userCoords, setState and dismiss
        // all resolve to the dialog's members.
        with(fragment) {
            when (type) {
                0 -> {
                    // Stays null when the pending address is not an Address or when no polygon of
                    // any provider address contains its point; the listener then receives a null
                    // id.
                    var providerId: String? = null
                    if (presenter.pendingAddress is Address) {
                        // Every element of presenter.addresses is cast to ProviderAddress, so any
                        // other element type throws ClassCastException.
                        for (item in presenter.addresses) {
                            val providerAddress = item as ProviderAddress
                            for (polygon in providerAddress.polygons) {
                                val latLng = (presenter.pendingAddress as Address).toLatLng()
                                if (isPointInPolygon(GeoPoint(latLng.latitude, latLng.longitude), polygon.polygon)) {
                                    providerId = providerAddress.addressId
                                    // This break leaves only the polygon loop, and the null check
                                    // below ends the address loop, so the first match in list
                                    // order wins: if addresses A and B both cover the point and A
                                    // comes first, A's id is used.
                                    break
                                }
                            }
                            if (providerId != null) {
                                break
                            }
                        }
                    }
                    // With a null pendingAddress or a null listener nothing is reported, yet the
                    // dialog is still dismissed.
                    presenter.pendingAddress?.let {
                        listener?.onAddressPicked(it, providerId)
                    }
                    dismiss()
                }
                1 -> { // LOGIN
                    val intent = Intent(requireActivity(), LoginActivity::class.java)
                    intent.putExtra("arg_allow_back_action", true)
                    // After login starts, the map's polylines are cleared only when mapFragment is
                    // non-null; a null value makes the cast yield null and the call is skipped.
                    startActivity(intent)
                    
                    (mapFragment as GoogleMapView?)?.removeAllPolylines()
                }
                2 -> { // DELIVERY
                    // Delivery moves to state 1 and refreshes the select button; pickup and inside
                    // both go to state 2 with their own label and leave the button as it is.
                    setState(1, "delivery")
                    updateSelectButton()
                }
                3 -> { // PICKUP
                    setState(2, "pickup")
                }
                4 -> { // INSIDE
                    setState(2, "inside")
                }
                5 -> { // SELECT
                        // Same first-match polygon search as code 0; the id is kept under another
                        // name but reaches the listener the same way.
                        var orderId: String? = null
                        if (presenter.pendingAddress is Address) {
                            for (item in presenter.addresses) {
                                val providerAddress = item as ProviderAddress
                                for (polygon in providerAddress.polygons) {
                                    val latLng = (presenter.pendingAddress as Address).toLatLng()
                                    if (isPointInPolygon(GeoPoint(latLng.latitude, latLng.longitude), polygon.polygon)) {
                                        orderId = providerAddress.addressId
                                        break
                                    }
                                }
                                if (orderId != null) {
                                    break
                                }
                            }
                        }
                        presenter.pendingAddress?.let {
                            // Analytics is logged only for an Address; other pendingAddress types
                            // still reach the listener below.
                            if (it is Address) {

                                // Nullable keys and values let null address fields be stored as
                                // null entries instead of being skipped.
                                val params = mutableMapOf<String?, String?>()
                                val authData = presenter.profile
                                // Client id and phone are added only for an authorized profile, so
                                // an event from a profile that is not authorized carries only
                                // address fields.
                                if (authData.authorized) {
                                    params["client_id"] = authData.clientId
                                    params["client_phone"] = authData.phone
                                }
                                params["city"] = it.city
                                params["label"] = it.label
                                params["street"] = it.street
                                params["house"] = it.house
                                params["housing"] = it.housing
                                params["apt"] = it.apt
                                // lat and lon are joined by a comma: "55.75" and "37.61" give
                                // "55.75,37.61".
                                params["location"] = it.lat + "," +
                                        it.lon
                                // The event is logged before the listener is called and the dialog
                                // is dismissed.
                                AnalyticsLogger.logEvent(requireContext(), AddAddressEvent(params))

                            }

                            listener?.onAddressPicked(it, orderId)
                        }

                        dismiss()
                }
                else -> { // MANUAL
                    val args = Bundle().apply {
                        putInt("point_num_key", 0)
                        // userCoords must be non-null and hold at least two entries, or the !! or
                        // the index access throws.
                        putStringArrayList("user_coords", arrayListOf(userCoords!![0],userCoords!![1]))
                        putBoolean("show_map_selection", false)
                        putBoolean("show_current_location", false)
                    }
                    // A new dialog is created on every click, with a DeliveryAddressListener
                    // wrapping this dialog.
                    val autofillDialog = AutocompleteDialog.newInstance(args, DeliveryAddressListener(this))
                    val fragmentManager = requireActivity().supportFragmentManager
                    // Already added: show again through a fresh transaction on the same manager
                    if (autofillDialog.isAdded) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.remove(autofillDialog)
                        autofillDialog.show(transaction, autofillDialog.tag)
                    } else {
                        // showNow commits synchronously, so the dialog is attached by the time
                        // onClick returns.
                        autofillDialog.showNow(fragmentManager, autofillDialog.tag)
                    }
                }
            }
        }
    }
}
