/*
 * Holds a DAO, three strings and an enabled flag, then on invoke forwards them with the given
 * continuation to DictionaryDao.loadDictionaryEntries, returning its result directly.
 */
package app.shop.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import java.util.Objects;

// Binds the query arguments so the dictionary lookup can be invoked later with only a continuation.
public final class RequestAdapter implements Function1 {
    public final ShopDaoImpl context;
    public final String name;
    public final String label;
    public final String tag;
    public final boolean enabled;

    public RequestAdapter(ShopDaoImpl context, String name, String label, String tag) {
        this.context = context;
        this.name = name;
        this.label = label;
        this.tag = tag;
        // Always true; no constructor parameter sets it.
        this.enabled = true;
    }

    @Override
    public final Object invoke(Object argument) {
        ShopDaoImpl context = this.context;
        String name = this.name;
        String label = this.label;
        String tag = this.tag;
        boolean enabled = this.enabled;
        // The argument must be a Continuation, else ClassCastException.
        Continuation continuation = (Continuation) argument;
        // A null context throws NullPointerException before the lookup runs.
        Objects.requireNonNull(context);
        return DictionaryDao.loadDictionaryEntries(context, name, label, tag, enabled, continuation);
    }
}
