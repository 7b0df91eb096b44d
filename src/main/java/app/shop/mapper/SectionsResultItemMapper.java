/*
 * Maps a SectionsResultItem to a Section without child items. Parent id, type and provider id are
 * read from the Bundle with the same defaults as SectionsItemMapper. Missing name and logo become
 * empty strings, the width string becomes the section weight, and the level comes from
 * arg_sort_argument.
 */
package app.shop.mapper;

import android.os.Bundle;

import app.catalog.Section;
import app.common.BundleMapper;

import com.calrinor.client.data.network.response.shop.SectionsResultItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class SectionsResultItemMapper implements BundleMapper<SectionsResultItem, Section> {
   @Override
   @NotNull
   public Section map(@NotNull SectionsResultItem item, @NotNull Bundle arg) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(arg, "arg");
      String parentId = arg.getString("arg_parent_id", "");
      String type = arg.getString("arg_type", "fake");
      String providerId = arg.getString("arg_provider_id", "");
      String id = item.getId();
      String name = item.getName();
      if (name == null) {
         name = "";
      }

      String logo = item.getLogo();
      if (logo == null) {
         logo = "";
      }

      Intrinsics.checkNotNullExpressionValue(parentId, "parentId");
      Intrinsics.checkNotNullExpressionValue(type, "type");
      // The logo is passed in here, whereas SectionsItemMapper passes null in this position.
      Section section = new Section(id, providerId, name, logo, parentId, type, false, 64, (DefaultConstructorMarker)null);
      String width = item.getWidth();
      // Width defaults to 1.0 when missing or not a number
      double weight = 1.0D;
      if (width != null) {
         // Example: width "0.5" gives weight 0.5, while "wide" parses to null and leaves the
         // weight at 1.0.
         Double parsedWidth = StringsKt.toDoubleOrNull(width);
         if (parsedWidth != null) {
            weight = parsedWidth;
         }
      }

      section.setWeight(weight);
      // A missing sort key gives level 0.
      section.setLevel(arg.getInt("arg_sort_argument", 0));
      return section;
   }

   @Override
   @NotNull
   public List<Section> mapList(@NotNull List<? extends SectionsResultItem> list, @NotNull Bundle arg) {
      // List mapping goes through the shared helper with the same bundle.
      return BundleMapper.DefaultImpls.mapWithSortArgument(this, list, arg);
   }
}
