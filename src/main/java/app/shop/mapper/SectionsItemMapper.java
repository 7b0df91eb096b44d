/*
 * Maps a SectionsItem to a Section and maps its nested product items through ProductItemMapper.
 * Context arrives in the Bundle: parent id and provider id default to empty, and type defaults to
 * "fake". The section id and provider id are forwarded to the product mapper, so every product
 * records which section and provider it came from.
 */
package app.shop.mapper;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.catalog.Product;
import app.catalog.Section;
import app.common.BundleMapper;

import com.calrinor.client.data.network.response.shop.SectionsItem;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SectionsItemMapper implements BundleMapper<SectionsItem, Section> {
   public final ProductItemMapper productMapper;

   public SectionsItemMapper(@NotNull ProductItemMapper productMapper) {
      Intrinsics.checkNotNullParameter(productMapper, "productMapper");
      this.productMapper = productMapper;
   }

   @Override
   @NotNull
   public Section map(@NotNull SectionsItem item, @NotNull Bundle arg) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(arg, "arg");
      String parentId = arg.getString("arg_parent_id", "");
      String type = arg.getString("arg_type", "fake");
      String providerId = arg.getString("arg_provider_id", "");
      // Only the section id and provider id are forwarded, not the view type, so ProductItemMapper
      // falls back to "catalog".
      Bundle productArg = BundleKt.bundleOf(new Pair[]{new Pair<>("arg_section_id", item.getId()), new Pair<>("arg_provider_id", providerId), new Pair<>("arg_section_id", item.getId())});
      List<Product> products = this.productMapper.mapList(item.getItems(), productArg);
      String id = item.getId();
      String name = item.getName();
      Intrinsics.checkNotNullExpressionValue(parentId, "parentId");
      Intrinsics.checkNotNullExpressionValue(type, "type");
      Section section = new Section(id, providerId, name != null ? name : "", (String)null, parentId, type, false, 72, (DefaultConstructorMarker)null);
      section.setItems(products);
      // The level comes from arg_sort_argument and is 0 when the key is absent.
      section.setLevel(arg.getInt("arg_sort_argument", 0));
      return section;
   }

   @Override
   @NotNull
   public List<Section> mapList(@NotNull List<? extends SectionsItem> list, @NotNull Bundle arg) {
      // Delegates to the shared helper with the incoming bundle.
      return BundleMapper.DefaultImpls.mapWithSortArgument(this, list, arg);
   }
}
