/*
 * Lets code typed against x1.d run on whatever SupportSQLiteDatabase Room supplies. wrap puts the
 * database behind this class, and each SupportSQLiteDatabase method forwards unchanged to it;
 * x1.d's n adds execSQL under its short name. Besides the delegate the wrapper holds no state, so
 * several wrappers over one database see the same transactions, version and settings. Callers
 * obtain instances only through wrap.
 */
package y1;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Locale;

/**
 * The framework database (androidx.sqlite.db.framework.FrameworkSQLiteDatabase, which cannot be
 * subclassed) under the name the schema and migration code casts to: every call goes to the
 * database Room opened.
 */
public final class b_2 implements x1.d {
    /**
     * Public so code holding only the wrapper can reach the database Room opened.
     */
    public final SupportSQLiteDatabase delegate;

    /**
     * Private, so instances come only from wrap, which checks for an existing wrapper first.
     */
    private b_2(SupportSQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    public static b_2 wrap(SupportSQLiteDatabase db) {
        // An existing b_2 is returned as is rather than nested, so wrap(wrap(db)) is the same
        // object as wrap(db). A null db gives a wrapper whose every call throws
        // NullPointerException.
        return db instanceof b_2 ? (b_2) db : new b_2(db);
    }

    /**
     * The statement comes straight from the delegate, unwrapped, so it is bound, run and closed as
     * Room's own.
     */
    @Override public SupportSQLiteStatement compileStatement(String sql) { return delegate.compileStatement(sql); }
    /**
     * Every transaction call reaches the same delegate. A transaction begun through one wrapper is
     * therefore the one ended through another over the same database, and the begin,
     * setTransactionSuccessful, endTransaction order is kept by the delegate.
     */
    @Override public void beginTransaction() { delegate.beginTransaction(); }
    @Override public void beginTransactionNonExclusive() { delegate.beginTransactionNonExclusive(); }
    @Override public void beginTransactionWithListener(SQLiteTransactionListener l) { delegate.beginTransactionWithListener(l); }
    @Override public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener l) { delegate.beginTransactionWithListenerNonExclusive(l); }
    @Override public void endTransaction() { delegate.endTransaction(); }
    @Override public void setTransactionSuccessful() { delegate.setTransactionSuccessful(); }
    @Override public boolean inTransaction() { return delegate.inTransaction(); }
    @Override public boolean isDbLockedByCurrentThread() { return delegate.isDbLockedByCurrentThread(); }
    @Override public boolean yieldIfContendedSafely() { return delegate.yieldIfContendedSafely(); }
    @Override public boolean yieldIfContendedSafely(long sleepAfterYieldDelayMillis) { return delegate.yieldIfContendedSafely(sleepAfterYieldDelayMillis); }
    @Override public boolean isExecPerConnectionSQLSupported() { return delegate.isExecPerConnectionSQLSupported(); }
    @Override public void execPerConnectionSQL(String sql, Object[] bindArgs) { delegate.execPerConnectionSQL(sql, bindArgs); }
    /**
     * The version read and written here is the delegate's SQLite user version, which Room compares
     * with its schema version on open.
     */
    @Override public int getVersion() { return delegate.getVersion(); }
    @Override public void setVersion(int version) { delegate.setVersion(version); }
    @Override public long getMaximumSize() { return delegate.getMaximumSize(); }
    @Override public long setMaximumSize(long numBytes) { return delegate.setMaximumSize(numBytes); }
    @Override public long getPageSize() { return delegate.getPageSize(); }
    @Override public void setPageSize(long numBytes) { delegate.setPageSize(numBytes); }
    @Override public Cursor query(String query) { return delegate.query(query); }
    @Override public Cursor query(String query, Object[] bindArgs) { return delegate.query(query, bindArgs); }
    @Override public Cursor query(SupportSQLiteQuery query) { return delegate.query(query); }
    @Override public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) { return delegate.query(query, signal); }
    /**
     * The new row id from insert and the affected-row counts from delete and update are the
     * delegate's values, unchanged.
     */
    @Override public long insert(String table, int conflictAlgorithm, ContentValues values) { return delegate.insert(table, conflictAlgorithm, values); }
    @Override public int delete(String table, String whereClause, Object[] whereArgs) { return delegate.delete(table, whereClause, whereArgs); }
    @Override public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) { return delegate.update(table, conflictAlgorithm, values, whereClause, whereArgs); }
    /**
     * x1.d's n also ends up here, since its default body calls execSQL.
     */
    @Override public void execSQL(String sql) { delegate.execSQL(sql); }
    @Override public void execSQL(String sql, Object[] bindArgs) { delegate.execSQL(sql, bindArgs); }
    @Override public boolean isReadOnly() { return delegate.isReadOnly(); }
    @Override public boolean isOpen() { return delegate.isOpen(); }
    @Override public boolean needUpgrade(int newVersion) { return delegate.needUpgrade(newVersion); }
    @Override public String getPath() { return delegate.getPath(); }
    @Override public void setLocale(Locale locale) { delegate.setLocale(locale); }
    @Override public void setMaxSqlCacheSize(int cacheSize) { delegate.setMaxSqlCacheSize(cacheSize); }
    @Override public void setForeignKeyConstraintsEnabled(boolean enabled) { delegate.setForeignKeyConstraintsEnabled(enabled); }
    @Override public boolean enableWriteAheadLogging() { return delegate.enableWriteAheadLogging(); }
    @Override public void disableWriteAheadLogging() { delegate.disableWriteAheadLogging(); }
    @Override public boolean isWriteAheadLoggingEnabled() { return delegate.isWriteAheadLoggingEnabled(); }
    @Override public List<Pair<String, String>> getAttachedDbs() { return delegate.getAttachedDbs(); }
    @Override public boolean isDatabaseIntegrityOk() { return delegate.isDatabaseIntegrityOk(); }
    /**
     * Closing the wrapper closes the database Room opened itself.
     */
    @Override public void close() throws java.io.IOException { delegate.close(); }
}
