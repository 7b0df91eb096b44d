package app.shop.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The body of DataStore.syncProviderList for the transaction block of CityTariffDao: it runs
 * DataStore's own implementation, not the override that opened the transaction.
 */
public final class BaseCityTariffDao {
    private BaseCityTariffDao() {
    }

    public static Object saveProviders(final CityTariffDao dao, final List list, final Continuation continuation) {
        return dao.superSyncProviderList(list, continuation);
    }
}
