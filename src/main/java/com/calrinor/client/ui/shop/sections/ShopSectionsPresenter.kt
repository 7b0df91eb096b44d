/*
 * Holds the repositories, mapper and dispatchers that the sections screen uses. It has no methods
 * of its own, so callers such as the fragment read its public fields directly.
 */
package com.calrinor.client.ui.shop.sections

import android.content.Context

import app.catalog.Section
import app.client.repository.ClientRepository
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.shop.mapper.SectionsResultItemMapper
import app.shop.sections.SectionListView

import moxy.MvpPresenter

import app.repository.ShopRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ShopSectionsPresenter(
    context: Context,
    val shopRepository: ShopRepository,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    val profileRepository: ClientApi,
    val sectionResponseToSectionMapper: SectionsResultItemMapper,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val uiDispatcher: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<SectionListView>() {
    /**
     * Reads profileRepository.cart only on the first access of the lazy value.
     */
    val profileLazy = lazy { profileRepository.cart }
    /**
     * Starts as three default Section objects until it is replaced.
     */
    var sections: List<Section> = listOf(Section(), Section(), Section())
}
