/*
 * Lets the user find a trip address by typing. Each query of three or more characters goes to
 * AutocompleteViewModel together with the user's coordinates from the hosting StepOrderActivity.
 * The view model's address list and address state are rendered through two AutocompleteObserver
 * instances. A picked result either opens MapActivity for selection on the map or is written into
 * the activity's address list by applyPickedAddress. The map return path and the next-step id both
 * rely on the host being a StepOrderActivity, because getSize casts to it.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment

import app.address4.AddressAdapter
import app.taxi.stepcreation.AutocompleteObserver
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import address.autocomplete.AutocompleteViewModel
import com.calrinor.client.R
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import com.calrinor.client.ui.map.MapActivity
import com.google.android.gms.maps.model.LatLng
import app.ui.flags.FlagSource
import kotlinx.android.synthetic.main.fragment_autocomplete.*
import app.model.Address
import org.koin.android.viewmodel.ext.android.viewModel

class AutocompleteFragment : Fragment(R.layout.fragment_autocomplete), FlagSource {

    /**
     * Next navigation target: straight to the payment step when the tariff has no options,
     * otherwise to the wishes step.
     */
    override fun getSize() = if ((activity as StepOrderActivity).getTariff().options.isEmpty()) R.id.fragment_payment else R.id.action_to_wishes

    override fun isActive() = true

    private val pointLabel by lazy { arguments?.getString("point_label") ?: "" }
    /**
     * Built lazily from the host activity's coords, with index 0 as latitude and index 1 as
     * longitude. It throws if the host is not a StepOrderActivity or if its coords are null.
     */
    val userLocation by lazy {
        val userLocationArgs = (activity as? StepOrderActivity)?.userCoords
            ?: throw IllegalArgumentException("Unknown argument 'user_coords'")
        LatLng(userLocationArgs[0].toDouble(), userLocationArgs[1].toDouble())
    }
    private val isGps by lazy { arguments?.getBoolean("point_is_gps") ?: false }

    val viewModel: AutocompleteViewModel by viewModel()

    val addressAdapter by lazy { AddressAdapter(AddressSelectListener(this)) }

    /**
     * Registered as a field so it exists before the fragment is created. Only RESULT_OK advances
     * to the getSize() destination; any other result leaves the user on this screen.
     */
    private val mapLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> findNavController().navigate(getSize())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each stream gets its own AutocompleteObserver: the address list is passed 0 and the
        // address state is passed 1. Both are bound to the fragment's lifecycle.
        viewModel.addressList.observe(this, AutocompleteObserver(this, 0))
        viewModel.addressState.observe(this, AutocompleteObserver(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ed_street.requestFocus()
        val context = requireContext()
        val editText: AppCompatEditText? = ed_street
        // ed_street is a synthetic view lookup, so it is null-checked before the keyboard request
        // is scheduled.
        if (editText != null) {
            // Give the field time to attach before asking for the keyboard
            Handler(Looper.getMainLooper()).postDelayed({
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }, 200L)
        }
        rv_addresses.adapter = addressAdapter
        // Tapping the trailing icon clears the query
        ed_street.setOnTouchListener { _, event ->
            val clearIcon = ed_street.compoundDrawables[2]
            // Index 2 of compoundDrawables is the right-hand icon, and the hit zone is its width
            // measured in from the end padding. For example, with width 400, paddingEnd 16 and a
            // 24-wide icon, an up-touch at x ≥ 360 clears the field. Returning true consumes that
            // touch.
            if (event.action == MotionEvent.ACTION_UP && clearIcon != null &&
                event.x >= ed_street.width - ed_street.paddingEnd - clearIcon.bounds.width()
            ) {
                ed_street.setText("")
                true
            } else {
                false
            }
        }
        ed_street.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s ?: ""
                // Searches start at three characters: typing "Ma" sends nothing, while "Mai" sends
                // a request that includes userLocation.
                if (text.length >= 3) {
                    viewModel.requestAddressForText(text.toString(), userLocation, true, true)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Pre-filling passes through the watcher above, so a label of three or more characters
        // also fires a search before viewModel.init. The cursor is moved to the end so the user
        // can keep editing.
        if (pointLabel.isNotEmpty()) {
            ed_street.setText(pointLabel)
            ed_street.setSelection(pointLabel.length)
        }

        viewModel.init(pointLabel, isGps, userLocation, false, true)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Declared as an extension so the companion helper can reach mapLauncher and the host
         * activity. The cast fails if the host is not a StepOrderActivity.
         */
        fun AutocompleteFragment.applyPickedAddress(address: Address, i: Int) = with(activity as StepOrderActivity) {
            val tariff = getTariff()
            val addresses = getAddressList().toMutableList()
            // A one-only, non-default tariff overwrites the first address whenever one exists,
            // whatever i is.
            val isOne = tariff.addressCount == "one_only" && !tariff.isDefault
            when (address.useType) {
                "SELECT_ON_THE_MAP" -> mapLauncher.launch(Intent(this@applyPickedAddress.context, MapActivity::class.java).putExtra("point_num_key", i).putExtra("point_order_id", getOrder().id))
                else -> {
                    // Example: i = 2 on an ordinary tariff with one saved address appends, giving
                    // two addresses. i = 0 with an empty list also appends, because there is
                    // nothing to replace.
                    when {
                        (isOne || i == DEFAULT_INDEX) && addresses.isNotEmpty() -> addresses[0] = address
                        else -> addresses.add(address)
                    }
                    // The edited copy is handed back through saveAddresses; the map branch saves
                    // nothing here.
                    saveAddresses(addresses)
                }
            }
        }
    }

}
