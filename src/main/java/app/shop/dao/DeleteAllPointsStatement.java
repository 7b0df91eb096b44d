/*
 * Holds the SQL text that deletes every row of trip_point, built on the given database.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllPointsStatement extends i0_2 {
    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM trip_point";
    }

    public DeleteAllPointsStatement(a0_2 database) {
        super(database);
    }
}
