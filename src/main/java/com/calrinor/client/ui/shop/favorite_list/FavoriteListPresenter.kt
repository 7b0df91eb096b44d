/*
 * Backs a favorites product screen. It builds a paged product list for the view and lets the user
 * add products to the cart or change their quantity, checking stock first. `load` needs `profile`
 * to be set before it is called. The cart methods read the last order once, through the lazy
 * `order`, to get its tariff and provider address. Each cart change is written through
 * `shopRepository` and then passed to the view with `showUpdatedProduct`.
 */
package com.calrinor.client.ui.shop.favorite_list

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.catalog.CartItem
import app.catalog.Product
import app.catalog.ProductType
import app.catalog.Product as DomainProduct
import app.favorites.FavoriteListView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import logging.Logger2
import app.shop.mapper.ProductItemMapper
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import moxy.presenterScope
import app.order5.OrderRepository
import app.profile.api.ClientApi as ProfileRepository
import data.paging.PagingSourceProduct as FavoritePagingSource
import app.repository.ShopRepository

class FavoriteListPresenter(
    context: Context,
    @JvmField val shopRepository: ShopRepository,
    private val orderRepository: OrderRepository,
    val profileRepository: ProfileRepository,
    private val productItemToProductMapper: ProductItemMapper,
    IO: CoroutineDispatcher = Dispatchers.IO,
    UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<FavoriteListView>() {

    lateinit var providerId: String
    /**
     * Must be assigned before `load`; reading it unset throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var profile: Profile
    /**
     * Copied into `promoCode` of every item created by `addToCart`; `load` takes its own
     * `tariffId` parameter and does not assign this field.
     */
    @JvmField var tariffId: String? = null

    private var pagingData: Flow<PagingData<DomainProduct>> = emptyFlow()
    /**
     * Read from the repository on first access only, so later changes to `lastOrder` are not seen;
     * throws if `lastOrder` is null at that moment.
     */
    val order: Order by lazy { orderRepository.lastOrder!! }

    /**
     * `addToCart` appends to this list, but `changeQuantity` leaves it unchanged.
     */
    @JvmField var cartItems: MutableList<CartItem> = mutableListOf()

    fun load(addressId: String?, providerId: String, tariffId: String) {
        // Copied into a local so every paging source made by the factory below uses the profile as
        // it was when `load` ran.
        val currentProfile = profile
        // Loads pages of 20 items, fetches the next page when 5 or fewer unseen items remain, and
        // keeps at most 100 items, dropping older pages.
        val pagingConfig = PagingConfig(
            pageSize = 20,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 20,
            maxSize = 100
        )
        // The factory runs again for each new paging source, for example on refresh, so each
        // source gets the same arguments.
        pagingData = Pager(pagingConfig) {
            FavoritePagingSource(
                productItemToProductMapper,
                shopRepository,
                addressId,
                providerId,
                currentProfile,
                tariffId
            )
        }.flow
        viewState.showList(pagingData.cachedIn(presenterScope) as Flow<PagingData<app.address.CostInfo>>)
    }

    fun findCartItem(productId: String) = shopRepository.findTariffItem(productId, order.tariffId)

    fun addToCart(product: Product) {
        val cartItem = CartItem()
        cartItem.productName = product.name
        cartItem.productId = product.productId
        cartItem.note = product.comment
        cartItem.position = 0
        // `barcode` and `sectionId` must be non-null, or the call throws before anything is saved.
        cartItem.typeId = product.barcode!!
        cartItem.typeName = product.sku
        cartItem.promoCode = tariffId
        cartItem.sectionId = product.sectionId!!
        cartItem.quantity = 0
        cartItem.price = product.code ?: "0.00"
        // A missing or non-numeric label leaves this null; a label of "1234.567" becomes
        // "1234.57".
        cartItem.priceWithDiscount = product.label?.toDoubleOrNull()?.let { cost ->
            // Two decimals with a dot separator regardless of the locale
            val format = DecimalFormat("#0.00")
            val symbols = DecimalFormatSymbols.getInstance()
            symbols.decimalSeparator = '.'
            format.decimalFormatSymbols = symbols
            format.format(cost)
        }
        cartItem.totalPrice = "0.00"
        cartItem.additiveIds = ""
        // Quantity is still 0 here, so adding is refused only when a stock record exists and its
        // count is 0 or less.
        val shouldIncrement = !isAvailable(cartItem, true)
        if (shouldIncrement) {
            return
        }

        cartItem.quantity = 1
        val productType = ProductType(
            cartItem.typeId,
            (cartItem.typeName ?: ""),
            cartItem.price,
            cartItem.priceWithDiscount,
            product.offerLabel ?: "",
            product.productId, 0
        )

        // The count is read before `insertCartItem` runs, and one is added for the item being
        // inserted.
        product.stock = countInCart(cartItem.productId) + 1
        cartItems.add(cartItem)
        shopRepository.saveProductType(productType)
        shopRepository.insertCartItem(cartItem)
        // Inform UI
        viewState.showUpdatedProduct(product)
    }

    fun countInCart(productId: String): Int =
        shopRepository.getProductItemCount(productId)

    fun isDeliveryAvailable(product: Product): Boolean {
        // If the order cannot be serialized, delivery is treated as available.
        val orderJson = orderRepository.serializeOrder(order) ?: return true
        return shopRepository.hasDeliveryType(product.productId, orderJson)
    }

    /**
     * Returns false only when adding and a stock record exists with a count not above the current
     * quantity. For example, with a count of 3, a quantity of 2 passes and a quantity of 3 fails.
     * A missing address or stock record allows the add.
     */
    fun isAvailable(cartItem: CartItem, needAdd: Boolean): Boolean {
        var result = false
        // Need to check availability
        if (needAdd) {
            val providerAddressId = order.providerAddressId
            if (providerAddressId != null) {
                val productRemainder =
                    shopRepository.findProductDeliveryType(
                        cartItem.productId,
                        order.providerAddressId!!,
                        cartItem.typeId
                    )
                if (productRemainder == null) {
                    result = true
                } else {
                    result = cartItem.quantity < productRemainder.count
                }
            } else {
                Logger2.log("Provider address id is null")
                result = true
            }
        } else {
            // Reducing quantity is always possible
            result = true
        }
        return result
    }

    fun changeQuantity(product: Product, needAdd: Boolean) {
        // Change value
        val value = if (needAdd) 1 else -1
        val cartItem = findCartItem(product.productId)

        // Does nothing when the product has no cart item for the order's tariff or when stock
        // blocks the increase.
        if (cartItem != null && isAvailable(cartItem, needAdd)) {
            if (cartItem.productId != "cutlery") {
                val productType = shopRepository.findProductTypeForProduct(
                    cartItem.productId,
                    cartItem.typeId
                )
                // Prices are refreshed from the stored product type when one exists; otherwise the
                // old prices stay.
                if (productType != null) {
                    cartItem.price = shopRepository.formatPrice(productType)
                    cartItem.priceWithDiscount =
                        productType.costWithDiscount?.toDoubleOrNull()?.let { cost ->
                            // Two decimals with a dot separator regardless of the locale
                            val format = DecimalFormat("#0.00")
                            val symbols = DecimalFormatSymbols.getInstance()
                            symbols.decimalSeparator = '.'
                            format.decimalFormatSymbols = symbols
                            format.format(cost)
                        }
                }
            }

            // Uses the count from before the change. For example, 2 in the cart and a decrease
            // shows 1.
            product.stock = countInCart(cartItem.productId) + value
            cartItem.quantity += value
            shopRepository.shopDao.saveBlock(cartItem)
            // Update product in list
            viewState.showUpdatedProduct(product)
        }
    }
}
