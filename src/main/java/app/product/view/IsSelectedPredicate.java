/*
 * Singleton filter function that returns, boxed, whether an additive is selected. The product
 * selection listener uses it to keep only selected additives.
 */
package app.product.view;

import app.catalog.Additive;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsSelectedPredicate extends Lambda implements Function1 {
    public static final IsSelectedPredicate INSTANCE = new IsSelectedPredicate();

    public IsSelectedPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Additive additive = (Additive) obj;
        // Throws when the element is null.
        Intrinsics.checkNotNullParameter(additive, "it");
        return Boolean.valueOf(additive.isSelected);
    }
}
