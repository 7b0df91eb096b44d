/*
 * Drives the product search screen. It sends a signed, paged search request for one provider,
 * stores each returned product with its photos, types, properties and remainders in the local shop
 * database, and pushes the accumulated list to the view. search builds an RxJava chain that runs
 * on the io scheduler, delivers on the main thread and reports to one ApiCallback, and that
 * callback's onListLoaded does the mapping and storage. The lateinit order, tariff and profile
 * fields must be assigned before the methods that read them. changeProductCount and the tariff
 * helpers adjust cart quantities through shopRepository, and loadSearchHints fills the view with
 * hint tags read from preferences.
 */
package com.calrinor.client.ui.shop.search_items

import app.profile.api.ClientApi
import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.response.ApiCallback
import app.catalog.CartItem
import app.catalog.Product
import app.catalog.ProductPhoto
import app.client.repository.ClientRepository
import com.calrinor.client.R
import com.calrinor.client.data.network.response.base.BaseMeta
import com.calrinor.client.data.network.response.shop.ProductItem
import util.splitIds
import errors.ErrorMessages
import logging.Logger2
import app.shop.mapper.ProductItemMapper
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.common.PrefsStore
import app.tariff.Tariff
import app.repository.ResponseCallback as CallbackRelay
import app.repository.SearchProductsCallback as ResponseRelay
import app.repository.ShopRepository
import app.shop.search.SearchProductView
import ui.state2.ScreenState
import search.item.SearchTagItem
import util.TimeUtils as DateTimeUtils
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.TreeMap

class SearchProductPresenter(
    private val context: Context,
    val profileRepository: ClientApi,
    @JvmField val shopRepository: ShopRepository,
    val orderRepository: OrderRepository,
    val tenantRepository: ClientRepository,
    private val preferencesHelper: PrefsStore,
    private val productItemToProductMapper: ProductItemMapper,
    val providerId: String
) : MvpPresenter<SearchProductView>() {
    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException. search
     * reads profile and tariff, and the tariff helpers read order.
     */
    lateinit var order: Order
    lateinit var tariff: Tariff
    lateinit var profile: Profile
    /**
     * Set to true when a search request is built, and back to false after an error or a loaded
     * page.
     */
    var isLoading = false
    /**
     * This is the page sent with the next request. search never changes it, and the callback also
     * uses it to choose between the full-screen loader and the inline loader.
     */
    var page = 1
    /**
     * Holds the last page from the response meta, or the current page when the meta does not give
     * one.
     */
    var lastPage = 1
    var searchText = ""
    /**
     * Holds products from every loaded page, because each page is appended rather than replacing
     * the list.
     */
    @JvmField var products = arrayListOf<Product>()

    /**
     * The reference is weak so the presenter does not keep an activity alive. getString falls back
     * to context once the reference is cleared.
     */
    var activityRef: WeakReference<out Activity>? = null

    /**
     * Looked up on first access and cached after that.
     */
    val provider by lazy {
        shopRepository.getProvider(providerId)
    }

    /**
     * Finds the cart entry for the product under the current order's tariff, so order must already
     * be set.
     */
    fun findTariff(productId: String) =
        shopRepository.findTariffItem(productId, order.tariffId)

    /**
     * Precondition: order.providerAddressId must be non-null, because it is unwrapped with !!.
     */
    fun isProductForProvider(product: Product): Boolean {
        return shopRepository.hasDeliveryType(product.productId, order.providerAddressId!!)
    }

    /**
     * Tells whether one more unit may be added. With no delivery record the answer is true;
     * otherwise the quantity must stay below the record's count, so quantity 3 with count 5 gives
     * true and 5 with 5 gives false. A null address id is logged and treated as available.
     */
    fun isTariffAvailable(tariffItem: CartItem, isScheduleOrder: Boolean): Boolean {
        return if (order.providerAddressId != null) {
            val productDelivery = shopRepository.findProductDeliveryType(
                tariffItem.productId,
                order.providerAddressId!!,
                tariffItem.typeId
            )
            if (productDelivery == null) {
                true
            } else {
                tariffItem.quantity < productDelivery.count
            }
        } else {
            Logger2.error("Provider address id is null")
            true
        }
    }

    fun search(text: String) {
        // Stored even for one-character input, so the latest text is kept although no request is
        // sent.
        searchText = text
        // Only queries of two or more characters reach the server.
        if (text.length > 1) {
            isLoading = true
            // Profile and page are captured here so the signature and the request both use this
            // call's values.
            val currentProfile = profile
            val currentPage = page
            val searchString = text.trim()
            val callback = object : ApiCallback {

                override fun onCancelled() {
                }

                // The first page switches the whole screen to loading, while later pages only show
                // the inline loader over existing results.
                override fun onStateChanged(disposable: io.reactivex.disposables.Disposable) {
                    if (page == 1)
                        viewState.showScreenState(ScreenState.Loading.INSTANCE)
                    else {
                        viewState.showLoading(true)
                    }
                }

                override fun onEmpty() {
                }

                override fun onFinished() {
                }

                override fun onMessage(message: String, action: String) {

                }

                override fun onErrorMessage(message: String) {
                }

                override fun onProgress(show: Boolean) {
                }

                override fun onStatusCode(code: Int) {
                }

                // Clears the loading flag so a new search can start, then shows the warning text
                // that ErrorMessages picks for this throwable.
                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    isLoading = false
                    viewState.showScreenState(ScreenState.Warning(getString(ErrorMessages.messageRes(throwable))))
                }

                @Suppress("UNCHECKED_CAST")
                override fun onListLoaded(list: List<Any>, meta: BaseMeta?) {
                    // Without meta or a lastPage value, the current page counts as the last one;
                    // for example, null meta on page 2 gives lastPage 2.
                    lastPage = meta?.lastPage?.toInt() ?: page

                    // only a list made up entirely of ProductItem is mapped
                    val productItems = if (list.all { it is ProductItem }) list as List<ProductItem> else null

                    val mappedList = productItemToProductMapper.mapList(
                        productItems!!,
                        bundleOf("arg_provider_id" to providerId)
                    )

                    mappedList as ArrayList<Product>

                    mappedList.forEach { product ->
                        val photoList = arrayListOf<ProductPhoto>()
                        // index records each image's position, so the saved photos keep the order
                        // of product.images.
                        var index = 0
                        val section = product.sectionId
                        // The product-to-section link is saved only when the product has a
                        // section.
                        if (section != null) {
                            shopRepository.shopDao.saveLinkPairSync(product.productId, section)
                        }
                        product.images.forEach {product_image->
                            val productPhoto = ProductPhoto(product.productId,section,product_image, index)
                            photoList.add(productPhoto)
                            shopRepository.shopDao.saveReading(productPhoto)
                            index += 1
                        }

                        // The first image becomes the product's main photo.
                        if (photoList.isNotEmpty()) {
                            product.photo = photoList[0].url
                        }
                        // Stock is replaced with the stored count for the current tariff only when
                        // getProductWithTypes finds the product.
                        if (shopRepository.getProductWithTypes(product.productId) != null) {
                            product.stock =
                                shopRepository.getProductCount(
                                    product.productId,
                                    tariff.tariffId
                                )
                        }

                        val productId = product.productId
                        // A null or "0" section means the product is looked up by id alone;
                        // otherwise it is looked up by the product and section pair.
                        val existingProduct =
                            if (section == null || section == "0") shopRepository.getProductWithTypes(
                                productId
                            ) else shopRepository.shopDao.getWordByPair(productId, section)

                        // New products are inserted, stored ones that differ by equals are
                        // updated, and unchanged ones are left alone.
                        when {
                            existingProduct == null -> {
                                // Добавим продукт в бд
                                shopRepository.shopDao.insertWord(product)
                            }

                            existingProduct != product -> {
                                // Обновим продукт в бд
                                shopRepository.shopDao.updateWord(product)
                            }

                            else -> Logger2.debug("upsert product not needed")
                        }

                        // Types and properties are saved for every product, whatever the insert or
                        // update decision above.
                        product.types.forEach {productType->
                            shopRepository.saveProductType(productType)
                        }

                        product.properties.forEach {productProperty ->
                            shopRepository.shopDao.saveAccent(productProperty)
                        }
                        // Each remainder is inserted or updated by its product, address and type
                        // ids.
                        product.remainders.forEach { remainder ->
                            val existingRemainder = shopRepository.shopDao.getSenseFor(remainder.productId, remainder.addressId, remainder.typeId)
                            if (existingRemainder == null) {
                                shopRepository.shopDao.insertSense(remainder)
                            } else {
                                shopRepository.shopDao.updateSense(remainder)
                            }
                        }
                    }
                    // The view always receives the full accumulated list; an empty page also shows
                    // the empty-list error state.
                    if (mappedList.isNotEmpty()) {
                        products.addAll(mappedList.toList())
                        viewState.showContent(products)
                    } else {
                        viewState.showContent(products)
                        viewState.showScreenState(ScreenState.Error(getString(R.string.empty_list)))
                    }
                    // Reset only after storage and view updates have finished.
                    isLoading = false
                }
            }
            val currentTime = DateTimeUtils.currentTime()
            // TreeMap keeps the parameters sorted by key, so buildSignature sees the same key
            // order on every call.
            val params = TreeMap<String, String>()
            params["current_time"] = currentTime
            params["page"] = currentPage.toString()
            params["provider_id"] = providerId
            // Spaces become %20 instead of +, so "milk tea" encodes to milk%20tea.
            val encodedSearch = URLEncoder.encode(searchString, "UTF-8").replace("+", "%20")
            // encoded backslashes are dropped from the query
            params["search"] = Regex("%5C").replace(encodedSearch, "")
            // Only the signature uses the encoded and filtered text; the API call itself receives
            // the trimmed raw string.
            val request = shopRepository.api.searchProductsSync(
                shopRepository.buildSignature(shopRepository.signKey, currentProfile, params, "2.2.12"),
                null,
                currentTime,
                currentPage.toString(),
                providerId,
                searchString
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            // Results move to the main thread before the error, subscribe and after-terminate
            // hooks. Each hook forwards to the same callback through its own CallbackRelay
            // wrapper.
            val chain = io.reactivex.internal.operators.single.SingleDoAfterTerminate(
                io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    io.reactivex.internal.operators.single.SingleDoOnError(io.reactivex.internal.operators.single.SingleObserveOn(request, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), CallbackRelay(callback, 5)),
                    CallbackRelay(callback, 6)
                ),
                CallbackRelay(callback, 7)
            )
            // Success goes through ResponseRelay together with shopRepository, and an error at the
            // end goes to a separate CallbackRelay.
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver(ResponseRelay(shopRepository, callback, 0), CallbackRelay(callback, 8))
            chain.subscribe(observer)
            // Registered with the repository's disposables so it can be disposed along with the
            // repository's other subscriptions.
            shopRepository.disposables.add(observer)
        }

    }

    /**
     * Adds or removes one unit in the product's cart entry for the current tariff, and does
     * nothing when no entry exists.
     */
    fun changeProductCount(product: Product, increment: Boolean) {
        val productTariffItem = findTariff(product.productId)
        if (productTariffItem != null) {
            val count = if (increment) 1 else -1

            // The cutlery entry keeps its price; every other entry gets its prices refreshed from
            // the stored product type.
            if (productTariffItem.productId != "cutlery") {
                shopRepository.findProductTypeForProduct(productTariffItem.productId,productTariffItem.typeId)?.let {productType ->
                    val priceWithDiscount = productType.costWithDiscount?.let {
                        if (it == "0.00") {
                            null
                        } else {
                            it
                        }
                    }
                    productTariffItem.price = (priceWithDiscount ?: productType.cost!!).toDouble().toString()

                    // со скидками
                    productTariffItem.priceWithDiscount = productType.costWithDiscount?.toDoubleOrNull()?.let {
                        DecimalFormat("#0.00").apply {
                            val unusualSymbols =
                                DecimalFormatSymbols.getInstance().apply {
                                    decimalSeparator = '.'
                                }
                            decimalFormatSymbols = unusualSymbols
                        }.format(it)
                    }
                }
            }

            // The product must be in products. The new cart quantity is copied into its stock, so
            // quantity 2 with an increment gives 3 for both.
            val productIndex = products.indexOf(product)
            val newTariffQuantity = productTariffItem.quantity + count
            products[productIndex].stock = newTariffQuantity
            productTariffItem.quantity = newTariffQuantity
            // The updated entry is written through insertBlock before the view redraws the
            // product.
            shopRepository.shopDao.insertBlock(productTariffItem)
            viewState.showUpdatedProduct(product)
        }
    }

    fun getProductQuantity(productId: String) = shopRepository.getProductItemCount(productId)

     /**
      * Shows a bold popular header, then one normal-style tag for each item that splitIds extracts
      * from the stored preferences string.
      */
     fun loadSearchHints() {
        val searchHintsList = arrayListOf<SearchTagItem>()
        val searchSuggestionsList = preferencesHelper.getString2("SEARCH_PRODUCT_HITNS").splitIds()
        searchHintsList.add(SearchTagItem(getString(R.string.search_products_tag_popular), "STYLE_BOLD"))
        searchSuggestionsList.forEach {
            searchHintsList.add(SearchTagItem(it, "STYLE_NORMAL"))
        }
        viewState.showContent(searchHintsList)
    }
    /**
     * Resolves the string through the activity while it is still referenced, and through the
     * constructor context otherwise.
     */
    private fun getString (@StringRes res: Int): String {
        val activity = activityRef?.get()
        return if (activity != null) {
            activity.getString(res)
        } else context.getString(res)
    }
}
