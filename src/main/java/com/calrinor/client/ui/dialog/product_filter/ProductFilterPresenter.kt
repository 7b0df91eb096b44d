/*
 * On first view attach, flattens the shop categories into one list, putting each non-empty
 * category before its values, and hands the list to the view once.
 */
package com.calrinor.client.ui.dialog.product_filter

import list.adapter.ItemFactory
import android.content.Context
import moxy.MvpPresenter
import app.product.list.PropertyListView
import app.profile.api.ClientApi
import app.repository.ShopRepository

class ProductFilterPresenter(
    context: Context,
    private val shopRepository: ShopRepository,
    private val profileRepository: ClientApi
): MvpPresenter<PropertyListView>() {

    override fun onFirstViewAttach() {
        val profile = profileRepository.cart
        val list = mutableListOf<app.address.CostInfo>()
        // A null result from listAllCategories is treated as no categories, so the view then gets
        // an empty list.
        val propertyTypes = shopRepository.shopDao.listAllCategories() ?: emptyList()
        for ((typeIndex, type) in propertyTypes.withIndex()) {
            val values = type.typeList
            // For a null typeList the comparison is null == false, which is false, so both null
            // and empty categories are skipped with their values.
            if (values?.isEmpty() == false) {
                list.add(type)
                list.addAll(values)
                // Dividers go between groups; the check looks for a later type that will be shown.
                if (propertyTypes.drop(typeIndex + 1).any { it.typeList?.isEmpty() == false }) list.add(ItemFactory.Divider(2))
            }
        }
        // Example: A with two values, B empty, C with one value gives A, a1, a2, Divider, C, c1,
        // with no trailing divider.
        viewState.showPropertyList(list)
    }
}
