/*
 * Gives one route point its address through a bottom sheet that AutocompleteViewModel fills, and
 * reports the outcome to the listener passed to newInstance. setupDialog attaches the adapter, the
 * search watcher, the remove button and three observers, then calls viewModel.init with the label,
 * location and the two flags read from arguments. Each edit of the search text runs a new query
 * centred on location. Both a pick through the adapter and the remove button set picked before
 * dismiss. Because of that, onDismiss calls onDismissed only when the sheet closes some other way.
 */
package address.autocomplete

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.address4.AddressAdapter
import app.dialog2.BottomSheetBase
import app.dialog2.DialogKeyListener
import app.model.Address
import app.model.Profile
import com.calrinor.client.R
import com.google.android.gms.maps.model.LatLng
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Picks the address of one route point: saved, recent and nearby addresses at first, then the
 * matches for the text typed. Arguments: point_num_key, point_label, show_current_location,
 * show_map_selection and user_coords (latitude and longitude as strings).
 */
class AutocompleteDialog : BottomSheetBase() {

    /**
     * Implemented by the caller of newInstance; pointNum comes from point_num_key and is 0 when
     * that argument is missing.
     */
    interface AddressSelectionListener {
        fun onAddressSelected(address: Address, pointNum: Int)

        /** The dialog closed without a pick. */
        fun onDismissed()
    }

    /** A picker for a point that is already set, which may also take the point out of the route. */
    interface Listener : AddressSelectionListener {
        /**
         * Called only from the remove button, which setupDialog shows only when the listener is a
         * Listener; picked is set first, so onDismissed does not follow.
         */
        fun onAddressRemoved()

        /**
         * Empty by default, so a caller that can remove a point only has to handle picks and
         * removal.
         */
        override fun onDismissed() {}
    }

    /**
     * Set only in newInstance; while it is null, picks, removal and dismissal are reported to no
     * one.
     */
    private var listener: AddressSelectionListener? = null

    /** The client's profile, once loaded. */
    @JvmField
    var clientData: Profile? = null

    private val viewModel: AutocompleteViewModel by viewModel()

    /**
     * Built on first use, when setupDialog attaches it to the list; every row tap goes to pick.
     */
    val addressAdapter by lazy { AddressAdapter(AddressAdapter.OnAddressSelectedListener { pick(it) }) }

    /**
     * Inflated once and shared by getContentView, setupDialog and findViewCached, so they all work
     * on the same view tree.
     */
    private val rootView by lazy { View.inflate(requireContext(), R.layout.dialog_autocomplete, null) }

    /**
     * Filled by findViewCached and cleared in onDestroyView, so it never holds views of a
     * torn-down layout.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Tells a chosen close from a cancelled one for onDismiss; pick and the remove button set it
     * before dismiss.
     */
    private var picked = false

    private val pointNum get() = arguments?.getInt("point_num_key") ?: 0

    private val label get() = arguments?.getString("point_label") ?: ""

    /**
     * Defaults to true both when the key is absent and when there are no arguments at all.
     */
    private val showCurrentLocation get() = arguments?.getBoolean("show_current_location", true) ?: true

    private val showMapSelection get() = arguments?.getBoolean("show_map_selection", false) ?: false

    /** Where the search is centred: user_coords, or 0,0 when they are missing or unreadable. */
    private val location: LatLng
        get() {
            val coords = arguments?.getStringArrayList("user_coords")
            // Each coordinate falls back on its own: ["55.75", "abc"] gives LatLng(55.75, 0.0),
            // and a list with one entry gives longitude 0.0.
            val lat = coords?.getOrNull(0)?.toDoubleOrNull() ?: 0.0
            val lon = coords?.getOrNull(1)?.toDoubleOrNull() ?: 0.0
            return LatLng(lat, lon)
        }

    /**
     * Returns the same lazily inflated view every time, the one setupDialog also sets as the
     * dialog's content.
     */
    override fun getContentView(): View = rootView

    /**
     * A lookup that finds nothing (null) is not cached, so that id is searched again on the next
     * call.
     */
    fun findViewCached(viewId: Int): View? =
        viewCache[viewId] ?: rootView.findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    @Suppress("UNCHECKED_CAST")
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(rootView)
        dialog.setOnKeyListener(DialogKeyListener(this, 6))
        (findViewCached(R.id.rv_addresses) as RecyclerView).adapter = addressAdapter

        val search = findViewCached(R.id.et_search) as EditText
        // The watcher is added after this line, so setting the label starts no search;
        // viewModel.init at the end loads the first list instead.
        search.setText(label)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // Whitespace counts as blank, so "  " shows the default list again rather than
                // searching for spaces.
                if (text.isBlank()) {
                    viewModel.fetchAddressList(location, showCurrentLocation, showMapSelection)
                } else {
                    viewModel.requestAddressForText(text, location, showCurrentLocation, showMapSelection)
                }
            }
        })

        // Only a point that is already set, past the start, can be taken out.
        val remove = findViewCached(R.id.iv_remove)
        // For example, a Listener with pointNum 2 and label "Main St" shows the button; pointNum 0
        // or an empty label hides it.
        val removable = listener is Listener && pointNum > 0 && label.isNotEmpty()
        remove?.visibility = if (removable) View.VISIBLE else View.GONE
        remove?.setOnClickListener {
            // Marked before dismiss so that onDismiss does not also report onDismissed.
            picked = true
            (listener as? Listener)?.onAddressRemoved()
            dismiss()
        }

        // 0 the addresses, 1 the profile, 2 the screen state.
        viewModel.addressList.observe(this, AutocompleteObserver(this, 0) as Observer<in List<Address>>)
        viewModel.historyAddresses.observe(this, AutocompleteObserver(this, 1) as Observer<in Profile?>)
        viewModel.addressState.observe(this, AutocompleteObserver(this, 2) as Observer<in ui.state2.ScreenState>)
        // Loads the first list for the current label and flags; the watcher above only reacts to
        // later edits.
        viewModel.init(label, true, location, showCurrentLocation, showMapSelection)
    }

    private fun pick(address: Address) {
        picked = true
        listener?.onAddressSelected(address, pointNum)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // picked is still false after a back press or a tap outside, so the listener hears
        // onDismissed.
        super.onDismiss(dialog)
        if (!picked) listener?.onDismissed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object {
        /**
         * The listener is set only here; any argument keys missing from args fall back to the
         * defaults in the getters above.
         */
        fun newInstance(args: Bundle, listener: AddressSelectionListener): AutocompleteDialog =
            AutocompleteDialog().also {
                it.arguments = args
                it.listener = listener
            }
    }
}
