package x1;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * androidx.sqlite.db.SupportSQLiteStatement under the name the DAO binding code uses: a thin
 * wrapper with only the calls made on it.
 */
public final class h_2 {
    public final SupportSQLiteStatement delegate;

    public h_2(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }

    /** bindLong */
    public void F(int index, long value) {
        delegate.bindLong(index, value);
    }

    /** bindNull */
    public void b0(int index) {
        delegate.bindNull(index);
    }

    /** bindString */
    public void o(int index, String value) {
        delegate.bindString(index, value);
    }

    /** bindDouble */
    public void v(int index, double value) {
        delegate.bindDouble(index, value);
    }

    /** executeUpdateDelete: the number of rows changed. */
    public int s() {
        return delegate.executeUpdateDelete();
    }
}
