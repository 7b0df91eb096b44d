/*
 * Maps a SpecializationItem to a Specialization, keeping id and logo as given and replacing a
 * missing name with an empty string. The sort order is taken from the Bundle.
 */
package app.shop.mapper;

import android.os.Bundle;

import app.catalog.Specialization;
import app.common.BundleMapper;

import com.calrinor.client.data.network.response.shop.SpecializationItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SpecializationItemMapper implements BundleMapper<SpecializationItem, Specialization> {
   @Override
   @NotNull
   public Specialization map(@NotNull SpecializationItem item, @NotNull Bundle arg) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(arg, "arg");
      String id = item.getId();
      String logo = item.getLogo();
      String name = item.getName();
      if (name == null) {
         name = "";
      }

      // The last constructor argument is always false for newly mapped entries.
      Specialization specialization = new Specialization(id, logo, name, false);
      // The sort order is 0 when the bundle lacks arg_sort_argument.
      specialization.setSortOrder(arg.getInt("arg_sort_argument", 0));
      return specialization;
   }

   @Override
   @NotNull
   public List<Specialization> mapList(@NotNull List<? extends SpecializationItem> list, @NotNull Bundle arg) {
      // Delegates to the shared helper with the same bundle.
      return BundleMapper.DefaultImpls.mapWithSortArgument(this, list, arg);
   }
}
