/*
 * c() returns a shop_news DELETE keyed on news_id, the column InsertShopNews fills from
 * News.newsId, not on id.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteShopNewsById
  extends i0_2
{
  public DeleteShopNewsById(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    return "DELETE FROM shop_news WHERE news_id = ?";
  }
}
