package t1;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import x1.h_2;

/**
 * androidx.room.SharedSQLiteStatement under the name the DAO statements extend: c is createQuery,
 * a acquires the statement and d releases it.
 */
public abstract class i0_2 extends SharedSQLiteStatement {
    public i0_2(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    @Override
    protected final String createQuery() {
        return c();
    }

    public final h_2 a() {
        return new h_2(acquire());
    }

    public final void d(h_2 statement) {
        release(statement.delegate);
    }
}
