/*
 * Lets the generated database hand Room a delegate whose schema steps take x1.d instead of
 * SupportSQLiteDatabase. Room calls the final overrides in b_2 with its own database. Each
 * override wraps that database through y1.b_2.wrap and forwards it to the matching abstract
 * one-letter step, so a subclass implements only a to g. c_2 passes its validity flag and message
 * up to Room's ValidationResult, and onValidateSchema returns g's result to Room unchanged.
 */
package t1;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * androidx.room.RoomOpenHelper under the name the generated database uses. b_2 is its Delegate
 * (the schema steps, each receiving the database as x1.d) and c_2 its ValidationResult.
 */
public class e0 extends RoomOpenHelper {
    /**
     * All four arguments go straight to RoomOpenHelper; this class keeps no state of its own.
     */
    public e0(DatabaseConfiguration configuration, b_2 delegate, String identityHash, String legacyHash) {
        super(configuration, delegate, identityHash, legacyHash);
    }

    public abstract static class b_2 extends RoomOpenHelper.Delegate {
        public b_2(int version) {
            // The version given here is the schema version Room checks the database and its
            // migrations against.
            super(version);
        }

        /** createAllTables */
        public abstract void a(x1.d db);

        /** dropAllTables */
        public abstract void b(x1.d db);

        /** onCreate */
        public abstract void c(x1.d db);

        /** onOpen */
        public abstract void d(x1.d db);

        /** onPostMigrate */
        public abstract void e(x1.d db);

        /** onPreMigrate */
        public abstract void f(x1.d db);

        /** onValidateSchema */
        public abstract c_2 g(x1.d db);

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            // wrap returns db itself when it already is a y1.b_2, so a step never receives a
            // wrapper around a wrapper.
            a(y1.b_2.wrap(db));
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            b(y1.b_2.wrap(db));
        }

        @Override
        public final void onCreate(SupportSQLiteDatabase db) {
            c(y1.b_2.wrap(db));
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            d(y1.b_2.wrap(db));
        }

        @Override
        public final void onPostMigrate(SupportSQLiteDatabase db) {
            e(y1.b_2.wrap(db));
        }

        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db) {
            f(y1.b_2.wrap(db));
        }

        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // c_2 is a ValidationResult, so g's result is handed back to Room as it is.
            return g(y1.b_2.wrap(db));
        }
    }

    public static class c_2 extends RoomOpenHelper.ValidationResult {
        public c_2(boolean isValid, String expectedFoundMsg) {
            super(isValid, expectedFoundMsg);
        }
    }
}
