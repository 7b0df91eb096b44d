/*
 * Builds and reads table descriptions for Room's schema check while keeping Room's own TableInfo
 * inside. The public constructor unwraps the nested holder types into TableInfo's Column,
 * ForeignKey and Index, and a reads a table's live shape from an open database. equals, hashCode
 * and toString all defer to the held TableInfo. An expected table built in code and one read by a
 * therefore compare exactly as two TableInfo objects would, and a mismatch prints Room's own text.
 */
package v1;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * androidx.room.util.TableInfo (a final class) under the name the schema check uses: it holds the
 * real TableInfo and compares and prints through it. a_3, c_2 and e_2 stand for its Column,
 * ForeignKey and Index; a reads a table's shape from the database.
 */
public final class a_2 {
    public final TableInfo info;

    /**
     * columns and foreignKeys are iterated, so neither may be null; a null indices stays null
     * rather than becoming an empty set.
     */
    public a_2(String name, Map<String, a_3> columns, Set<c_2> foreignKeys, Set<e_2> indices) {
        // The keys are kept and each value is unwrapped, e.g. a map of "id" to an a_3 becomes "id"
        // to that a_3's TableInfo.Column.
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a_3> entry : columns.entrySet()) {
            realColumns.put(entry.getKey(), entry.getValue().column);
        }
        Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        for (c_2 foreignKey : foreignKeys) {
            realForeignKeys.add(foreignKey.foreignKey);
        }
        Set<TableInfo.Index> realIndices = null;
        if (indices != null) {
            realIndices = new HashSet<>();
            for (e_2 index : indices) {
                realIndices.add(index.index);
            }
        }
        this.info = new TableInfo(name, realColumns, realForeignKeys, realIndices);
    }

    /**
     * Only a uses this constructor, since it already holds a TableInfo read from the database.
     */
    private a_2(TableInfo info) {
        this.info = info;
    }

    /** TableInfo.read */
    public static a_2 a(SupportSQLiteDatabase db, String tableName) {
        return new a_2(TableInfo.read(db, tableName));
    }

    @Override
    public boolean equals(Object other) {
        // Anything that is not an a_2, a bare TableInfo included, compares unequal.
        return other instanceof a_2 && info.equals(((a_2) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    /** TableInfo.Column */
    public static final class a_3 {
        public final TableInfo.Column column;

        /**
         * The arguments reach TableInfo.Column in the same order, and only the built column is
         * kept.
         */
        public a_3(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
        }
    }

    /** TableInfo.ForeignKey */
    public static final class c_2 {
        public final TableInfo.ForeignKey foreignKey;

        public c_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
            this.foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }
    }

    /** TableInfo.Index */
    public static final class e_2 {
        public final TableInfo.Index index;

        public e_2(String name, boolean unique, List<String> columns, List<String> orders) {
            this.index = new TableInfo.Index(name, unique, columns, orders);
        }
    }
}
