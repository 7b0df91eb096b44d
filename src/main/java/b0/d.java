package b0;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/**
 * androidx.room.Room under the name AppDatabase.create uses: k is databaseBuilder, and the builder
 * it returns takes migrations through a, the flags j (allow main-thread queries), l_4 (migrations
 * required) and m (destructive migration on downgrade), and builds through b.
 */
public final class d {
    private d() {
    }

    public static <T extends RoomDatabase> Builder<T> k(Context context, Class<T> klass, String name) {
        return new Builder<>(context, klass, name);
    }

    public static final class Builder<T extends RoomDatabase> extends RoomDatabase.Builder<T> {
        public boolean j = false;
        public boolean l_4 = true;
        public boolean m = false;

        public Builder(Context context, Class<T> klass, String name) {
            super(context, klass, name);
        }

        /** addMigrations */
        public Builder<T> a(Migration... migrations) {
            addMigrations(migrations);
            return this;
        }

        /** build, after applying the flags. */
        public T b() {
            if (j) {
                allowMainThreadQueries();
            }
            if (!l_4) {
                // Without a migration path the database is rebuilt, on upgrade and on downgrade.
                fallbackToDestructiveMigration();
            } else if (m) {
                fallbackToDestructiveMigrationOnDowngrade();
            }
            return build();
        }
    }
}
