package app.shop.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Passes the stored ShopDaoImpl and its argument, cast to Continuation, to DictionaryDao.initializeCache.
 */
public final class OrderCallBlock implements Function1 {
    public final ShopDaoImpl database;

    @Override
    public final Object invoke(Object obj) {
        return DictionaryDao.initializeCache(this.database, (Continuation) obj);
    }

    public OrderCallBlock(final ShopDaoImpl database) {
        
        this.database = database;
    }
}
