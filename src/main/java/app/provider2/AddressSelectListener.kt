/*
 * Handles a pick from the address autocomplete dialog on the provider screen. The map-selection
 * entry hands off to MapActivity and stops there. Any other entry is passed to the activity's
 * applyAddressSelection as an action. That action fetches the address for the current location or
 * selects the given address, asks to create a client address for new entries, and hides the
 * keyboard.
 */
package app.provider2

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import address.autocomplete.AutocompleteDialog
import app.model.Address
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.map.MapActivity
import com.google.android.gms.maps.model.LatLng

class AddressSelectListener(
    private val activity: MainProviderActivity,
    private val location: LatLng,
) : AutocompleteDialog.AddressSelectionListener {

    override fun onDismissed() {}

    override fun onAddressSelected(address: Address, pointNum: Int) {
        // The map result comes back through the activity's onActivityResult under request code
        // 2461, not through this listener.
        if (address.useType == "SELECT_ON_THE_MAP") {
            activity.startActivityForResult(
                Intent(activity, MapActivity::class.java)
                    .putExtra("point_order_id", activity.presenter.getOrder().orderId)
                    .putExtra("selected_provider_id", activity.presenter.providerId)
                    .putExtra("point_num_key", pointNum),
                2461
            )
            return
        }

        // This is true only when the address's point differs from the presenter's location and the
        // cart has items; otherwise it is false.
        val confirmSelection = activity.presenter.isLocationChanged(address.toLatLng()) && activity.presenter.hasCartItems()
        activity.applyAddressSelection(confirmSelection) {
            if (address.useType == "CURRENT") {
                activity.presenter.requestLocationAddress(location, true, true)
            } else {
                activity.presenter.selectAddress(address, null, false)
            }
            // Only entries other than SAVED and CURRENT, such as a fresh search result, are sent
            // as a new client address.
            if (address.useType != "SAVED" && address.useType != "CURRENT") {
                activity.presenter.createClientAddressRequest(address)
            }
            // hide keyboard / soft inputs
            val v = activity.currentFocus
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
        }
    }
}
