/*
 * A smooth scroller for the shop catalog that snaps vertically to the start: -1 is
 * LinearSmoothScroller's SNAP_TO_START, so the target item's top ends aligned with the list's top.
 */
package com.calrinor.client.ui.shop.catalog;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class ShopCatalogLayoutManager extends LinearSmoothScroller {
   @Override
   protected final int getVerticalSnapPreference() {
      return -1;
   }

   public ShopCatalogLayoutManager(Context context) {
      super(context);
   }
}
