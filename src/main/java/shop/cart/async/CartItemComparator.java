/*
 * Orders CartItem objects by ascending position; an argument that is not a CartItem throws
 * ClassCastException.
 */
package shop.cart.async;

import app.catalog.CartItem;

import java.util.Comparator;

public final class CartItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((CartItem) t).position, ((CartItem) t1).position);
    }
}
