package com.calrinor.client.ui.main.provider

import app.model.Address
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.BooleanRef
import app.profile.api.createCard
import app.order5.fetchOrderDetail
import app.client.repository.loadAppConfig

/**
 * Координирует определение зоны доставки для текущей локации, инициализацию
 * зависимых репозиториев, и последовательность загрузки провайдера.
 */
class LocationSetup(
    /** Координаты пользователя; null — берётся текущий город презентера. */
    private val location: LatLng?,
    private val presenter: MainProviderPresenter,
    private val useDefault: Boolean
) {
    /**
     * Order matters: the city is resolved first, then the saved address, then the route lookup;
     * the zone warning is shown on every path.
     */
    suspend fun run() {
        // Флаг: есть ли активная точка обслуживания, покрывающая выбранный город.
        val deliveryZoneAvailable = BooleanRef()

        // Геокодирование: текущий город → расширяется маршрутами тенанта.
        val geoResult = (if (location != null) presenter.geoHelper.findCity(location) else presenter.currentCity)
            ?: presenter.geoHelper.defaultCity()
        // The city's contacts are replaced by the tenant's route segments for that cityId.
        geoResult.contacts = presenter.tenantRepository.getCityContacts(geoResult.cityId)

        // =====================================================================
        // Если пользователь уже задал адрес по умолчанию через настройки —
        // используем его. Иначе берём координаты города.
        // =====================================================================
        val savedAddressCityId = presenter.preferencesHelper.getString("PREF_DEFAULT_CITY_ID")
        val isSameCity = geoResult.cityId == savedAddressCityId
        val hasDefaultLat = presenter.preferencesHelper.getString("PREF_DEFAULT_LAT").isNotEmpty()
        // The saved address applies only if it is marked filled, belongs to the resolved city and
        // has a stored latitude.
        val hasSavedAddress =
            presenter.preferencesHelper.getBoolean("PREF_DEFAULT_ADDRESS_IS_FILLED") &&
            isSameCity &&
            hasDefaultLat

        // Without a saved address, the city's own coordinates are used.
        val resolvedLatLng = if (!hasSavedAddress) {
            geoResult.toLatLng()
        } else {
            LatLng(
                presenter.preferencesHelper.getString("PREF_DEFAULT_LAT").toDouble(),
                presenter.preferencesHelper.getString("PREF_DEFAULT_LON").toDouble()
            )
        }

        if (hasSavedAddress) {
            val savedAddress = Address(resolvedLatLng).apply {
                timeStamp = 0
                createdAt = presenter.order.id.toLong()
                cityId = geoResult.cityId
                useType = "REVERSE"
                label = presenter.preferencesHelper.getString("PREF_DEFAULT_ADDRESS_LABEL")
            }
            presenter.orderRepository.addOrderItem(savedAddress)

            // The view is updated on the UI dispatcher, and selectedAddress is set only after the
            // address is shown.
            withContext(presenter.uiDispatcher) {
                ShowDeliveryAddress(presenter, savedAddress).run()
            }
            presenter.selectedAddress = savedAddress
        }

        // =====================================================================
        // Поиск точки обслуживания (route), покрывающей выбранный город.
        // =====================================================================
        val tenantRoutes = presenter.tenantRepository.loadAppConfig()
        // Only the first route with a matching cityId is used; later matches are ignored.
        val matchingRoute = tenantRoutes?.cityList?.firstOrNull { it.cityId == geoResult.cityId }

        // With no route, the flag stays false and no presenter state (geo result, provider,
        // tariff, profile) is changed.
        if (matchingRoute == null || tenantRoutes == null) {
            // Город не найден ни в одной route — сразу переходим к завершающему шагу.
            withContext(presenter.uiDispatcher) { DeliveryZoneWarning(deliveryZoneAvailable, presenter).run() }
            return
        }

        // =====================================================================
        // Зона доставки найдена — инициализируем все зависимые состояния.
        // =====================================================================
        deliveryZoneAvailable.element = true

        // These are set before the loads below, which read them from the presenter.
        presenter.lastGeoResult = geoResult
        presenter.providerId = matchingRoute.providerId

        // The tariff is replaced only when the route has one; otherwise the earlier tariffId
        // stays.
        matchingRoute.tariffId?.let { routeTariffId ->
            presenter.tariffId = routeTariffId
            presenter.order.tariffId = routeTariffId
            presenter.orderRepository.fetchOrderDetail(
                presenter.order.id,
                routeTariffId
            )
        }

        // Профиль заказа: город + валюта + платёжная карта по умолчанию.
        presenter.profile.setCityId(geoResult.cityId)
        presenter.profile.setBalanceCurrency(geoResult.currency)
        // The card is created from the city and currency just selected on the profile, so it must
        // follow them.
        presenter.profileRepository.createCard(
            presenter.profile.id,
            presenter.profile.cityId,
            presenter.profile.currency
        )

        // =====================================================================
        // Загружаем тарифы и основные данные провайдера.
        // =====================================================================
        presenter.loadTariffs()

        // Для загрузки берутся исходные координаты, а без них — координаты города.
        val targetLatLng = location ?: geoResult.toLatLng()

        // providerId was just taken from the route, so this branch depends on whether the route
        // has a provider.
        if (presenter.providerId != null) {
            // Провайдер определён — загружаем полный экран магазина.
            presenter.loadProviderScreen(
                targetLatLng,
                geoResult,
                useDefault,
                tenantRoutes,
                matchingRoute
            )
        } else {
            // Провайдер ещё не выбран — минимальная загрузка для отображения глобальных данных.
            presenter.requestLocationAddress(targetLatLng, useDefault, !hasSavedAddress)
            // The third argument to requestLocationAddress is true only when no saved address was
            // used.
            presenter.handleScreenConfiguration(tenantRoutes, matchingRoute)
            presenter.requestStories()
            presenter.requestBanners()
            presenter.requestSpecializationList()
            presenter.requestProviders()
            presenter.requestProviderInfo(null)
        }

        withContext(presenter.uiDispatcher) { LocationCallButton(presenter, geoResult).run() }

        // Here the flag is true; it stays false only on the early return above.
        withContext(presenter.uiDispatcher) { DeliveryZoneWarning(deliveryZoneAvailable, presenter).run() }
    }
}
