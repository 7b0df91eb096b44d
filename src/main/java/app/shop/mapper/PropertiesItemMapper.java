/*
 * Turns a PropertiesItem into a PropertyType whose list holds one Property per
 * PropertyOptionsItem, each tagged with the type's id. A missing name becomes an empty string.
 */
package app.shop.mapper;

import app.common.Mapper;

import com.calrinor.client.data.network.response.shop.PropertiesItem;
import com.calrinor.client.data.network.response.shop.PropertyOptionsItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import product.property.Property;
import product.property.PropertyType;

public final class PropertiesItemMapper implements Mapper<PropertiesItem, PropertyType> {
   @Override
   @NotNull
   public PropertyType map(@NotNull PropertiesItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      PropertyType propertyType = new PropertyType();
      String name = item.getName();
      propertyType.setName(name != null ? name : "");
      propertyType.setTypeId(item.getPropertyId());
      List<PropertyOptionsItem> propertyOptions = item.getPropertyOptions();
      // The list is sized to the option count up front. getPropertyOptions is iterated without a
      // null check, so the item must carry an options list.
      ArrayList<Property> typeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(propertyOptions, 10));

      for (PropertyOptionsItem option : propertyOptions) {
         // The id is read back from propertyType, so setTypeId must run before this loop.
         typeList.add(new Property(propertyType.getTypeId(), option.getId(), option.getName()));
      }

      propertyType.setTypeList(typeList);
      return propertyType;
   }
}
