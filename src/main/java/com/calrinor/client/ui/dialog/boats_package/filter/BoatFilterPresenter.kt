/*
 * Holds state for the boat filter dialog of one tariffId: an optional profile, a page counter, an
 * untyped boat list, and a seat capacity that starts as CapacityDialog.UNSET.
 */
package com.calrinor.client.ui.dialog.boats_package.filter

import android.content.Context
import mapper.BoatForOrderMapper
import app.model.Profile
import moxy.MvpPresenter
import app.profile.api.ClientApi
import app.repository.BoatRepository
import app.ui.screen.ScreenView
import app.client.repository.ClientRepository
import app.capacity.CapacityDialog

class BoatFilterPresenter(
    val context: Context,
    val profileRepository: ClientApi,
    val boatRepository: BoatRepository,
    val tenantRepository: ClientRepository,
    val boatMapper: BoatForOrderMapper,
    val tariffId: String,
) : MvpPresenter<ScreenView>() {
    var profile: Profile? = null
    /**
     * Pages are counted from 1, not 0.
     */
    var currentPage = 1
    val boats = ArrayList<Any>()
    /** Seats asked for in the filter; the capacity dialog starts from it. */
    @JvmField var capacity = CapacityDialog.UNSET
}
