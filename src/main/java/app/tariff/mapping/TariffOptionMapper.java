/*
 * Converts a TariffOptionResponse into a TariffOption together with its nested choices. Each
 * nested response becomes its own TariffOption that carries the parent's option id, a price
 * formatted through PriceFormatter and quantity 1. The parent option receives that list through
 * setNestedOption and is marked as nested only when the list is non-empty. A null or empty price
 * is changed to "0" before it is formatted. mapList delegates to the BundleMapper default, and the
 * sort argument it supplies ends up in sort.
 */
package app.tariff.mapping;

import format.PriceFormatter;

import android.os.Bundle;

import com.calrinor.client.data.network.response.tenant.tariff.NestedOptionResponse;
import com.calrinor.client.data.network.response.tenant.tariff.TariffOptionResponse;

import app.common.BundleMapper;
import app.tariff.TariffOption;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TariffOptionMapper implements BundleMapper<TariffOptionResponse, TariffOption> {
    @Override
    public TariffOption map(TariffOptionResponse item, Bundle arg) {
        List nestedOptions;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(arg, "arg");
        List<NestedOptionResponse> nested = item.getNested();
        if (nested != null) {
            // The list is presized to the nested list's size, with 10 as the fallback for an
            // iterable of unknown size.
            ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(nested, 10));
            Iterator it = nested.iterator();
            while (it.hasNext()) {
                NestedOptionResponse nestedOptionResponse = (NestedOptionResponse) it.next();
                // The parent option id is the same on every pass; it is stored as each nested
                // option's parent reference.
                String optionId = String.valueOf(item.getOptionId());
                String nestedId = String.valueOf(nestedOptionResponse.getId());
                String nestedPrice = PriceFormatter.format(nestedOptionResponse.getPrice());
                String name = nestedOptionResponse.getName();
                if (name == null) {
                    name = "";
                }
                // a nested option points at its parent option and can be taken once
                mapped.add(new TariffOption(0L, nestedId, optionId, nestedPrice, 1, "", name, item.getTariffId(), false, 1, null));
            }
            nestedOptions = mapped;
        } else {
            nestedOptions = null;
        }
        // A missing nested list becomes an empty list, so setNestedOption and the isEmpty check
        // below never get null.
        if (nestedOptions == null) {
            nestedOptions = EmptyList.INSTANCE;
        }
        String price = item.getPrice();
        if (price == null) {
            price = "0";
        }
        if (price.length() == 0) {
            price = "0";
        }
        String optionId = String.valueOf(item.getOptionId());
        String formattedPrice = PriceFormatter.format(StringsKt.toDoubleOrNull(price));
        int maxQuantity = item.getMaxQuantity();
        String logo = item.getLogo();
        if (logo == null) {
            logo = "";
        }
        String name = item.getName();
        if (name == null) {
            name = "";
        }
        int tariffId = item.getTariffId();
        Integer required = item.getRequired();
        // Any required value above 0 makes the option mandatory; null or 0 leave it optional.
        TariffOption tariffOption = new TariffOption(0L, optionId, null, formattedPrice, maxQuantity, logo, name, tariffId, (required != null ? required.intValue() : 0) > 0, 1, null);
        tariffOption.setNestedOption(nestedOptions);
        // isNestedOption is true exactly when at least one nested response was mapped.
        tariffOption.isNestedOption = !nestedOptions.isEmpty();
        // The sort argument from the Bundle orders the option, with 0 when the key is absent.
        tariffOption.sort = arg.getInt("arg_sort_argument", 0);
        return tariffOption;
    }

    @Override
    public List<TariffOption> mapList(List<? extends TariffOptionResponse> list, Bundle bundle) {
        return BundleMapper.Defaults.mapWithSortArgument(this, list, bundle);
    }
}
