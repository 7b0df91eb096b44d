/*
 * Opens the product filter dialog and rebuilds the presenter's itemProducts list from the
 * properties the user picks. For each picked property, the shop DAO lists matching product
 * accents, and each product id is resolved through the shop repository once. The first product
 * seen from a section is preceded by a CategoryTitle header for that section. An empty selection
 * restores allProducts, and a selection with no matches shows a placeholder. The rebuilt list goes
 * to the view, and then the selected count is refreshed.
 */
package com.calrinor.client.ui.main.provider

import android.view.View
import app.catalog.CategoryTitle
import com.calrinor.client.R
import list.adapter.ItemFactory
import app.product.list.ProductFilterDialog
import viewutil.DebouncedClickListener
import product.property.Property
import app.media2.UiUtils

class FilterClickListener(
    msIntervalToLock: Long,
    private val activity: MainProviderActivity
) : DebouncedClickListener(msIntervalToLock) {

    override fun onClicked(v: View) {
        // A new dialog is built and shown only when UiUtils reports the current one as inactive,
        // so repeated clicks don't open a second dialog.
        if (UiUtils.isFragmentInactive(activity.filterDialog)) {
            activity.filterDialog = ProductFilterDialog(
                activity.presenter.sectionProperties, object : ProductFilterDialog.FilterSelectionListener {
                    override fun onFilterSelected(selectedTypeList: List<Property>) {
                        val presenter = activity.presenter
                        // The selection is stored first because it is passed to the dialog
                        // constructor above, so a reopened dialog starts from it.
                        presenter.sectionProperties = selectedTypeList.toMutableList()

                        val presenter2 = activity.presenter
                        val availableSections = ArrayList<String>()
                        val availableProducts = ArrayList<String>()
                        with(presenter2) {
                            // The list is cleared before the rebuild because both branches below
                            // refill it from scratch.
                            itemProducts.clear()
                            if(selectedTypeList.isNotEmpty()) {
                                lastRequestUrl = null
                                // A product id already in availableProducts is skipped, so a
                                // product matching several properties appears once. An id with no
                                // product in the shop leaves via return@forEach without being
                                // recorded, so it is looked up again if it recurs.
                                selectedTypeList.forEach { property ->
                                    (shopRepository.shopDao.listAccents(
                                        property.getPropertyId(),
                                        property.typeId
                                    )?.filterNotNull() ?: emptyList())
                                        .forEach { productProperty ->
                                            val availableProductId = productProperty.getProductId()

                                            //skip products that were already
                                            //added to the available list
                                            if (!availableProducts.contains(availableProductId)) {
                                                //find product in existed in shop
                                                val existedItemProduct = shopRepository.getProductWithTypes(
                                                    availableProductId
                                                ) ?: return@forEach
                                                //add available product
                                                availableProducts.add(availableProductId)
                                                //keep the ability to remember what sections contains available products
                                                existedItemProduct.sectionId?.let { sectionId ->
                                                    if (!availableSections.contains(sectionId)) {
                                                        // The section is recorded before the lookup, so a
                                                        // section that findSection cannot find gets no
                                                        // header and is not tried again.
                                                        availableSections.add(sectionId)

                                                        // The header goes in just before the first product
                                                        // of its section, and later products of that section
                                                        // land wherever they turn up. For example, products
                                                        // A(s1), B(s2), C(s1) give [s1 title, A, s2 title,
                                                        // B, C].
                                                        shopRepository.findSection(sectionId)?.let { section ->
                                                            itemProducts.add(
                                                                CategoryTitle(
                                                                    section.sectionId,
                                                                    section.name
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                                //keep the product to further show
                                                existedItemProduct.also { itemProducts.add(it) }
                                            }
                                        }
                                }
                                // Properties were picked, but no shop product matched any of them.
                                if (itemProducts.isEmpty()) {
                                    itemProducts.add(
                                        ItemFactory.ContentPlug(
                                            getString(R.string.filter_product_result_is_empty),
                                            R.drawable.magnifier
                                        )
                                    )
                                }
                            } else {
                                // With no properties picked, the unfiltered allProducts list is
                                // shown.
                                itemProducts.addAll(allProducts)
                            }
                            // The third argument is true exactly when a filter is active.
                            viewState.showProductList(
                                commonSections,
                                itemProducts,
                                !selectedTypeList.isEmpty(),
                                true
                            )
                        }
                        // This runs after the view has the new list, for both the filtered and the
                        // unfiltered branch.
                        presenter2.refreshProductSelectedCount()
                    }
                })

            with(activity) {
                // The dialog is shown at once through the activity's supportFragmentManager.
                filterDialog?.run { UiUtils.showFragmentNow(this,
                    supportFragmentManager
                ) }
            }
        }
    }
}
