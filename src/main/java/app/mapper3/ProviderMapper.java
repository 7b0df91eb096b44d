/*
 * Builds a Provider from a network provider item, turning its string fields into typed values with
 * fallbacks. It then maps the provider's addresses into its sections through
 * ProviderAddressMapper. The sort position comes from the incoming bundle, while the address
 * bundle carries only the new provider's id.
 */
package app.mapper3;

import android.os.Bundle;

import com.calrinor.client.data.network.response.shop.ProviderItem;

import app.catalog.Provider;
import app.common.BundleMapper;
import androidx.core.os.BundleKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;

import java.util.List;

public final class ProviderMapper implements BundleMapper<ProviderItem, Provider> {
    public final ProviderAddressMapper providerAddressMapper;

    public ProviderMapper(ProviderAddressMapper providerAddressMapper2) {
        Intrinsics.checkNotNullParameter(providerAddressMapper2, "providerAddressItemToProviderAddress");
        this.providerAddressMapper = providerAddressMapper2;
    }

    @Override
    public final List<Provider> mapList(List list, Bundle bundle) {
        return BundleMapper.BundleMapperDefaults.mapWithSortArgument(this, list, bundle);
    }

    @Override
    public final Provider map(ProviderItem item, Bundle bundle) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(bundle, "arg");
        String logo = item.getLogo();
        String name = item.getName();
        String description = item.getDescription();
        String averageCookingTime = item.getAverageCookingTime();
        // A missing or non-numeric cooking time ends up as 0: null becomes "0", and "abc" parses
        // to null, which the constructor call turns into 0.
        Integer cookingTime = StringsKt.toIntOrNull(averageCookingTime == null ? "0" : averageCookingTime);
        String cutleryCost = item.getCutleryCost();
        // These flags are true only for the exact string "1", so "true" or "0" give false.
        boolean addCutlery = Intrinsics.areEqual(item.getAddCutlery(), "1");
        boolean allowPreOrder = Intrinsics.areEqual(item.getAllowPreOrder(), "1");
        // Unlike the other numeric fields, this one has no fallback: a non-integer value makes
        // parseInt throw NumberFormatException.
        int preOrderTime = Integer.parseInt(item.getPreOrderTime());
        String catalogType = item.getCatalogType();
        String itemsImageFormat = item.getItemsImageFormat();
        String promoImage = item.getPromoImage();
        String numberProductsInRow = item.getNumberProductsInRow();
        Integer productsInRow = numberProductsInRow == null ? null : StringsKt.toIntOrNull(numberProductsInRow);
        String showSectionTitle = item.getShowSectionTitle();
        Integer sectionTitle = showSectionTitle == null ? null : StringsKt.toIntOrNull(showSectionTitle);
        // Defaults are catalog type "items", image format "rectangle", two products per row and
        // cutlery cost "0.00". The section title is shown when the parsed value is above 0, so "0"
        // hides it and a missing or unparsable value shows it.
        Provider provider = new Provider(item.getId(), name == null ? "" : name, description == null ? "" : description, logo == null ? "" : logo, promoImage == null ? "" : promoImage, allowPreOrder, cookingTime == null ? 0 : cookingTime.intValue(), catalogType == null ? "items" : catalogType, itemsImageFormat == null ? "rectangle" : itemsImageFormat, productsInRow == null ? 2 : productsInRow.intValue(), (sectionTitle == null ? 1 : sectionTitle.intValue()) > 0, addCutlery, cutleryCost == null ? "0.00" : cutleryCost, preOrderTime, bundle.getInt("arg_sort_argument", 0));
        // The bundle supplies the arg_provider_id that ProviderAddressMapper.map requires, so
        // every address is tagged with this provider's id.
        provider.sections = BundleMapper.BundleMapperDefaults.mapWithSortArgument(this.providerAddressMapper, item.getAddress(), BundleKt.bundleOf(new Pair("arg_provider_id", provider.providerId)));
        return provider;
    }
}
