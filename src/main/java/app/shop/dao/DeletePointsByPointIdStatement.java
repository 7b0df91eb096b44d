/*
 * Holds the SQL text that deletes the trip_point rows whose point_id equals the one bound
 * placeholder.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeletePointsByPointIdStatement extends i0_2 {
    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM trip_point WHERE point_id = ?";
    }

    public DeletePointsByPointIdStatement(a0_2 database) {
        super(database);
    }
}
