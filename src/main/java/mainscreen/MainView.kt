/*
 * Adapts the presenter's view interface and the map callback to one set of screen methods. Every
 * presenter and map call is a default method that passes its arguments on, in the order given and
 * unconverted, to one abstract method, so an implementing fragment writes only the abstract
 * methods. onSubtitleChanged is the exception, with an empty default. The interface holds no state
 * and adds no order of calls of its own.
 */
package mainscreen

import app.address.CostInfo
import app.car.CarInfo
import app.map.tiles.MapLayerManager
import app.model.Order
import app.response.NetworkError
import app.tariff.Tariff
import com.google.android.gms.maps.model.LatLng

/**
 * The main taxi screen (MainFragment) under the names it gives its own methods. The screen is the
 * presenter's view (app.taxi.main.MainView, driven through MainViewState) and the map's callback
 * (MapLayerManager.MapCallback); each of their calls is handed to the screen's method of the same
 * meaning.
 */
interface MainView : app.taxi.main.MainView, MapLayerManager.MapCallback {

    fun centerOnUserLocation()

    fun showMapFragment(mapType: Int)

    fun showMapFragmentIfAbsent(mapType: Int)

    fun showOrderDetails(order: Order)

    fun showTariffInfo(tariff: Tariff)

    fun onRefreshRequested(connectionRequired: Boolean, locationRequired: Boolean)

    fun onTariffSelected(tariff: Tariff?, calculatePrice: Boolean)

    fun showAddressSelection(content: List<CostInfo>)

    fun openPaymentLink(paymentLink: String)

    fun onAddressSaved(isChecked: Boolean, prop: Boolean)

    fun setBottomSheetLocked(locked: Boolean)

    fun showCarDurations(durationList: List<Int>)

    fun showTariffs(tariffList: List<Tariff>)

    fun drawRoute(route: List<LatLng>)

    fun updateMapClickable(isClickable: Boolean)

    fun setChangingCityDialogVisible(isVisible: Boolean)

    fun showNoInternetDialog(onSuccess: NetworkError)

    fun showWarningDialog()

    fun totalDurationWithFilter(totalDuration: Double, totalDistance: Double)

    fun showCars(carList: List<CarInfo>)

    /**
     * Only the last parameter is nullable; it receives startTracking's port.
     */
    fun openTracking(
        orderId: String,
        orderNumber: String,
        orderType: String,
        orderStatus: String,
        offeredPrice: String?
    )

    fun onCameraMoveStarted(reason: Int)

    fun onCameraIdle(point: LatLng)

    fun onEtaReceived(minutes: Int)

    /**
     * The pair arrives unchanged from the map's onStatusChanged.
     */
    fun onMarkerStateChanged(marker: Pair<Boolean, Pair<Boolean, String>>)

    fun showSelbeFen(dockId: String)

    fun onMapLoaded()

    // The presenter's view calls.

    override fun allowReverseRequest(allowed: Boolean) = updateMapClickable(allowed)

    /**
     * The run id is used as the map type; restartMap instead passes it to showMapFragment.
     */
    override fun checkMapController(runId: Int) = showMapFragmentIfAbsent(runId)

    /**
     * isLoading becomes connectionRequired and show becomes locationRequired.
     */
    override fun initCheckingOrderInfo(isLoading: Boolean, show: Boolean) = onRefreshRequested(isLoading, show)

    override fun lockContentBehavior(lock: Boolean) = setBottomSheetLocked(lock)

    override fun restartMap(runId: Int) = showMapFragment(runId)

    /**
     * animate arrives as isChecked and allowed arrives as prop.
     */
    override fun showTariffOptionsAllowed(animate: Boolean, allowed: Boolean) = onAddressSaved(animate, allowed)

    override fun showCarList(list: List<CarInfo>) = showCars(list)

    override fun showCarsDuration(list: List<Int>) = showCarDurations(list)

    override fun showConfirmDialog(show: Boolean) = setChangingCityDialogVisible(show)

    override fun showCurrentLocation() = centerOnUserLocation()

    override fun showFirstStepContent(list: List<CostInfo>) = showAddressSelection(list)

    override fun showNetworkErrorDialog(networkError: NetworkError) = showNoInternetDialog(networkError)

    override fun showOrder(order: Order) = showOrderDetails(order)

    override fun showOrderCreationWarning() = showWarningDialog()

    /**
     * orderCost is passed as totalDuration and distance as totalDistance.
     */
    override fun showOrderSummaryData(orderCost: Double, distance: Double) = totalDurationWithFilter(orderCost, distance)

    override fun showPrepaymentLink(link: String) = openPaymentLink(link)

    override fun showRouteLine(list: List<LatLng>) = drawRoute(list)

    override fun showTariff(tariff: Tariff?, orderPage: Boolean) = onTariffSelected(tariff, orderPage)

    override fun showTariffList(list: List<Tariff>) = showTariffs(list)

    override fun showTariffPrice(tariff: Tariff) = showTariffInfo(tariff)

    /**
     * The five values go on in the order received; port, the only nullable one, becomes
     * offeredPrice.
     */
    override fun startTracking(fromName: String, toName: String, orderId: String, ip: String, port: String?) =
        openTracking(fromName, toName, orderId, ip, port)

    // The map's calls.

    override fun onZoomChanged(zoom: Int) = onCameraMoveStarted(zoom)

    /**
     * The selected point reaches the screen as onCameraIdle's point.
     */
    override fun onLatLngSelected(latlng: LatLng) = onCameraIdle(latlng)

    override fun onStatusChanged(status: Pair<Boolean, Pair<Boolean, String>>) = onMarkerStateChanged(status)

    /**
     * The index is passed unchanged as the minutes value.
     */
    override fun onIndexSelected(index: Int) = onEtaReceived(index)

    /**
     * The message text is passed as the dock id.
     */
    override fun onMessage(message: String) = showSelbeFen(message)

    /**
     * onCleared carries no data; the screen only gets onMapLoaded.
     */
    override fun onCleared() = onMapLoaded()

    /**
     * Subtitle changes from the map are dropped unless an implementer overrides this.
     */
    override fun onSubtitleChanged(subTitle: String) {}
}
