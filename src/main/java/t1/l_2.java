package t1;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import x1.h_2;

/**
 * androidx.room.EntityDeletionOrUpdateAdapter under the name the DAO update and delete adapters
 * extend: c is createQuery, e binds one entity.
 */
public abstract class l_2 extends EntityDeletionOrUpdateAdapter<Object> {
    public l_2(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    public abstract void e(h_2 statement, Object entity);

    @Override
    protected final String createQuery() {
        return c();
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        e(new h_2(statement), entity);
    }
}
