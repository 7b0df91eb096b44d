/*
 * Presenter for the web page screen that requests the cart from the client API when its first view
 * attaches.
 */
package com.calrinor.client.ui.other.web_page

import app.profile.api.ClientApi
import moxy.MvpPresenter
import moxy.MvpView

class WebPagePresenter(val profileRepository: ClientApi) : MvpPresenter<MvpView>() {
    override fun onFirstViewAttach() {
        profileRepository.getCart()
    }

}
