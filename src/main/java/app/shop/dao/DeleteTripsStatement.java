/*
 * Holds the SQL text that deletes every row of the trip table, built on the given database.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteTripsStatement extends i0_2 {
    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM trip";
    }

    public DeleteTripsStatement(a0_2 database) {
        super(database);
    }
}
