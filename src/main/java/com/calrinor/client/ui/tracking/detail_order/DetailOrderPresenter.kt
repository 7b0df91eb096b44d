/*
 * Holds the dependencies and state of the order-detail screen for a Moxy view of type OrderView.
 * Mappers and dispatchers arrive through the constructor and are re-exposed as JvmField
 * properties, while two preference values are read lazily on first access. The order, orderId and
 * profile are lateinit and must be assigned before anything reads them. Detaching a view also
 * releases the order repository.
 */
package com.calrinor.client.ui.tracking.detail_order

import android.content.Context
import app.mapping.DefaultBookingStore
import app.model3.City
import app.profile.api.ClientApi
import com.calrinor.client.data.network.response.order.CarData
import app.order2.OrderView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.mapper2.AddressItemMapper
import app.mapper2.OrderInfoMapper
import app.model.Address
import app.model.Order
import app.model.Profile
import moxy.MvpPresenter
import app.order5.OrderRepository
import app.common.PrefsStore
import app.client.repository.ClientRepository

class DetailOrderPresenter(
  @JvmField val context: Context,
  @JvmField val orderRepository: OrderRepository,
  val tenantRepository: ClientRepository,
  val profileRepository: ClientApi,
  private val preferencesHelper: PrefsStore,
  private val tipsValuesToTipsMapper: DefaultBookingStore,
  private val orderInfoToOrderMapper: OrderInfoMapper,
  private val addressItemToAddressMapper: AddressItemMapper,
  private val IO: CoroutineDispatcher = Dispatchers.IO,
  private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<OrderView>() {
    /**
     * Same instances as the private constructor parameters, exposed as plain fields for callers
     * that need direct access.
     */
    @JvmField val tipsValuesMapper = tipsValuesToTipsMapper
    @JvmField val orderInfoMapper = orderInfoToOrderMapper
    @JvmField val addressItemMapper = addressItemToAddressMapper
    @JvmField val ioDispatcher = IO
    /**
     * Has no backing field; each read returns the UI dispatcher given to the constructor,
     * Dispatchers.Main by default.
     */
    val uiDispatcher: CoroutineDispatcher get() = UI

  /**
   * Read from preferences once, on the first value access; later changes to the stored flag are
   * not seen by this presenter.
   */
  @JvmField val displayTips: Lazy<Boolean> = lazy {
    preferencesHelper.getFlag("DISPLAY_TIPS")
  }

  @JvmField val tipsValues: Lazy<String> = lazy {
    preferencesHelper.getString("TIPS_VALUES")
  }

  var trackingCode: String? = null
  @JvmField var car: CarData? = null
  lateinit var order: Order
  lateinit var orderId: String
  lateinit var profile: Profile
  @JvmField var paymentRequest: City? = null
  var tips: List<Address> = emptyList()
  /**
   * Backing store for isPreOrder, which reads and writes this same field.
   */
  @JvmField var hasTips = false
  /**
   * Backing store for withShowTips, which reads and writes this same field.
   */
  @JvmField var isDetailLoaded = false
  var orderType: String = ""
  /** Whether the screen was opened to offer tips (the flag the order-info callback reads). */
  var withShowTips: Boolean
    get() = isDetailLoaded
    set(value) { isDetailLoaded = value }
  /** A pre-order shown here; once it becomes active the callback opens tracking. */
  var isPreOrder: Boolean
    get() = hasTips
    set(value) { hasTips = value }

  /**
   * The repository is released on each detach, after the base class has finished its own detach
   * handling.
   */
  override fun detachView(view: OrderView) {
    super.detachView(view)
    orderRepository.release()
  }

}
