package x1;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * androidx.sqlite.db.SupportSQLiteDatabase under the name the schema and migration code uses,
 * with n for execSQL. Room hands out plain SupportSQLiteDatabase objects; y1.b_2.wrap turns one
 * into this type.
 */
public interface d extends SupportSQLiteDatabase {
    /** execSQL */
    default void n(String sql) {
        execSQL(sql);
    }
}
