/*
 * Turns one provider polygon response into a ProviderAddressPolygon. The polygon is tied to the
 * address id and provider id that the caller placed in the Bundle. The response supplies the id,
 * delivery time, minimum delivery sum and area. mapList delegates the whole list to the
 * BundleMapper default, passing the same Bundle for every item.
 */
package app.provider;

import android.os.Bundle;

import app.common.BundleMapper;
import app.model2.ProviderAddressPolygon;

import com.calrinor.client.data.network.response.shop.ProviderPolygonsResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderItemFactory implements BundleMapper<ProviderPolygonsResponse, ProviderAddressPolygon> {
    public ProviderItemFactory() {
    }

    @Override
    public final ProviderAddressPolygon map(ProviderPolygonsResponse providerPolygonsResponse, Bundle bundle) {
        Intrinsics.checkNotNullParameter(providerPolygonsResponse, "item");
        Intrinsics.checkNotNullParameter(bundle, "arg");
        String str = "arg_address_id";
        // A missing or null address id throws IllegalArgumentException before the provider id is
        // read.
        String string = bundle.getString(str, null);
        if (string != null) {
            String str2 = "arg_provider_id";
            String string2 = bundle.getString(str2, null);
            // Both ids must be present. A missing provider id throws the second
            // IllegalArgumentException.
            if (string2 != null) {
                String valueOf = String.valueOf(providerPolygonsResponse.getId());
                int deliveryTime = providerPolygonsResponse.getDeliveryTime();
                String minDeliverySum = providerPolygonsResponse.getMinDeliverySum();
                List<List<Double>> area = providerPolygonsResponse.getArea();
                // The area is kept as the list's toString text. For an ArrayList this looks like
                // [[1.0, 2.0], [3.0, 4.0]]. A null area becomes an empty string instead of null.
                String str3 = area != null ? area.toString() : null;
                if (str3 == null) {
                    str3 = "";
                }
                return new ProviderAddressPolygon(valueOf, string, string2, deliveryTime, minDeliverySum, str3);
            }
            throw new IllegalArgumentException("Unknown argument 'arg_provider_id'");
        }
        throw new IllegalArgumentException("Unknown argument 'arg_address_id'");
    }

    @Override
    public final List<ProviderAddressPolygon> mapList(List<? extends ProviderPolygonsResponse> list, Bundle bundle) {
        return BundleMapper.DefaultImpls.mapList(this, list, bundle);
    }
}
