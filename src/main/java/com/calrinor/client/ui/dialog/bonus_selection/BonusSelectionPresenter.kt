/*
 * Presenter state for a bonus selection dialog: the order in use, the order repository, and a
 * profile taken from the client API.
 */
package com.calrinor.client.ui.dialog.bonus_selection

import android.content.Context
import app.model.Order
import app.order5.OrderRepository
import app.profile.api.ClientApi
import moxy.MvpPresenter
import selectedvalue.SelectedValueView

class BonusSelectionPresenter(
    context: Context,
    val profileRepository: ClientApi,
    val orderRepository: OrderRepository
) :
    MvpPresenter<SelectedValueView>() {

    var order: Order? = null

    /**
     * A Lazy wrapper, so getCart runs only on the first read of profile.value, and later reads
     * reuse that result.
     */
    val profile = lazy { profileRepository.getCart() }

    val repository: OrderRepository get() = orderRepository

}
