/*
 * Turns a bonus-data network response into a BonusData model linked to a tariff. The tariff id
 * comes only from the "arg_tariff_id" entry of the Bundle, not from the response. Missing payment
 * fields become empty strings. List mapping is delegated to
 * BundleMapper.Defaults.mapWithSortArgument, which calls back into map.
 */
package app.tariff.mapping;

import android.os.Bundle;

import com.calrinor.client.data.network.response.tenant.tariff.BonusDataResponse;

import app.common.BundleMapper;
import app.tariff.BonusData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BonusDataMapper implements BundleMapper<BonusDataResponse, BonusData> {
    @Override
    public BonusData map(BonusDataResponse item, Bundle arg) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(arg, "arg");
        // TariffMapper supplies this key when it maps a tariff's bonus data; without it map throws
        // IllegalArgumentException instead of building a model.
        String tariffId = arg.getString("arg_tariff_id");
        if (tariffId != null) {
            String paymentMethod = item.getPaymentMethod();
            if (paymentMethod == null) {
                paymentMethod = "";
            }
            String maxPaymentType = item.getMaxPaymentType();
            if (maxPaymentType == null) {
                maxPaymentType = "";
            }
            String maxPayment = item.getMaxPayment();
            if (maxPayment == null) {
                maxPayment = "";
            }
            // mask 1: the id takes its default value
            return new BonusData(0L, tariffId, paymentMethod, maxPaymentType, maxPayment, 1, null);
        }
        throw new IllegalArgumentException("Should add tariffId argument into bonus data mapper");
    }

    @Override
    public List<BonusData> mapList(List<? extends BonusDataResponse> list, Bundle bundle) {
        // Delegating keeps list mapping in the shared BundleMapper default, which passes its own
        // Bundle to map for each element.
        return BundleMapper.Defaults.mapWithSortArgument(this, list, bundle);
    }
}
