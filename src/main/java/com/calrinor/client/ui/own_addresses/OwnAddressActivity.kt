/*
 * Lists the user's saved addresses, with pull to refresh and a toolbar action for adding an
 * address. The presenter owns the address list and loads it in its own coroutine scope each time
 * the screen starts. It then drives this activity through showScreenState and showAddressList. A
 * newly picked address arrives through onActivityResult, has its empty fields filled in and is
 * handed to the presenter. Item, refresh and menu clicks go to separate listener objects that
 * receive this activity.
 */
package com.calrinor.client.ui.own_addresses

import app.address.adapter.AddressAdapter
import viewutil.AlertHelper
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import address.autocomplete.AutocompleteDialog
import base.BaseActivity
import app.callback.CallbackDispatcher
import com.calrinor.client.R
import kotlinx.android.synthetic.main.activity_own_addresses.*
import kotlinx.coroutines.launch
import app.orders.view.ToolbarMenuClickListener
import app.model.Address
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import app.ownaddress.favorite.OwnAddressView
import ui.state2.ScreenState

class OwnAddressActivity : BaseActivity(R.layout.activity_own_addresses), OwnAddressView {

    val presenter: OwnAddressPresenter by moxyPresenter { getKoin().get() }
    fun getPresenter18() = presenter

    /**
     * The adapter starts with the presenter's list and is given it again in showAddressList.
     */
    private val addressAdapter by lazy {
        AddressAdapter(presenter.addresses, OwnAddressListener(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.menu_my_addresses_title)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        rv_addresses.adapter = addressAdapter
        rv_addresses.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item except the last gets a bottom gap. With three addresses, positions 0
                // and 1 get space_small_ms and position 2 gets 0.
                val position = parent.getChildAdapterPosition(view)
                outRect.bottom = if (position == presenter.addresses.size - 1) 0 else
                    resources.getDimensionPixelSize(R.dimen.space_small_ms)
            }
        })

        swipe.setOnRefreshListener(CallbackDispatcher(this, 9))
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_own_addresses, menu)

        menu.findItem(R.id.action_add_address)
            .setOnMenuItemClickListener(
                ToolbarMenuClickListener(this, 1)
            )

        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow finishes the screen like the back key, calling the base behaviour
            // directly.
            super.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reloads the list; failures go to the
        // presenter's exception handler.
        presenter.presenterScope.launch(presenter.exceptionHandler) {
            presenter.loadAddresses()
        }
    }


    @JvmField var binding: AutocompleteDialog? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2461) {
            // Results that carry no selected Address are ignored.
            val address = data?.extras?.get("selected_address") as? Address ?: return
            address.type = address.type.ifEmpty { "other" }
            // Empty fields get defaults: an empty type becomes "other", and an address with street
            // "" and label "Home" gets street "Home".
            address.street = address.street.ifEmpty { address.label }
            presenter.createClientAddressRequest(address)
        }
    }

    override fun showScreenState(screenState: ScreenState) {
        // The list is hidden while loading or on error, and the state itself is bound to
        // fullscreen_dialog.
        rv_addresses.isVisible =
            screenState !is ScreenState.Loading && screenState !is ScreenState.Error
        AlertHelper.bindScreenState(
            parentView = fullscreen_dialog,
            screenState = screenState,
            errorMessage = screenState.errorMessage
        )
        // Loading hides the keyboard; a warning leaves the list visible and shows its message as a
        // snackbar.
        if (screenState is ScreenState.Loading) AlertHelper.hideKeyboard(this, null)
        if (screenState is ScreenState.Warning) AlertHelper.showSnackbarText(screenState.errorMessage, this)
    }

    override fun showAddressList() {
        addressAdapter.addresses = presenter.addresses
        // A full refresh, since the whole list may have changed.
        addressAdapter.notifyDataSetChanged()
    }
    fun findCachedViewById(id: Int): View? = findViewById(id)

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val presenterPropertyRefs: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(OwnAddressActivity::presenter)
    }
}
