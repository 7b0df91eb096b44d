package com.calrinor.client.ui.shop.catalog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ShopCatalogLayoutManager extends LinearLayoutManager {
   /**
    * Always returns -1, overriding the base class value.
    */
   public final int m() {
      return -1;
   }

   public ShopCatalogLayoutManager(Context context) {
      super(context);
   }
}
