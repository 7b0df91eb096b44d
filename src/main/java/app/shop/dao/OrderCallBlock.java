package app.shop.dao;

import kotlin.coroutines.Continuation;
import hk.l_2;

/**
 * Passes the stored ShopDaoImpl and its argument, cast to Continuation, to DictionaryDao.initializeCache.
 */
public final class OrderCallBlock implements l_2 {
    public final ShopDaoImpl database;

    @Override
    public final Object invoke(Object obj) {
        return DictionaryDao.initializeCache(this.database, (Continuation) obj);
    }

    public OrderCallBlock(final ShopDaoImpl database) {
        
        this.database = database;
    }
}
