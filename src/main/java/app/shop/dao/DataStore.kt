/*
 * Declares a storage contract for providers typed as City, their tariffs and options, CarModel
 * addresses and assorted rows. It covers blocking getters, suspend fetch and save calls, raw
 * inserts and transaction hooks. Four members have bodies. syncProviderList prefetches and then
 * saves each city with its contacts and payments. insertClientIfMissing falls back when an insert
 * reports -1, and two helpers filter or forward getter results. Subclasses provide the actual
 * storage.
 */
package app.shop.dao

import app.catalog.News
import app.model.CarModel
import app.model3.AppConfig
import app.model3.City
import app.model3.CityContact
import app.model3.CityPayment
import app.model3.Referral
import app.screen.model.ScreenBlock
import app.screen.model.ScreenCity
import app.screen.model.ScreenConfig
import app.tariff.BonusData
import app.tariff.Tariff
import app.tariff.TariffOption

/**
 * Subclasses must implement every abstract member; syncProviderList and insertClientIfMissing are
 * open, while the two helper functions at the end are final.
 */
abstract class DataStore {
    /**
     * Provider lookups take and return City, so a provider id is a city id in this contract.
     */
    abstract fun getProvider(cityId: String): City?

    abstract fun getProviders(): List<City>

    abstract suspend fun fetchProviders(): List<City>

    abstract fun getServicesByProvider(providerId: String): List<Tariff>

    abstract fun getSelectedProvider(): City?

    abstract fun getAddressesByQuery(query: String): List<CarModel>

    abstract fun getProviderInfo(providerId: String): Referral?

    abstract fun getItemsByProvider(providerId: String): List<TariffOption>

    abstract suspend fun fetchItemsByProvider(providerId: String): List<TariffOption>

    abstract fun getService(id: String): Tariff?

    abstract suspend fun fetchService(id: String): Tariff?

    abstract fun getAllServices(): List<Tariff>

    abstract suspend fun fetchAllServices(): List<Tariff>

    abstract fun getAllItems(): List<TariffOption>

    abstract fun getItemsByService(serviceId: String): List<TariffOption>

    abstract suspend fun fetchItemsByService(serviceId: String): List<TariffOption>

    /**
     * Insert methods return a Long; insertClientIfMissing reads -1 from insertClient as the
     * not-inserted case.
     */
    abstract fun insertSession(block: ScreenBlock): Long

    abstract fun insertBonus(data: BonusData): Long

    abstract suspend fun saveAddress(data: BonusData): Long

    abstract suspend fun saveAddresses(addresses: List<CarModel>)

    abstract suspend fun saveProvider(city: City): Long

    abstract suspend fun saveProviderServices(contacts: List<CityContact>)

    abstract suspend fun saveProviderItems(payments: List<CityPayment>)

    /**
     * prefetchData runs once, even for an empty list; then each city is saved, followed by its
     * contacts and payments, in list order. It returns true whenever it finishes; an exception
     * from any step propagates, and cities saved before it stay saved because no transaction is
     * opened here.
     */
    open suspend fun syncProviderList(list: List<City>): Boolean {
        prefetchData()
        for (city in list) {
            saveProvider(city)
            saveProviderServices(city.contacts)
            saveProviderItems(city.payments)
        }
        return true
    }

    abstract fun insertClient(news: News): Long

    abstract fun insertProviderInfoRow(referral: Referral): Long

    abstract fun insertPayment(screenCity: ScreenCity): Long

    abstract suspend fun fetchCurrentUser(): AppConfig?

    abstract fun insertReceipt(screenConfig: ScreenConfig): Long

    abstract suspend fun fetchProvider(id: String): City?

    abstract fun insertService(tariff: Tariff): Long

    abstract fun getProviderServices(providerId: String): List<CityContact>

    abstract suspend fun saveService(tariff: Tariff)

    abstract suspend fun fetchProviderServices(providerId: String): List<CityContact>

    abstract fun deleteItem(option: TariffOption)

    abstract fun getProviderItems(providerId: String): List<CityPayment>

    abstract suspend fun removeItem(option: TariffOption)

    abstract suspend fun fetchProviderItems(providerId: String): List<CityPayment>

    abstract suspend fun clearAllData()

    abstract suspend fun fetchServices(providerId: String): List<Tariff>

    abstract fun deleteProviderById(id: String)

    /**
     * beginTransaction, setTransactionSuccessful and endTransaction are separate calls that the
     * caller must order itself; syncProviderList uses none of them.
     */
    abstract fun beginTransaction()

    abstract suspend fun removeProvider(id: String)

    abstract fun endTransaction()

    abstract fun deleteAllServices()

    abstract fun setTransactionSuccessful()

    abstract fun closeConnection()

    abstract suspend fun refreshSettings()

    abstract fun setProviderFlag(providerId: String, key: String, flag: Boolean)

    abstract suspend fun prefetchData()

    abstract fun updateVersion(version: Long, revision: Int)

    abstract suspend fun sendPending()

    abstract suspend fun saveProviderSettings(providerId: String, enabled: Boolean, name: String, phone: String)

    abstract suspend fun uploadChanges()

    abstract fun insertClientRow(news: News)

    abstract fun insertItem(option: TariffOption)

    abstract fun saveProviderInfo(referral: Referral)

    abstract fun rollback()

    /**
     * When insertClient returns -1, the row is written through insertClientRow instead; any other
     * result ends the call.
     */
    open fun insertClientIfMissing(news: News) {
        if (insertClient(news) == -1L) insertClientRow(news)
    }

    abstract fun endSession()

    abstract fun cleanup()

    abstract suspend fun purgeExpired()

    abstract fun release()

    abstract suspend fun downloadAll()

    abstract fun getCurrentUser(): AppConfig?

    abstract fun getAccount(id: String): BonusData?

    abstract suspend fun fetchAccount(id: String): BonusData?

    abstract fun getAddresses(providerId: String): List<CarModel>

    /** Forgets the stored city: the profile's city id is emptied. */
    abstract fun clearSelectedCity()

    /** The tariff's car models left unchecked: the ones an order asks to leave out. */
    fun getExceptCarModels(tariffId: String): List<CarModel> = getAddresses(tariffId).filter { !it.checked }

    /** The tariff's stored (chosen) options, as getSelectedTariffOptions reads them. */
    fun getSelectedOptions(tariffId: String): List<TariffOption> = getItemsByProvider(tariffId)
}
