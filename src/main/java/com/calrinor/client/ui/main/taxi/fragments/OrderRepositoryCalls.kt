package com.calrinor.client.ui.main.taxi.fragments

import app.model.Profile
import app.order5.OrderRepository
import app.response.ApiCallback

/** The order-info request (no repeating poll) under the name the presenter calls it by. */
internal fun OrderRepository.getOrderInfo(profile: Profile, offerPrice: Boolean, orderId: String, orderType: String?, callback: ApiCallback) =
    submitOrder(profile, offerPrice, false, orderId, orderType, callback)
