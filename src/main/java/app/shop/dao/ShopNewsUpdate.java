/*
 * Rewrites the `shop_news` row matched by `id` with one News's fields under UPDATE OR REPLACE. e()
 * rejects a null News, then fills ten placeholders: nine SET columns and the WHERE key.
 */
package app.shop.dao;

import java.util.Objects;

import app.catalog.News;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ShopNewsUpdate extends l_2 {
  public ShopNewsUpdate(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE OR REPLACE `shop_news` SET `id` = ?,`news_id` = ?,`date` = ?,`title` = ?,`logo` = ?,`text` = ?,`type` = ?,`is_fake` = ?,`sort` = ? WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    News entity = (News) object;
    // A null object fails here with NullPointerException before any position is filled.
    Objects.requireNonNull(entity);
    // id is always bound as 0
    statement.F(1, 0L);
    // Each nullable field takes b0 when null and o otherwise.
    if (entity.newsId == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.newsId);
    }
    if (entity.timestamp == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.timestamp);
    }
    if (entity.title == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.title);
    }
    if (entity.logo == null) {
      statement.b0(5);
    } else {
      statement.o(5, entity.logo);
    }
    if (entity.text == null) {
      statement.b0(6);
    } else {
      statement.o(6, entity.text);
    }
    if (entity.type == null) {
      statement.b0(7);
    } else {
      statement.o(7, entity.type);
    }
    // isFake is stored as 1 for true and 0 for false.
    statement.F(8, entity.isFake ? 1 : 0);
    statement.F(9, entity.sort);
    // Position 10 is the WHERE `id` and also receives 0L.
    statement.F(10, 0L);
  }
}
