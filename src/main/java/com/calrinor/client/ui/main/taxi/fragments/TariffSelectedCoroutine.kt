/*
 * Launches a presenter-scoped coroutine that maps the chosen tariff to a type string and starts a
 * separate IO job to store it on the order. It applies the selection on the main dispatcher.
 */
package com.calrinor.client.ui.main.taxi.fragments

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenterScope
import app.tariff.Tariff
import app.taxi.main.UpdateTariffDataTask

internal fun MainPresenter.TariffSelectedCoroutine(
    tariff: Tariff,
    scrollToDefaultTariffPos: Boolean
) = presenterScope.launch {

    // A shop tariff keeps its type. Any other tariff becomes the price-offering type when it is
    // the default and the taxi type otherwise.
    val tariffType = when (tariff.tariffType) {
        "TYPE_SHOP" -> "TYPE_SHOP"
        else -> if (tariff.isDefault) {
            "TYPE_PRICE_OFFERING"
        } else {
            "TYPE_TAXI"
        }
    }

    // Persist the chosen tariff in the background without waiting for it
    val tariffRepository = orderRepository
    val tariffId = tariff.tariffId
    val tariffName = tariff.name
    presenterScope.launch(ioDispatcher) {
        UpdateTariffDataTask(order,
            tariffId,
            tariffType,
            tariffName, this@TariffSelectedCoroutine
        ).run()
    }

    withContext(mainDispatcher) {
        TariffSelectedUpdate(
            tariff, this@TariffSelectedCoroutine,
            scrollToDefaultTariffPos
        )
    }
}
