/*
 * Presenter for the pier dialog of one pierId, bound to DockView. It keeps its injected
 * dependencies and a nullable profile that starts null.
 */
package com.calrinor.client.ui.dialog.boats_package.pier

import android.content.Context
import app.selbefen.DockView
import mapper.DockInfoMapper
import app.model.Profile
import moxy.MvpPresenter
import app.profile.api.ClientApi
import app.repository.BoatRepository

class SelbeFenPresenter(
    val context: Context,
    val profileRepository: ClientApi,
    val boatRepository: BoatRepository,
    val dockMapper: DockInfoMapper,
    val pierId: String
) : MvpPresenter<DockView>() {
    var profile: Profile? = null
}
