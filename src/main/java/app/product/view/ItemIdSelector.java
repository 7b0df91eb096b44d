/*
 * Singleton mapping function that returns an additive's additiveId. The product selection listener
 * uses it to turn selected additives into the ids joined into the cart item.
 */
package app.product.view;

import app.catalog.Additive;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemIdSelector extends Lambda implements Function1 {
    public static final ItemIdSelector INSTANCE = new ItemIdSelector();

    public ItemIdSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Additive additive = (Additive) obj;
        Intrinsics.checkNotNullParameter(additive, "it");
        return additive.additiveId;
    }
}
