/*
 * c() returns a DELETE that clears shop_news rows of type 'fake_news' or 'news' and leaves every
 * other type in place.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteFakeNews
  extends i0_2
{
  public DeleteFakeNews(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    return "DELETE FROM shop_news WHERE type = 'fake_news' OR type = 'news'";
  }
}
