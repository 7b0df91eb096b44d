/*
 * Handles a pick from the address suggestion list shown by the autocomplete fragment of the step
 * order screen. Each pick is first given an index equal to the current size of the activity's
 * address list, plus a hash built from that index and its text fields. Its type then decides the
 * path. House, public place and house_clarify picks are applied at once. Any other pick hides the
 * keyboard and may be turned into a location permission flow when it came from the current
 * location; otherwise it is applied and then navigates on, unless it was chosen on the map.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment

import app.address4.AddressAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import app.address.list.ActivityClickListener
import app.address.list.DismissClickListener
import app.model.Address
import hashing.Hasher as HashHelper
import app.media2.hasAnyGranted
import com.calrinor.client.ui.main.taxi.step_creation.fragment.AutocompleteFragment.Companion.applyPickedAddress

class AddressSelectListener(val fragment: AutocompleteFragment) :
    AddressAdapter.OnAddressSelectedListener {
    override fun onAddressSelected(address: Address) {
        // The cast gives null when the fragment has no activity or its activity is of another
        // type, and the method then returns before anything is stamped or applied.
        val parentActivity = fragment.activity as? StepOrderActivity ?: return

        // The pick takes the next free position: with two addresses already in the list it gets
        // index 2, used both as its version and as the index passed to applyPickedAddress.
        val indexOfAddress: Int = parentActivity.getAddressList().size

        address.run {
            version = indexOfAddress
            // The version comes first in the hashed string, so the same text at two different
            // positions gives two different hashes.
            hash = HashHelper.stringHash("$version$subtitle$street$house$title${apartment}$region")
        }


        when (address.type) {
            "house" -> {
                fragment.applyPickedAddress(address, indexOfAddress)
                // A street picked without a house number goes back into the street field
                if (address.house.isBlank()) {
                    // The view model keeps this incomplete pick as clarifiedAddress while the
                    // street text is written back into the field.
                    fragment.viewModel.clarifiedAddress = address
                    fragment.requireView()
                        .findViewById<AppCompatEditText>(R.id.ed_street).setText(address.street)
                }
            }
            "public_place", "house_clarify" -> {
                fragment.applyPickedAddress(address, indexOfAddress)
            }
            else -> {
                // Any source other than map selection or current location is relabelled
                // AUTOCOMPLETE, so the CURRENT and SELECT_ON_THE_MAP checks below only ever see
                // those two untouched values.
                if (!(address.source == "SELECT_ON_THE_MAP" || address.source == "CURRENT")) {
                    address.source = "AUTOCOMPLETE"
                }

                fragment.requireActivity().run {
                    var view = fragment.requireView().findViewById<android.view.View>(R.id.ed_street)
                    // If ed_street is not found, the focused view is used for the window token; if
                    // neither exists, a null token is passed.
                    if (view == null) view = currentFocus

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view?.windowToken, 0)
                }

                // A CURRENT pick without any location permission is not applied. Only the
                // permission flow runs, and the screen does not move on.
                if (address.source == "CURRENT" && !parentActivity.hasAnyGranted(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    val activity = fragment.requireActivity()
                    if (!activity.hasAnyGranted(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        // Check if we are in a state where we can show the rationale to the user
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // On Android 10 and newer an explanation dialog comes first: cancel
                            // dismisses it, and OK hands the activity and 2 to
                            // ActivityClickListener. Older versions request the permissions
                            // directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val dialogBuilder = AlertDialog.Builder(activity)
                                    .setTitle(fragment.getString(R.string.required_location_permissions))

                                dialogBuilder.setNegativeButton(fragment.getString(R.string.button_cancel), DismissClickListener.DISMISS_3)
                                dialogBuilder.setPositiveButton(
                                    fragment.getString(R.string.button_ok),
                                    ActivityClickListener(activity, 2)
                                )

                                dialogBuilder.create().show()
                            } else {
                                val permissions = AppConstants.locationPermissions
                                ActivityCompat.requestPermissions(activity, permissions, 5702)
                            }
                        } else {
                            // Reached when no rationale should be shown, either because it was
                            // never asked or the user chose "don't ask again". While no request
                            // was made yet the permissions are requested, afterwards the user is
                            // sent to the app's settings.
                            if (!parentActivity.prefs.getBoolean("LOCATION_WAS_ASKED")) {
                                // The flag is stored before the request, so the next pick that
                                // lands in this branch opens the settings screen instead of asking
                                // again.
                                parentActivity.prefs.putBoolean("LOCATION_WAS_ASKED", true)
                                ActivityCompat.requestPermissions(activity, AppConstants.locationPermissions, 5702)
                            } else {
                                // Opens this app's details page in system settings through a
                                // "package:" URI built from the activity's package name.
                                activity.startActivity(
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
                                )
                            }
                        }
                    }
                    // Returning here skips both applying the pick and the navigation below.
                    return
                } else {
                    //Применяем адрес
                    fragment.applyPickedAddress(address, indexOfAddress)
                }

                // Navigation follows an applied pick. Only map selections stay on this screen.
                if (!(address.source == "SELECT_ON_THE_MAP"))
                    // Navigates with no arguments to the destination id that fragment.getSize()
                    // returns.
                    parentActivity.navController.navigate(fragment.getSize(), null)
            }
        }
    }
}
