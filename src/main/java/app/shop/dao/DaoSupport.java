/*
 * Gathers the steps that every Room DAO method repeats into static helpers, so that each DAO
 * method reduces to one call. Writes wrap a Work or a shared statement in begin, mark-successful
 * and end transaction calls. Reads bind their arguments into a pooled RoomSQLiteQuery, walk the
 * cursor with a CursorReader and release the query. Each Async form hands the same body to
 * CoroutinesRoom.execute with the caller's Continuation, passing true for writes and false with a
 * CancellationSignal for reads. All positional arguments pass through the private bind, so the
 * order of args must match the order of the ? placeholders in the SQL.
 */
package app.shop.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import t1.i0_2;
import x1.h_2;

/**
 * The steps Room's generated DAO code repeats in every method, shared by the DAO implementations
 * of this package: a write runs inside its own transaction, a read binds its arguments into a
 * RoomSQLiteQuery and maps each row with a CursorReader, and a suspend method runs the same step
 * through CoroutinesRoom.execute. Arguments are bound in order: a String with bindString, a
 * Double with bindDouble, a Boolean as 1 or 0, any other Number with bindLong, and null as NULL.
 */
final class DaoSupport {
    /**
     * Every member is static; the private constructor stops instances from being made.
     */
    private DaoSupport() {
    }

    /** Maps the cursor's current row. */
    interface CursorReader<T> {
        /**
         * queryList moves the cursor before each call, so read must only take values from the
         * current row and must not move the cursor itself, or rows would be skipped.
         */
        T read(Cursor cursor);
    }

    /** One write step, run inside a transaction. */
    interface Work<T> {
        T run();
    }

    /**
     * Maps a one-column SELECT to its text value, with SQL NULL becoming null instead of a string.
     */
    static final CursorReader<String> FIRST_STRING = new CursorReader<String>() {
        @Override
        public String read(Cursor cursor) {
            return cursor.isNull(0) ? null : cursor.getString(0);
        }
    };

    /**
     * Unlike FIRST_STRING, there is no isNull check, so a NULL in column 0 becomes whatever getInt
     * gives for it.
     */
    static final CursorReader<Integer> FIRST_INT = new CursorReader<Integer>() {
        @Override
        public Integer read(Cursor cursor) {
            return cursor.getInt(0);
        }
    };

    /** Runs work in a transaction on the calling thread. */
    static <T> T inTransaction(final RoomDatabase db, final Work<T> work) {
        // Fails at once if a coroutine-held transaction is open on this thread, so a blocking
        // transaction cannot nest inside one.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final T result = work.run();
            // setTransactionSuccessful runs only after work returns, so an exception from work
            // skips it, and endTransaction in the finally block discards the writes.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The suspend form of inTransaction. */
    static <T> Object inTransactionAsync(final RoomDatabase db, final Work<T> work, final Continuation<? super T> continuation) {
        // The true flag asks CoroutinesRoom to run the callable in its transaction context. The
        // Object returned follows Kotlin's suspend convention: either the result or the suspension
        // marker.
        return CoroutinesRoom.execute(db, true, new Callable<T>() {
            @Override
            public T call() {
                db.beginTransaction();
                try {
                    final T result = work.run();
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /** Binds args into the shared statement, runs it in a transaction; the rows changed. */
    static int execute(final RoomDatabase db, final i0_2 statement, final Object... args) {
        db.assertNotSuspendingTransaction();
        // Arguments are bound through delegate before the transaction opens. Whatever
        // statement.a() hands out goes back to statement.d() in the finally block, even when the
        // update throws. For example, execute(db, s, "done", 7L) binds "done" at slot 1 and 7 at
        // slot 2.
        final h_2 stmt = statement.a();
        bind(stmt.delegate, args);
        db.beginTransaction();
        try {
            final int result = stmt.s();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
            statement.d(stmt);
        }
    }

    /** The same for the statements built on database.SharedStatement. */
    static int execute(final RoomDatabase db, final SharedSQLiteStatement statement, final Object... args) {
        db.assertNotSuspendingTransaction();
        // acquire and release bracket the same SupportSQLiteStatement, and release sits in the
        // finally block so the statement returns to its owner even on failure.
        final SupportSQLiteStatement stmt = statement.acquire();
        bind(stmt, args);
        db.beginTransaction();
        try {
            final int result = stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
            statement.release(stmt);
        }
    }

    static Object executeAsync(final RoomDatabase db, final i0_2 statement, final Continuation<? super Unit> continuation, final Object... args) {
        // Reuses the blocking execute inside a write-mode coroutine call. The row count is dropped
        // and Unit is returned, so suspend callers cannot see how many rows changed.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                execute(db, statement, args);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    static Object executeAsync(final RoomDatabase db, final SharedSQLiteStatement statement, final Continuation<? super Unit> continuation, final Object... args) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                execute(db, statement, args);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /** A shared statement for SQL that has no statement class of its own. */
    static i0_2 statement(final RoomDatabase db, final String sql) {
        // Each call builds a new anonymous i0_2 whose c() yields the given sql. Callers build it
        // once and keep it in a field rather than calling this per update.
        return new i0_2(db) {
            @Override
            public String c() {
                return sql;
            }
        };
    }

    /**
     * Runs with no cancellation signal. A query matching nothing gives an empty list, never null.
     */
    static <T> List<T> list(final RoomDatabase db, final String sql, final CursorReader<T> reader, final Object... args) {
        db.assertNotSuspendingTransaction();
        return queryList(db, acquire(sql, args), reader, null);
    }

    /**
     * Yields the first row mapped by reader, or null when nothing matches. Any further rows are
     * ignored.
     */
    static <T> T one(final RoomDatabase db, final String sql, final CursorReader<T> reader, final Object... args) {
        db.assertNotSuspendingTransaction();
        return queryOne(db, acquire(sql, args), reader, null);
    }

    static <T> Object listAsync(final RoomDatabase db, final String sql, final CursorReader<T> reader, final Continuation<? super List<T>> continuation, final Object... args) {
        // The query is acquired and bound on the calling thread before suspension, so the argument
        // values are fixed at call time. The callable only runs and releases the query.
        final RoomSQLiteQuery query = acquire(sql, args);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means no transaction. The signal lets a coroutine cancellation abort the running
        // SQLite query.
        return CoroutinesRoom.execute(db, false, signal, new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return queryList(db, query, reader, signal);
            }
        }, continuation);
    }

    static <T> Object oneAsync(final RoomDatabase db, final String sql, final CursorReader<T> reader, final Continuation<? super T> continuation, final Object... args) {
        final RoomSQLiteQuery query = acquire(sql, args);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<T>() {
            @Override
            public T call() {
                return queryOne(db, query, reader, signal);
            }
        }, continuation);
    }

    private static <T> List<T> queryList(final RoomDatabase db, final RoomSQLiteQuery query, final CursorReader<T> reader, final CancellationSignal signal) {
        // false tells DBUtil not to copy the cursor into memory first.
        final Cursor cursor = DBUtil.query(db, query, false, signal);
        try {
            // Sizing the list from getCount lets it hold every row without growing.
            final List<T> result = new ArrayList<T>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(reader.read(cursor));
            }
            return result;
        } finally {
            // The cursor is closed before release hands the RoomSQLiteQuery back to Room's pool,
            // and both run in the finally block. After this, neither this method nor the Async
            // wrapper that built the query may touch it.
            cursor.close();
            query.release();
        }
    }

    private static <T> T queryOne(final RoomDatabase db, final RoomSQLiteQuery query, final CursorReader<T> reader, final CancellationSignal signal) {
        final Cursor cursor = DBUtil.query(db, query, false, signal);
        try {
            return cursor.moveToFirst() ? reader.read(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private static RoomSQLiteQuery acquire(final String sql, final Object... args) {
        // The query is sized to args.length bindings. Zero args is allowed for SQL with no
        // placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        bind(query, args);
        return query;
    }

    private static void bind(final androidx.sqlite.db.SupportSQLiteProgram program, final Object... args) {
        // SQLite bind indexes start at 1, hence i + 1: args[0] fills the first ?.
        for (int i = 0; i < args.length; i++) {
            final Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof String) {
                program.bindString(i + 1, (String) arg);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Boolean) {
                // A Boolean is stored as the integer 1 or 0.
                program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else {
                // Every other value is cast to Number: Long, Integer, Short and Byte bind as
                // longs. A value that is not a Number throws ClassCastException before the
                // statement runs.
                program.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
    }

    /** Binds value, or ifNull when value is null, or NULL when both are null. */
    static void bindText(final h_2 statement, final int index, final String value, final String ifNull) {
        // For example, bindText(s, 2, null, "") passes empty text at slot 2 through o, while
        // bindText(s, 17, null, null) calls b0(17).
        final String text = value != null ? value : ifNull;
        if (text == null) {
            statement.b0(index);
        } else {
            statement.o(index, text);
        }
    }
}
