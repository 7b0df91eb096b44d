/*
 * Builds a ProviderAddress from a network address item, using a Bundle that must carry the owning
 * provider id. Null text fields become empty strings and the delivery types are joined with
 * commas. The address's polygons are mapped through the injected factory with their own bundle of
 * address and provider ids. The result is tagged with the provider id and a sort position taken
 * from the bundle.
 */
package app.mapper3;

import android.os.Bundle;

import com.calrinor.client.data.network.response.shop.ProviderAddressItem;
import com.calrinor.client.data.network.response.shop.ProviderPolygonsResponse;

import app.common.BundleMapper;
import app.model2.ProviderAddress;
import app.provider.ProviderItemFactory;
import androidx.core.os.BundleKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.collections.EmptyList;

import java.util.List;

public final class ProviderAddressMapper implements BundleMapper<ProviderAddressItem, ProviderAddress> {
    /**
     * Maps this address's polygon responses, receiving the address id and provider id as its
     * arguments.
     */
    public final ProviderItemFactory polygonMapper;

    public ProviderAddressMapper(ProviderItemFactory polygonMapper2) {
        Intrinsics.checkNotNullParameter(polygonMapper2, "polygonMapper");
        this.polygonMapper = polygonMapper2;
    }

    @Override
    public final List<ProviderAddress> mapList(List list, Bundle bundle) {
        return BundleMapper.BundleMapperDefaults.mapWithSortArgument(this, list, bundle);
    }

    @Override
    public final ProviderAddress map(ProviderAddressItem item, Bundle bundle) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(bundle, "arg");
        // Without arg_provider_id the method throws IllegalArgumentException instead of building
        // an address that has no owner.
        String string = bundle.getString("arg_provider_id", (String) null);
        if (string != null) {
            Bundle polygonArgs = BundleKt.bundleOf(new Pair("arg_address_id", item.getId()), new Pair("arg_provider_id", string));
            Boolean addressEnabled = item.isAddressEnabled();
            String disabledOrdersDescription = item.getDisabledOrdersDescription();
            // A null description becomes "", and surrounding whitespace is trimmed, so "  closed "
            // becomes "closed".
            String disabledOrdersText = disabledOrdersDescription == null ? "" : StringsKt.trim(disabledOrdersDescription).toString();
            // Comma-separated list of the delivery types
            List<String> deliveryType = item.getDeliveryType();
            StringBuilder builder = new StringBuilder();
            int size = deliveryType.size();
            for (int i = 0; i < size; i++) {
                builder.append(deliveryType.get(i));
                // Only the last entry gets no trailing comma: ["delivery", "pickup"] gives
                // "delivery,pickup", and an empty list gives "".
                builder.append(Intrinsics.stringPlus(i == deliveryType.size() - 1 ? "" : ",", ""));
            }
            Boolean workingNow = item.isWorkingNow();
            String label = item.getLabel();
            String city = item.getCity();
            String street = item.getStreet();
            String house = item.getHouse();
            String housing = item.getHousing();
            // Periods shorter than two characters are dropped
            String period = item.getPeriod();
            // For example "5" becomes "" while "10" stays; periodText is passed through unchanged.
            if (period == null || period.length() < 2) {
                period = "";
            }
            String porch = item.getPorch();
            List<ProviderPolygonsResponse> polygons = item.getPolygons();
            // A null polygon list is treated as empty, so the polygon mapper always receives a
            // list.
            List polygonList = polygons == null ? EmptyList.INSTANCE : polygons;
            List polygonItems = BundleMapper.BundleMapperDefaults.mapWithSortArgument(this.polygonMapper, polygonList, polygonArgs);
            // Defaults for missing flags differ: a null enabled flag counts as enabled, but a null
            // working-now flag counts as not working.
            ProviderAddress providerAddress = new ProviderAddress(item.getLat(), item.getLon(), item.getId(), addressEnabled == null ? true : addressEnabled.booleanValue(), disabledOrdersText, builder.toString(), workingNow == null ? false : workingNow.booleanValue(), label == null ? "" : label, city == null ? "" : city, street == null ? "" : street, house == null ? "" : house, housing == null ? "" : housing, period, item.getPeriodText(), porch == null ? "" : porch, polygonItems);
            providerAddress.setProviderId(string);
            // The sort position defaults to 0 when the bundle has no arg_sort_argument.
            providerAddress.setSort(bundle.getInt("arg_sort_argument", 0));
            return providerAddress;
        }
        throw new IllegalArgumentException("Unknown argument 'arg_provider_id'");
    }
}
