package app.product.view;

import app.catalog.Additive;

import ik.j_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps an additive to its additiveId when building the comma-joined id list.
 */
public final class ItemIdSelector extends Lambda implements Function1 {
    public static final ItemIdSelector INSTANCE = new ItemIdSelector();

    public ItemIdSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Additive additive = (Additive) obj;
        j_2.f(additive, "it");
        return additive.additiveId;
    }
}
