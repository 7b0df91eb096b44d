/*
 * Builds the product list and section list for a catalog filter and hands them to the view. With
 * no filter items, it restores all sections with the first one checked. It then loads the products
 * of the current parent, or keeps the already shown products when there is no parent. With filter
 * items, it drops the first section and collects each product linked to any selected property
 * once. An empty filtered result goes to EmptyResultCoroutine. Both display steps run with the
 * presenter scope's coroutine context through withContext.
 */
package shop.catalog.filter

import com.calrinor.client.ui.shop.catalog.CatalogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import moxy.presenterScope
import app.catalog.Product
import product.property.Property
import app.catalog.Section

/**
 * As a suspend (CoroutineScope) -> Unit, it can be passed where a coroutine block is expected. The
 * scope it receives is ignored.
 */
class FilteredProductListCoroutine(private val filterItems: List<Property>, private val presenter: CatalogPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {

        val products: MutableList<Product> = mutableListOf()

        val sections : List<Section>
        // Only the unfiltered case resets the checked flags, marking index 0 and clearing the
        // rest. The filtered case keeps the flags and leaves out section 0.
        if (filterItems.isEmpty()) {
            sections = presenter.sections
            sections.forEachIndexed { index, section ->
                section.checked = index == 0
            }
        } else {
            sections = presenter.sections.drop(1)
        }

        if (filterItems.isEmpty()) {
            // A missing provider throws here, but only on the unfiltered path.
            val providerId = presenter.provider?.providerId ?: throw IllegalArgumentException("Unknown provider id")
            val destinationId = presenter.parentId
            if (destinationId == null) {
                products.addAll(presenter.shownProducts.filterIsInstance<Product>())
            } else {
                // destinationId fills both of the last two arguments of lookupWithReadings.
                products.addAll(presenter.shopRepository.shopDao.lookupWithReadings(providerId, destinationId, destinationId).orEmpty().filterIsInstance<Product>())
            }
        } else {
            // An id is recorded only when getProductWithTypes returns a product, so a failed
            // lookup is retried if another property links the same id. Example: P1 -> [A, B] and
            // P2 -> [B, C] give products A, B, C in that order.
            val uniqueProductSet = mutableListOf<String>()
            for (it in filterItems) {
                val relationships = presenter.shopRepository.shopDao
                    .listAccents(it.propertyId, it.typeId).orEmpty().filterNotNull()
                for (productProperty in relationships) {
                    if (productProperty.productId !in uniqueProductSet) {
                        presenter.shopRepository.getProductWithTypes(productProperty.productId)?.let { product ->
                            uniqueProductSet.add(productProperty.productId)
                            products.add(product)
                        }
                    }
                }
            }

            // Only filtered results get this empty check. An unfiltered empty list goes straight
            // to ShowResultsCoroutine.
            if (products.isEmpty()) {
                withContext(presenter.presenterScope.coroutineContext) {
                    EmptyResultCoroutine(presenter).run(this)
                }
            }
        }

        withContext(presenter.presenterScope.coroutineContext) {
            ShowResultsCoroutine(presenter, sections, products).run()
        }
    }
}
