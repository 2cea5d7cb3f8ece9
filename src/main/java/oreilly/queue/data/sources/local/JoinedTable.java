package oreilly.queue.data.sources.local;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Class that helps keep track of a chained combination of joined tables
 * Helper class that uses placeholders to help makes the process easier and cleaner
 */
public class JoinedTable {

    /**
     * The argument order differs from the text order. Arguments 1 and 2 are the focused table and
     * column, 3 is the join type, and 4 and 5 are the joined table and column. The result reads
     * "<type> <table> on <focus>.<col> = <table>.<col>".
     */
    private static final String PLACEHOLDER = "%3$s %4$s on %1$s.%2$s = %4$s.%5$s";

    public static final String JOIN = "join";
    public static final String INNER_JOIN = "inner join";

    public static final String LEFT_OUTER_JOIN = "left outer join";
    public static final String LEFT_JOIN = LEFT_OUTER_JOIN;

    public static final String RIGHT_OUTER_JOIN = "right outer join";
    public static final String RIGHT_JOIN = RIGHT_OUTER_JOIN;

    public static final String FULL_OUTER_JOIN = "full outer join";

    private StringBuilder mStringBuilder;

    private String mTable;
    private String mColumn;

    /**
     * The chain starts with the bare table name. Later joins are appended with a leading space,
     * and each one matches against the current focus.
     */
    public JoinedTable(String table, String column) {
        mStringBuilder = new StringBuilder();
        mTable = table;
        mColumn = column;
        mStringBuilder.append(table);
    }

    /**
     * The two-argument form always uses a left outer join.
     */
    public JoinedTable join(String table, String column) {
        join(LEFT_JOIN, table, column);
        return this;
    }

    /**
     * The join type text is inserted as given, so any of the constants above, or raw SQL, works.
     */
    public JoinedTable join(String join, String table, String column) {

        String tableNameWithColumn = getJoinString(new Join(join, table, column));

        mStringBuilder.append(" ");
        mStringBuilder.append(tableNameWithColumn);

        return this;
    }

    private String getJoinString(Join j) {
        return String.format(
                Locale.US,
                PLACEHOLDER,
                mTable,
                mColumn,
                Join.getJoinType(j),
                Join.getTableName(j),
                Join.getColumnName(j));
    }

    @NotNull
    @Override
    public String toString() {
        return mStringBuilder.toString();
    }

    /**
     * Moves the focus of the join chain to the specified column on the specified table
     * @param table the table joined with to have focus
     * @param column the column of the joined table to have focus
     */
    public void rejoin(String table, String column) {
        mTable = table;
        mColumn = column;
    }

    private static class Join {

        private String mJoinType;
        private String mTableName;
        private String mColumnName;

        private Join(String joinType, String tableName, String columnName) {
            mJoinType = joinType;
            mTableName = tableName;
            mColumnName = columnName;
        }

        static String getJoinType(Join j) {
            return j.mJoinType;
        }

        static String getTableName(Join j) {
            return j.mTableName;
        }

        static String getColumnName(Join j) {
            return j.mColumnName;
        }
    }

}
