/*
 * Writes a News item into shop_news with INSERT OR IGNORE. e() fills nine positions in column
 * order. The timestamp goes into the date column, and isFake is stored as 1 or 0.
 */
package app.shop.dao;

import app.catalog.News;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class InsertShopNews
  extends m_2
{
  @Override
  public final void e(h_2 statement, Object entity)
  {
    News news = (News) entity;
    // the id column is always bound as 0 so that nullif() lets SQLite assign it
    statement.F(1, 0L);
    // From index 2 onward, each string field goes to b0 when null and to o otherwise.
    if (news.newsId == null) {
      statement.b0(2);
    } else {
      statement.o(2, news.newsId);
    }
    if (news.timestamp == null) {
      statement.b0(3);
    } else {
      statement.o(3, news.timestamp);
    }
    if (news.title == null) {
      statement.b0(4);
    } else {
      statement.o(4, news.title);
    }
    if (news.logo == null) {
      statement.b0(5);
    } else {
      statement.o(5, news.logo);
    }
    if (news.text == null) {
      statement.b0(6);
    } else {
      statement.o(6, news.text);
    }
    if (news.type == null) {
      statement.b0(7);
    } else {
      statement.o(7, news.type);
    }
    // isFake becomes 1L or 0L at index 8, and sort follows at index 9 as the last column.
    statement.F(8, (long) (news.isFake ? 1 : 0));
    statement.F(9, news.sort);
  }
  
  public InsertShopNews(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    // OR IGNORE makes a constraint conflict skip this row silently instead of failing. Clearing by
    // type or by news_id is handled by the Delete classes.
    return "INSERT OR IGNORE INTO `shop_news` (`id`,`news_id`,`date`,`title`,`logo`,`text`,`type`,`is_fake`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }
}
