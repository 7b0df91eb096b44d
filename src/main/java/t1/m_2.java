package t1;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import x1.h_2;

/**
 * androidx.room.EntityInsertionAdapter under the name the DAO insert adapters extend: c is
 * createQuery, e binds one entity, g inserts it.
 */
public abstract class m_2 extends EntityInsertionAdapter<Object> {
    public m_2(RoomDatabase database) {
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

    public final void g(Object entity) {
        insert(entity);
    }
}
