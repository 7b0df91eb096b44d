/*
 * Converts a TypesItem into a ProductType bound to a parent product, whose id must be supplied in
 * the Bundle as "arg_product_id". Remainders become ProductRemainders keyed by that product id and
 * the type id. Missing text defaults to empty and a missing cost to "0.00", and further fields are
 * copied across one-to-one through setters.
 */
package app.shop.mapper;

import android.os.Bundle;

import app.catalog.ProductRemainders;
import app.catalog.ProductType;
import app.common.BundleMapper;

import com.calrinor.client.data.network.response.shop.RemaindersItem;
import com.calrinor.client.data.network.response.shop.TypesItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TypesItemMapper implements BundleMapper<TypesItem, ProductType> {
   @Override
   @NotNull
   public ProductType map(@NotNull TypesItem item, @NotNull Bundle arg) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(arg, "arg");
      String productId = arg.getString("arg_product_id");
      // A missing product id fails fast rather than producing types with no parent.
      // ProviderItemMapper supplies this key before mapping types.
      if (productId == null) {
         throw new IllegalArgumentException("Should add productId argument into type mapper");
      } else {
         List<RemaindersItem> remainderItems = item.getRemainders();
         List<ProductRemainders> mappedRemainders;
         if (remainderItems == null) {
            mappedRemainders = null;
         } else {
            mappedRemainders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remainderItems, 10));

            for (RemaindersItem remainder : remainderItems) {
               Integer count = remainder.getCount();
               // A null count is stored as 0.
               mappedRemainders.add(new ProductRemainders(productId, remainder.getAddressId(), item.getId(), count == null ? 0 : count));
            }
         }

         // Null remainders become an empty list.
         List<ProductRemainders> remainders = mappedRemainders != null ? mappedRemainders : (List)EmptyList.INSTANCE;
         String name;
         String cost;
         String description;
         // The last argument is the sort order from arg_sort_argument, 0 by default. The cost
         // discount passes through unchanged.
         ProductType productType = new ProductType(item.getId(), (name = item.getName()) != null ? name : "", (cost = item.getCost()) != null ? cost : "0.00", item.getCostDiscount(), (description = item.getDescription()) != null ? description : "", productId, arg.getInt("arg_sort_argument", 0));
         // These setters copy values straight across with no defaulting.
         productType.setIngredients(item.getDescriptionMeasure());
         productType.setWeight(item.getKcal());
         productType.setUnit(item.getEnergyValue());
         productType.setNote(item.getProteins());
         productType.setBarcode(item.getFat());
         productType.setSku(item.getCarbohydrates());
         productType.setRemainders(remainders);
         return productType;
      }
   }

   @Override
   @NotNull
   public List<ProductType> mapList(@NotNull List<? extends TypesItem> list, @NotNull Bundle arg) {
      return BundleMapper.DefaultImpls.mapWithSortArgument(this, list, arg);
   }
}
