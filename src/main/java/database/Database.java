package database;

import androidx.room.RoomDatabase;

/**
 * androidx.room.RoomDatabase under the name the shop statements and adapters take in their
 * constructors. t1.a0_2 (the app's database base) extends it.
 */
public abstract class Database extends RoomDatabase {
}
