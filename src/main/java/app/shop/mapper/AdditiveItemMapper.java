/*
 * Converts a network AdditiveItem into a catalog Additive. A missing name becomes an empty string,
 * a missing cost becomes "0.00" and a missing image becomes an empty string.
 */
package app.shop.mapper;

import app.catalog.Additive;
import app.common.Mapper;

import com.calrinor.client.data.network.response.shop.AdditiveItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdditiveItemMapper implements Mapper<AdditiveItem, Additive> {
   @Override
   @NotNull
   public Additive map(@NotNull AdditiveItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      String name;
      String cost;
      // The remaining constructor arguments are fixed values. The image is not passed here but
      // assigned by the setter below.
      Additive additive = new Additive(0L, item.getId(), (name = item.getName()) != null ? name : "", (cost = item.getCost()) != null ? cost : "0.00", (String)null, (String)null, (String)null, (String)null, 0, false, 1009, (DefaultConstructorMarker)null);
      String image = item.getImage();
      additive.setImage(image != null ? image : "");
      return additive;
   }
}
