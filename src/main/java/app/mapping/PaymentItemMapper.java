/*
 * Turns a CityPayment into a PaymentType that keeps only its type and sort, with the other
 * constructor values left null.
 */
package app.mapping;

import kotlin.jvm.internal.Intrinsics;
import app.common.Mapper;
import app.model.PaymentType;
import app.model3.CityPayment;

public final class PaymentItemMapper implements Mapper {
    @Override // app.common.Mapper
    public final Object map(Object obj) {
        CityPayment cityPayment = (CityPayment) obj;
        Intrinsics.checkNotNullParameter(cityPayment, "item");
        return new PaymentType(cityPayment.type, null, null, null, cityPayment.sort, 14, null);
    }
}
