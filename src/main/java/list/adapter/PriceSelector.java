/*
 * Shared function that maps a CostInfo to its price string; InnerItemList uses it as the transform
 * when joining child prices.
 */
package list.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.address.CostInfo;

public final class PriceSelector extends Lambda<String> implements Function1<CostInfo, String> {
    public static final PriceSelector INSTANCE = new PriceSelector();

    public PriceSelector() {
        // Arity 1 for the Kotlin Lambda base class.
        super(1);
    }

    @Override
    public final String invoke(CostInfo costInfo) {
        Intrinsics.checkNotNullParameter(costInfo, "it");
        return costInfo.getPrice();
    }
}
