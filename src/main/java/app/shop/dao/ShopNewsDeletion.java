/*
 * Deletes from `shop_news` by `id`; e() only checks that the News is non-null before filling the
 * placeholder.
 */
package app.shop.dao;

import java.util.Objects;

import app.catalog.News;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopNewsDeletion extends l_2 {
  public ShopNewsDeletion(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM `shop_news` WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    // A null object throws NullPointerException here; an object that is not a News throws
    // ClassCastException on the cast first.
    Objects.requireNonNull((News) object);
    // id is always bound as 0
    statement.F(1, 0L);
  }
}
