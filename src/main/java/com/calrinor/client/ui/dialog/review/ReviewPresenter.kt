/*
 * Lets the review dialog send a like or dislike for an order. likeWorkerRequest launches a
 * coroutine in presenterScope, which Moxy cancels when the presenter is destroyed. It passes the
 * presenter, the flag and the order id to LikeWorkerSuspend.
 */
package com.calrinor.client.ui.dialog.review

import android.content.Context
import app.model.Profile
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.review.dialog.ScreenView
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch
import app.review.dialog.LikeWorkerSuspend

class ReviewPresenter(
    val context: Context,
    val orderRepository: OrderRepository,
    private val profileRepository: ClientApi
) : MvpPresenter<ScreenView>() {


    /**
     * Fetched from ClientApi only on the first read of profile.value.
     */
    val profile: Lazy<Profile> = lazy { profileRepository.getCart() }

    val repository: OrderRepository get() = orderRepository

    fun likeWorkerRequest(like: Boolean, orderId: String) {
        presenterScope.launch { LikeWorkerSuspend(this@ReviewPresenter, like, orderId)() }
    }
}
