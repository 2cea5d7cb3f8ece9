/*
 * Defines the CONTENT table that the chapter and collection tables reference. It also defines a
 * scalar subquery that reads a row's parent title from the same table for use in a select list.
 */
package oreilly.queue.data.sources.local.tables;

import oreilly.queue.data.sources.local.Databases;

public class ContentTable {

  public static final String TABLE_NAME = "CONTENT";

  public static final String COLUMN_IDENTIFIER = "IDENTIFIER";
  public static final String COLUMN_OURN = "OURN";
  public static final String COLUMN_TITLE = "TITLE";
  public static final String COLUMN_FORMAT = "FORMAT";
  public static final String COLUMN_URL = "URL";
  public static final String COLUMN_PARENT = "PARENT";
  public static final String COLUMN_COVER = "COVER";
  public static final String COLUMN_PARENT_FORMAT = "PARENT_FORMAT";
  public static final String COLUMN_VIDEO_CLASSIFICATION = "VIDEO_CLASSIFICATION";
  public static final String COLUMN_IS_SUPPORTED_FORMAT = "IS_SUPPORTED_FORMAT";
  public static final String COLUMN_MARKETING_TYPE = "MARKETING_TYPE";
  public static final String COLUMN_IS_ACADEMIC_EXCLUDED = "IS_ACADEMIC_EXCLUDED";
  public static final String COLUMN_UPSTREAM_TYPE = "UPSTREAM_TYPE";
  public static final String COLUMN_UPSTREAM_MARKETING_TYPE = "UPSTREAM_MARKETING_TYPE";

  /**
   * Result name of SUBQUERY_PARENT_TITLE; read this name from a cursor to get the parent's title.
   */
  public static final String SUBQUERY_COLUMN_PARENT_TITLE = "PARENT_TITLE";

  /**
   * Alias for the inner copy of CONTENT, so the subquery can compare its rows with the outer
   * query's CONTENT.PARENT.
   */
  private static final String SUBQUERY_PARENT_ALIAS = "PARENT";

  // Selects the title of the parent content row, aliased as PARENT_TITLE
  public static final String SUBQUERY_PARENT_TITLE = "(SELECT "
      + Databases.getColumnName(SUBQUERY_PARENT_ALIAS, COLUMN_TITLE)
      + " FROM "
      + TABLE_NAME
      + " "
      + SUBQUERY_PARENT_ALIAS
      + " WHERE "
      + Databases.getColumnName(SUBQUERY_PARENT_ALIAS, COLUMN_IDENTIFIER)
      + " = "
      + Databases.getColumnName(TABLE_NAME, COLUMN_PARENT)
      + " LIMIT 1) "
      + SUBQUERY_COLUMN_PARENT_TITLE;

  /**
   * The subquery is correlated on the outer row's CONTENT.PARENT, so it only works in a query that
   * names CONTENT without an alias. LIMIT 1 gives at most one title, and the result is NULL when
   * no row matches. URL is UNIQUE so that CHAPTERS can reference it. A row inserted without the
   * two flags counts as a supported format (default 1) and as not academic-excluded (default 0).
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
      + TABLE_NAME
      + " ("
      + COLUMN_IDENTIFIER
      + " TEXT PRIMARY KEY NOT NULL, "
      + COLUMN_OURN
      + " TEXT, "
      + COLUMN_TITLE
      + " TEXT, "
      + COLUMN_FORMAT
      + " TEXT, "
      + COLUMN_URL
      + " TEXT UNIQUE, "
      + COLUMN_PARENT
      + " TEXT, "
      + COLUMN_COVER
      + " TEXT, "
      + COLUMN_PARENT_FORMAT
      + " TEXT, "
      + COLUMN_VIDEO_CLASSIFICATION
      + " TEXT, "
      + COLUMN_IS_SUPPORTED_FORMAT
      + " INTEGER DEFAULT 1, "
      + COLUMN_MARKETING_TYPE
      + " TEXT, "
      + COLUMN_IS_ACADEMIC_EXCLUDED
      + " INTEGER DEFAULT 0, "
      + COLUMN_UPSTREAM_TYPE
      + " TEXT, "
      + COLUMN_UPSTREAM_MARKETING_TYPE
      + " TEXT"
      + ") ";
}
