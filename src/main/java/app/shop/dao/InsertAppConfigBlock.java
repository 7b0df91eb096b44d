/*
 * Writes a ScreenBlock into app_config_block, passing its fields to the statement by position as
 * listed in c().
 */
package app.shop.dao;

import app.screen.model.ScreenBlock;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class InsertAppConfigBlock
  extends m_2
{
  @Override
  public final void e(h_2 statement, Object entity)
  {
    // Any entity that is not a ScreenBlock throws ClassCastException here.
    ScreenBlock block = (ScreenBlock) entity;
    statement.F(1, block.blockId);
    statement.F(2, block.configId);
    // A null type or value goes to b0 at its index, and a non-null one goes to o.
    if (block.type == null) {
      statement.b0(3);
    } else {
      statement.o(3, block.type);
    }
    if (block.value == null) {
      statement.b0(4);
    } else {
      statement.o(4, block.value);
    }
    statement.F(5, block.sort);
  }
  
  public InsertAppConfigBlock(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    // The indexes in e() follow this column order: 1 id, 2 config_id, 3 type, 4 view (from value),
    // 5 sort. An id of 0 becomes NULL.
    return "INSERT OR REPLACE INTO `app_config_block` (`id`,`config_id`,`type`,`view`,`sort`) VALUES (nullif(?, 0),?,?,?,?)";
  }
}
