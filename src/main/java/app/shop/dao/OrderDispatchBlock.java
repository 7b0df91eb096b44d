/*
 * Wraps one of three DAO calls as a Kotlin Function1 whose argument is the Continuation, and kind
 * chooses the call. The constructor stores the target and its data as plain Object, and invoke
 * casts them to the types its branch expects, throwing ClassCastException on a mismatch.
 */
package app.shop.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.catalog.Product;

public final class OrderDispatchBlock implements Function1 {
    public final Object database;
    public final Object items;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        // kind 0 passes a ShopDaoImpl and a Product to saveProduct, and kind 1 passes a
        // ShopDaoImpl and a String to findByLanguage.
        switch (this.kind) {
            case 0:
                final ShopDaoImpl shopDao = (ShopDaoImpl) this.database;
                final Product product = (Product) this.items;
                Continuation continuation = (Continuation) obj;
                return DictionaryDao.saveProduct(shopDao, product, continuation);
            case 1:
                final ShopDaoImpl shopDao2 = (ShopDaoImpl) this.database;
                final String language = (String) this.items;
                Continuation continuation2 = (Continuation) obj;
                return DictionaryDao.findByLanguage(shopDao2, language, continuation2);
            // Every other kind, for example 2 or -1, lands here, so database must then be a
            // CityTariffDao and items a List.
            default:
                final CityTariffDao cityTariffDao = (CityTariffDao) this.database;
                final List providerList = (List) this.items;
                Continuation continuation3 = (Continuation) obj;
                return BaseCityTariffDao.saveProviders(cityTariffDao, providerList, continuation3);
        }
    }

    public OrderDispatchBlock(final Object database, final Object items, final int kind) {
        this.kind = kind;
        this.database = database;
        this.items = items;
    }
}
