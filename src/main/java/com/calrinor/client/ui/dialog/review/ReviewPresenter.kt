package com.calrinor.client.ui.dialog.review

import android.content.Context
import app.model.Profile
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.review.dialog.ScreenView
import moxy.MvpPresenter

class ReviewPresenter(
    private val context: Context,
    private val orderRepository: OrderRepository,
    private val profileRepository: ClientApi
) : MvpPresenter<ScreenView>() {


    /**
     * Lazy, so getCart runs at most once, on first access rather than at construction.
     */
    private val profile: Profile by lazy { profileRepository.getCart() }
}
