/*
 * Wraps a DictionaryDao save call on a ShopDaoImpl and a List as a Kotlin Function1, with kind
 * choosing the call: 0 calls saveWords, and anything else calls saveLanguages.
 */
package app.shop.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class OrderSwitchBlock implements Function1 {
    public final ShopDaoImpl database;
    public final List items;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                final ShopDaoImpl shopDao = this.database;
                final List wordList = this.items;
                // The argument must be a Continuation, or the cast throws. It is passed on unchanged.
                Continuation continuation = (Continuation) obj;
                return DictionaryDao.saveWords(shopDao, wordList, continuation);
            // Any kind other than 0, not only 1, reaches saveLanguages, so items must then hold
            // what saveLanguages takes.
            default:
                final ShopDaoImpl shopDao2 = this.database;
                final List languageList = this.items;
                Continuation continuation2 = (Continuation) obj;
                return DictionaryDao.saveLanguages(shopDao2, languageList, continuation2);
        }
    }

    public OrderSwitchBlock(final ShopDaoImpl shopDao, final List list, final int kind) {
        this.kind = kind;
        this.database = shopDao;
        this.items = list;
    }
}
