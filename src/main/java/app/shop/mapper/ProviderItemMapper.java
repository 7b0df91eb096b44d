/*
 * Builds a full Product from a ProviderItemResult, delegating its types to TypesItemMapper and its
 * additives to AdditiveItemMapper. The product id reaches the type mapper through a Bundle under
 * "arg_product_id", which that mapper requires. Property options are flattened into
 * ProductProperty rows, and subtype and tag are copied from the first type.
 */
package app.shop.mapper;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.catalog.Additive;
import app.catalog.Product;
import app.catalog.ProductType;
import app.common.BundleMapper;
import app.common.Mapper;

import com.calrinor.client.data.network.response.shop.Badge;
import com.calrinor.client.data.network.response.shop.PropertiesItem;
import com.calrinor.client.data.network.response.shop.PropertyOptionsItem;
import com.calrinor.client.data.network.response.shop.ProviderItemResult;
import com.calrinor.client.data.network.response.shop.TypeCounts;
import com.calrinor.client.data.network.response.shop.TypesItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import product.property.ProductProperty;

public final class ProviderItemMapper implements Mapper<ProviderItemResult, Product> {
   public final TypesItemMapper typeMapper;
   public final AdditiveItemMapper additiveMapper;

   public ProviderItemMapper(@NotNull TypesItemMapper typeMapper, @NotNull AdditiveItemMapper additiveMapper) {
      Intrinsics.checkNotNullParameter(typeMapper, "typeMapper");
      Intrinsics.checkNotNullParameter(additiveMapper, "additiveMapper");
      this.typeMapper = typeMapper;
      this.additiveMapper = additiveMapper;
   }

   @Override
   @NotNull
   public Product map(@NotNull ProviderItemResult item) {
      Intrinsics.checkNotNullParameter(item, "item");
      TypeCounts typeCounts = item.getTypeCounts();
      int min;
      int max;
      if (typeCounts == null) {
         min = 1;
         max = 1;
      } else {
         String minValue = typeCounts.getMin();
         // Parsing uses Long.parseLong, so a non-numeric min or max throws NumberFormatException
         // instead of falling back to 1. A parsed long is narrowed to int.
         min = (int)(minValue == null ? 1L : Long.parseLong(minValue));
         String maxValue = typeCounts.getMax();
         max = (int)(maxValue != null ? Long.parseLong(maxValue) : 1L);
      }

      String id = item.getId();
      // TypesItemMapper throws IllegalArgumentException without this key, so this bundle must
      // exist before the types are mapped.
      Bundle typeArg = BundleKt.bundleOf(new Pair[]{new Pair<>("arg_product_id", id)});
      List<ProductType> types = BundleMapper.DefaultImpls.mapWithSortArgument(this.typeMapper, item.getTypes(), typeArg);
      // AdditiveItemMapper is a plain Mapper, so its list helper takes no bundle.
      List<Additive> additives = Mapper.DefaultImpls.mapList(this.additiveMapper, item.getAdditive());
      String name;
      String description;
      Badge badge;
      Product product = new Product(item.getId(), (name = item.getName()) == null ? "" : name,
            (description = item.getDescription()) == null ? "" : description,
            (badge = item.getBadge()) == null ? null : badge.getBadgeName(), min, max, types, additives);
      List<ProductProperty> properties = new ArrayList<>();
      List<PropertiesItem> propertyItems = item.getProperties();
      if (propertyItems != null) {
         for (PropertiesItem property : propertyItems) {
            for (PropertyOptionsItem option : property.getPropertyOptions()) {
               // Produces one row per option, keyed by the product id read from the constructed
               // product.
               properties.add(new ProductProperty(property.getPropertyId(), option.getId(), product.getProductId(), option.getName()));
            }
         }
      }

      product.setBadge(item.getBadge());
      product.setProperties(properties);
      // Reads index 0 of the raw types list, so item.getTypes() must be non-empty at this point.
      product.setSubtype(((TypesItem)item.getTypes().get(0)).getDescriptionMeasure());
      product.setTag(((TypesItem)item.getTypes().get(0)).getTypeDiscountShowValue());
      return product;
   }
}
