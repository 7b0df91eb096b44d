/*
 * Holds shared state for the address edit screen: AddressEditActivity assigns profile and
 * tenantData in onCreate, and the injectable dispatchers default to IO and Main.
 */
package com.calrinor.client.ui.own_addresses.address_edit

import app.address.edit.AddressEditView
import android.content.Context
import app.model3.City
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.model.Profile
import moxy.MvpPresenter
import app.profile.api.ClientApi
import app.client.repository.ClientRepository

class AddressEditPresenter(
    val context: Context,
    val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<AddressEditView>() {
    @JvmField val ioDispatcher = IO

    /**
     * Set by AddressEditActivity.onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var profile: Profile

    var tenantData: City? = null

    val dispatcher: CoroutineDispatcher get() = IO
    val uiDispatcher: CoroutineDispatcher get() = UI
}
