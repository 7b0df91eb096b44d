package database;

import androidx.room.SharedSQLiteStatement;

/** androidx.room.SharedSQLiteStatement under the name the shop delete statements extend. */
public abstract class SharedStatement extends SharedSQLiteStatement {
    public SharedStatement(Database database) {
        super(database);
    }
}
