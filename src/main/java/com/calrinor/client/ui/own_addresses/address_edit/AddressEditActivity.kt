/*
 * Edits one saved address that arrives in the intent as a Parcelable keyed by the Address class's
 * canonical name. onCreate first fills the presenter's profile and city directly from its
 * repositories, then fills the form, sets the title from the address comment and wires the
 * listeners. On save, the name field is copied into the address comment before ClickHandler takes
 * over. Screen states from the presenter toggle the save button and loading indicator, a Warning
 * opens an alert, and onAddressUpdated closes the screen.
 */
package com.calrinor.client.ui.own_addresses.address_edit

import app.ui.sheet.ClickHandler
import app.orders.view.ToolbarMenuClickListener
import app.address.edit.AddressEditView
import viewutil.AlertHelper
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.calrinor.client.R
import kotlinx.android.synthetic.main.activity_edit_address.*
import app.model.Address
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import ui.state2.ScreenState

class AddressEditActivity : BaseActivity(R.layout.activity_edit_address), AddressEditView {

    /**
     * Acts only on the Done action, where it hides the keyboard, clears focus and returns true;
     * any other action returns false, so the editor's default handling still runs.
     */
    fun EditText.hideKeyboardOnDone(actionId: Int): Boolean {
        val editText = this
        var isHide = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)

            editText.clearFocus()
            isHide = true
        }
        return isHide
    }

    @JvmField var address: Address? = null
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Loading disables save, swaps the button for the indicator and hides the keyboard; any other
     * state restores the button, but only Warning also shows an alert.
     */
    override fun showScreenState(screenState: ScreenState) {
        cv_save.isEnabled = screenState !is ScreenState.Loading
        btn_save.visibility = if (screenState is ScreenState.Loading) View.GONE else View.VISIBLE
        loading_dialog.visibility = if (screenState is ScreenState.Loading) View.VISIBLE else View.GONE

        if (screenState is ScreenState.Loading) {
            // currentFocus can be null, and then a null window token is passed.
            val view = this.currentFocus
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        } else if (screenState is ScreenState.Warning) {
            val errorMessage = screenState.errorMessage

            AlertHelper.showAlert(errorMessage, this)
        }
    }

    override fun onAddressUpdated() {
        finish()
    }

    override fun onBackPressed() {
        var view = this.currentFocus
        if (view == null) {
            view = this.currentFocus
        }
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        super.onBackPressed()
    }

    val presenter: AddressEditPresenter by moxyPresenter {
        get<AddressEditPresenter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // profile is lateinit, so it must be assigned here before any presenter code reads it, or
        // an UninitializedPropertyAccessException is thrown.
        presenter.profile = presenter.profileRepository.getProfile()
        presenter.tenantData = presenter.tenantRepository.getRouteByName(presenter.profile.cityId)

        // Null when the intent has no such extra; the form then stays empty and the save click's
        // assignment is skipped.
        address = intent.getParcelableExtra(Address::class.java.canonicalName)
        val comment = address?.comment
        // With a null or empty comment the title becomes a single space.
        title = if (comment.isNullOrEmpty()) {
            " "
        } else {
            address?.comment
        }

        setSupportActionBar(toolbar as Toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The apt, floor and intercom rows are shown or hidden together; the porch field's row is
        // not toggled here.
        ly_apt.visibility = if (isAddressDetailsEnabled()) View.VISIBLE else View.GONE
        ly_floor.visibility = if (isAddressDetailsEnabled()) View.VISIBLE else View.GONE
        ly_intercom.visibility = if (isAddressDetailsEnabled()) View.VISIBLE else View.GONE

        address?.let {

            ed_name.setText(it.comment)
            ed_address.setText(it.label)

            ed_apt.setText(it.apt)
            ed_porch.setText(it.porch)
            ed_floor.setText(it.floor)
            ed_intercom.setText(it.intercom)
        }

        // Consumes every touch, so the address label is shown but cannot be edited by tapping.
        ed_address.setOnTouchListener { _, _ -> true }

        // Only the name is copied back before the handler runs; apt, porch, floor and intercom are
        // not written to the address here.
        cv_save.setOnClickListener {
            address?.comment = ed_name.text.toString()
            ClickHandler(this, 16).onClick(it)
        }

        ed_apt.setOnEditorActionListener { _, actionId, _ -> ed_apt.hideKeyboardOnDone(actionId) }
        ed_porch.setOnEditorActionListener { _, actionId, _ -> ed_porch.hideKeyboardOnDone(actionId) }
        ed_floor.setOnEditorActionListener { _, actionId, _ -> ed_floor.hideKeyboardOnDone(actionId) }
        ed_intercom.setOnEditorActionListener { _, actionId, _ -> ed_intercom.hideKeyboardOnDone(actionId) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_own_address, menu)

        menu.findItem(R.id.action_remove_address).setOnMenuItemClickListener(ToolbarMenuClickListener(this, 2))

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The home button calls super.onBackPressed directly, which skips this class's keyboard-hiding
     * onBackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        super.onBackPressed()
        true
    } else super.onOptionsItemSelected(item)
    fun findCachedView(id: Int): View = findViewById(id)

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(AddressEditActivity::presenter)
    }
}
