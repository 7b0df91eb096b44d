/*
 * Holds the date range and paging values that OrderListFragment.loadOrders reads, plus a profile
 * fetched from ClientApi only on first access.
 */
package com.calrinor.client.ui.orders.order_list

import android.content.Context
import app.profile.api.ClientApi
import moxy.MvpPresenter
import moxy.MvpView
import eventloop.g0_2
import java.util.Date

class OrderListPresenter(
    private val context: Context,
    private val profileRepository: ClientApi
) : MvpPresenter<MvpView>() {

    val profileLazy = lazy { profileRepository.getProfile() }
    val dataSourceLazy = lazy { g0_2.f0.D(context, profileLazy.value.balanceCurrency) }

    var dateFrom: Long = 1L
    var dateTo: Long = Date().time
    var page: Int = 1
    var perPage: Int = 50
}
