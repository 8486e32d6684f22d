/*
 * Copies rows from an old SQLite table into a new one during a schema migration, with per-column
 * renames and defaults. A Builder collects Column entries in insertion order and hands the set to
 * the constructor. migrate first overwrites NULLs in the old table's NOT NULL columns with each
 * column's default. It then builds a DELETE for rows still NULL there, and finally an INSERT ...
 * SELECT that pairs each new column name with its old name. Only the UPDATE step runs against the
 * database; the DELETE and INSERT text go to standard output.
 */
package com.zenletia.galtabex.database.migration;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Instances come from Builder.build, which requires a non-empty newTableName and at least one
 * column.
 */
public class MigrationHelper {
    private final String newTableName;
    private final String oldTableName;
    /**
     * The iteration order of this set fixes the column order of both the INSERT list and the
     * SELECT list, so the two stay aligned position by position.
     */
    private final Set<Column> columns;

    public MigrationHelper(String newTableName, String oldTableName, Set<Column> columns) {
        this.newTableName = newTableName;
        this.oldTableName = oldTableName;
        this.columns = columns;
    }

    /**
     * Defaults are written first, so the later NULL check only catches rows in columns whose
     * default is itself null.
     */
    public void migrate(SupportSQLiteDatabase database) {
        setDefaultValueForOldTable(database);
        // delete where column notnull but null value
        deleteBadRows(database);

        // build the statement copying the old columns into the new table; it is only printed
        StringBuilder insertSb = new StringBuilder();
        insertSb.append("INSERT INTO `").append(newTableName).append("`(");

        StringBuilder selectSb = new StringBuilder("SELECT ");

        boolean first = true;
        // Example: columns (name, NOT NULL, old "nm") and (age, nullable, old "age") with tables
        // "user_new" and "user" give INSERT INTO `user_new`(`name`,`age`) SELECT `nm`,`age` FROM
        // `user`.
        for (Column column : columns) {
            if (!first) {
                insertSb.append(',');
                selectSb.append(',');
            } else {
                first = false;
            }

            insertSb.append('`').append(column.columnName).append('`');
            selectSb.append('`').append(column.oldColumnName).append('`');
        }

        insertSb.append(")");
        selectSb.append(" FROM `").append(oldTableName).append('`');


        // The SELECT is appended after a space, so the two builders form one INSERT ... SELECT
        // statement.
        insertSb.append(" ").append(selectSb);

        System.out.println(insertSb);

    }

    /**
     * Issues one UPDATE per NOT NULL column. The default is bound through the ? placeholder, while
     * the table and column names are spliced in between backticks.
     */
    private void setDefaultValueForOldTable(SupportSQLiteDatabase database) {
        for (Column column : columns) {
            if (column.notNull) {
                String sql = "UPDATE `" + oldTableName + "` SET `" + column.oldColumnName + "` = ? WHERE `" + column.oldColumnName + "` IS NULL";
                database.execSQL(sql, new Object[]{column.defaultValue});
            }
        }
    }

    /**
     * Joins an IS NULL test for every NOT NULL column with OR, so a row matches if any of them is
     * null, e.g. DELETE FROM `user` WHERE `nm` IS NULL OR `email` IS NULL.
     */
    private void deleteBadRows(SupportSQLiteDatabase database) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM `")
                .append(oldTableName)
                .append("` WHERE ");

        boolean first = true;
        for (Column column : columns) {
            if (column.notNull) {
                // The first matching column only opens a backtick; each later one is prefixed with
                // " OR `".
                if (!first) {
                    sb.append(" OR `");
                } else {
                    sb.append('`');
                    first = false;
                }
                sb.append(column.oldColumnName)
                        .append("` IS NULL");
            }
        }

        System.out.println(sb.toString());
    }


    /**
     * Describes one target column and the old column its data is read from. Value equality over
     * all four fields lets the builder's set drop exact duplicates.
     */
    static class Column {
        final String columnName;
        final boolean notNull;
        final String oldColumnName;
        final Object defaultValue;

        Column(String columnName, boolean notNull, String oldColumnName, Object defaultValue) {
            this.columnName = columnName;
            this.notNull = notNull;
            this.oldColumnName = oldColumnName;
            this.defaultValue = defaultValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Column column = (Column) o;

            if (notNull != column.notNull) return false;
            if (!columnName.equals(column.columnName)) return false;
            if (!oldColumnName.equals(column.oldColumnName)) return false;
            // Two null defaults compare equal; the two names are never null because the builder
            // rejects an empty column name and fills a null old name.
            return defaultValue != null ? defaultValue.equals(column.defaultValue) : column.defaultValue == null;
        }

        @Override
        public int hashCode() {
            int result = columnName.hashCode();
            result = 31 * result + (notNull ? 1 : 0);
            result = 31 * result + oldColumnName.hashCode();
            result = 31 * result + (defaultValue != null ? defaultValue.hashCode() : 0);
            return result;
        }
    }

    static class Builder {
        private final String newTableName;
        private final String oldTableName;
        /**
         * Keeps insertion order and drops duplicates: adding the same column twice keeps one
         * entry, but the same name with a different default becomes a second entry.
         */
        private Set<Column> columns = new LinkedHashSet<>();

        public Builder(@NonNull String newTableName, String oldTableName) {
            if (TextUtils.isEmpty(newTableName)) {
                throw new IllegalArgumentException("newTableName is Empty!");
            }

            this.newTableName = newTableName;
            this.oldTableName = oldTableName;
        }

        /**
         * @param columnName    the new column name
         * @param notNull       whether the new column is notNull
         * @param oldColumnName the old column name, would used if migrate data from old table columns
         * @param defaultValue  the value set on previous null data
         */
        public Builder AddColumn(@NonNull String columnName, boolean notNull, @Nullable String oldColumnName, Object defaultValue) {
            if (TextUtils.isEmpty(columnName)) {
                throw new IllegalArgumentException("columnName is Empty!");
            }

            // A null old name means the column keeps its name, so the SELECT reads the same name
            // from the old table.
            if (oldColumnName == null) {
                oldColumnName = columnName;
            }

            columns.add(new Column(columnName, notNull, oldColumnName, defaultValue));
            return this;
        }

        public MigrationHelper build() {
            if (TextUtils.isEmpty(newTableName)) {
                throw new IllegalArgumentException("newTableName is Empty!");
            }

            // An empty set would yield INSERT INTO `t`() SELECT  FROM ..., so it is rejected here.
            if (columns.isEmpty()) {
                throw new IllegalArgumentException("no columns found!");
            }

            return new MigrationHelper(newTableName, oldTableName, columns);
        }

    }

}
