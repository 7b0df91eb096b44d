/*
 * Presenter for a call dialog; when its first view attaches, it asks the client API for the
 * profile through getCart.
 */
package com.calrinor.client.ui.dialog.call

import android.content.Context
import app.profile.api.ClientApi
import moxy.MvpPresenter
import moxy.MvpView as CallView

class CallPresenter(context: Context, val profileRepository: ClientApi) :
    MvpPresenter<CallView>() {

    override fun onFirstViewAttach() {

        val user = profileRepository.getCart()
    }

}
