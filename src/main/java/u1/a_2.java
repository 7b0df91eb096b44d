package u1;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * androidx.room.migration.Migration under the name the schema steps use: a(db) is migrate, and
 * receives the database as x1.d (a y1.b_2).
 */
public abstract class a_2 extends Migration {
    public a_2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    public abstract void a(x1.d db);

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        a(y1.b_2.wrap(db));
    }
}
