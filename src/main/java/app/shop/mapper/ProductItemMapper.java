/*
 * Builds a catalog Product from one ProductItem, combining the item's own fields with context
 * passed in a Bundle: section id, view type and provider id. Missing text becomes empty, and min
 * and max counts come from TypeCounts. When a type id exists, the item's flat type fields are
 * wrapped into a one-element ProductType list. Property options are flattened into ProductProperty
 * rows and remainders into ProductRemainders, each keyed by the product id. mapList hands the
 * whole list to the shared BundleMapper helper with the same bundle.
 */
package app.shop.mapper;

import android.os.Bundle;

import app.catalog.Product;
import app.catalog.ProductRemainders;
import app.catalog.ProductType;
import app.common.BundleMapper;

import com.calrinor.client.data.network.response.shop.Badge;
import com.calrinor.client.data.network.response.shop.ProductItem;
import com.calrinor.client.data.network.response.shop.PropertiesItem;
import com.calrinor.client.data.network.response.shop.PropertyOptionsItem;
import com.calrinor.client.data.network.response.shop.RemaindersItem;
import com.calrinor.client.data.network.response.shop.TypeCounts;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import product.property.ProductProperty;

public final class ProductItemMapper implements BundleMapper<ProductItem, Product> {
   @Override
   @NotNull
   public Product map(@NotNull ProductItem item, @NotNull Bundle arg) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(arg, "arg");
      // The bundle value wins, and the item's own section id is used only when the key is absent.
      String sectionId = arg.getString("arg_section_id", item.getSectionId());
      String viewType = arg.getString("arg_view_type", "catalog");
      // The caller's provider id, or the item's own when the key is absent, goes into the comment
      // field. The constructor below still receives item.getProviderId() as the provider.
      String comment = arg.getString("arg_provider_id", null);
      if (comment == null) {
         comment = item.getProviderId();
      }

      // Counts fall back to 1 when missing or not a number
      TypeCounts minCounts = item.getTypeCounts();
      String minValue;
      Integer parsedMin;
      int min;
      // Example: min "3" gives 3, while min "abc" or a null min gives 1.
      if (minCounts != null && (minValue = minCounts.getMin()) != null && (parsedMin = StringsKt.toIntOrNull(minValue)) != null) {
         min = parsedMin;
      } else {
         min = 1;
      }

      TypeCounts maxCounts = item.getTypeCounts();
      String maxValue;
      Integer parsedMax;
      int max;
      // Max is parsed independently of min, so one can fall back while the other keeps a parsed
      // value. Example: min "5" with max missing gives 5 and 1.
      if (maxCounts != null && (maxValue = maxCounts.getMax()) != null && (parsedMax = StringsKt.toIntOrNull(maxValue)) != null) {
         max = parsedMax;
      } else {
         max = 1;
      }

      String name;
      String description;
      Badge badge;
      String shouldOpenProduct;
      // Both list arguments start empty and are filled by the setters below. shouldOpenProduct is
      // true only for the exact string "1", and a missing value counts as "0".
      Product product = new Product(item.getId(), (name = item.getName()) == null ? "" : name,
            (description = item.getDescription()) == null ? "" : description,
            (badge = item.getBadge()) == null ? null : badge.getBadgeId(),
            (badge = item.getBadge()) == null ? null : badge.getBadgeName(), min, max,
            item.getImages(), item.getTypeId(), item.getTypeName(), item.getTypeCost(), item.getTypeCostDiscount(),
            item.getTypeDescription(), (List)EmptyList.INSTANCE, (List)EmptyList.INSTANCE, (String)null, (String)null, sectionId, item.getProviderId(),
            Intrinsics.areEqual((shouldOpenProduct = item.getShouldOpenProduct()) == null ? "0" : shouldOpenProduct, "1"));
      product.setComment(comment);
      Intrinsics.checkNotNullExpressionValue(viewType, "viewType");
      product.setViewType(viewType);
      String typeId = item.getTypeId();
      // Without a type id, setTypes is never called.
      if (typeId != null) {
         String typeName;
         String typeCost;
         String offerLabel;
         // The offer label is read back from the product just built, so the product must be
         // constructed before the type.
         ProductType type = new ProductType(typeId, (typeName = item.getTypeName()) == null ? "" : typeName,
               (typeCost = item.getTypeCost()) == null ? "0.00" : typeCost, item.getTypeCostDiscount(),
               (offerLabel = product.getOfferLabel()) == null ? "" : offerLabel, product.getProductId(), 0, 64, (DefaultConstructorMarker)null);
         product.setTypes(CollectionsKt.listOf(type));
      }

      ArrayList<ProductProperty> properties = new ArrayList<>();
      List<PropertiesItem> propertyItems = item.getProperties();
      if (propertyItems != null) {
         for (PropertiesItem property : propertyItems) {
            // Each option becomes its own row, so a property with three options yields three
            // ProductProperty entries sharing the property id.
            for (PropertyOptionsItem option : property.getPropertyOptions()) {
               properties.add(new ProductProperty(property.getPropertyId(), option.getId(), product.getProductId(), option.getName()));
            }
         }
      }

      List<RemaindersItem> remainderItems = item.getRemainders();
      List<ProductRemainders> mappedRemainders;
      if (remainderItems == null) {
         mappedRemainders = null;
      } else {
         mappedRemainders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remainderItems, 10));
         for (RemaindersItem remainder : remainderItems) {
            Integer count = remainder.getCount();
            // A missing count is stored as 0. Every row uses the item's id and type id.
            mappedRemainders.add(new ProductRemainders(item.getId(), remainder.getAddressId(), item.getTypeId(), count == null ? 0 : count));
         }
      }

      // A null remainders list from the network becomes an empty list, so setRemainders never
      // receives null.
      List<ProductRemainders> remainders = mappedRemainders == null ? (List)EmptyList.INSTANCE : mappedRemainders;
      product.setBadge(item.getBadge());
      product.setProperties(properties);
      product.setRemainders(remainders);
      product.setTag(item.getTypeDiscountShowValue());
      product.setSubtype(item.getTypeDescriptionMeasure());
      return product;
   }

   @Override
   @NotNull
   public List<Product> mapList(@NotNull List<? extends ProductItem> list, @NotNull Bundle arg) {
      // Passes the same bundle to the shared helper, so the section, provider and view type
      // context reach every item.
      return BundleMapper.DefaultImpls.mapWithSortArgument(this, list, arg);
   }
}
