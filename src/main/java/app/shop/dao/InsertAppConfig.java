/*
 * Writes a ScreenConfig into app_config: e() passes configId at index 1 and screenType at index 2
 * to the statement, and c() gives the matching SQL.
 */
package app.shop.dao;

import app.screen.model.ScreenConfig;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class InsertAppConfig
  extends m_2
{
  @Override
  public final void e(h_2 statement, Object entity)
  {
    // Any entity that is not a ScreenConfig throws ClassCastException here.
    ScreenConfig config = (ScreenConfig) entity;
    statement.F(1, config.configId);
    if (config.screenType == null) {
      statement.b0(2);
    } else {
      statement.o(2, config.screenType);
    }
  }
  
  public InsertAppConfig(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    // nullif(?, 0) turns a configId of 0 into NULL, and OR REPLACE replaces a conflicting row
    // instead of failing.
    return "INSERT OR REPLACE INTO `app_config` (`id`,`type_screen`) VALUES (nullif(?, 0),?)";
  }
}
