/*
 * Defines the USER_USAGE_EVENT table, in which each row records one usage session for a work and
 * section. A row holds scroll positions in pixels, playback positions in seconds, playback speed,
 * start and end times, and identifying context.
 */
package oreilly.queue.data.sources.local.tables;

public class UsageEventTable {

  public static final String TABLE_NAME = "USER_USAGE_EVENT";

  /**
   * TEXT primary key supplied by the caller, so each event identifier can be stored only once.
   */
  public static final String COLUMN_IDENTIFIER = "IDENTIFIER";
  public static final String COLUMN_USER_ID = "USER_ID";
  public static final String COLUMN_USER_ACCOUNT_ID = "USER_ACCOUNT_ID";
  public static final String COLUMN_PLATFORM_ENVIRONMENT = "PLATFORM_ENVIRONMENT";
  public static final String COLUMN_WORK_FORMAT = "WORK_FORMAT";
  public static final String COLUMN_SECTION_FORMAT = "SECTION_FORMAT";
  public static final String COLUMN_TYPE = "TYPE";
  public static final String COLUMN_USER_AGENT = "USER_AGENT";
  public static final String COLUMN_CLIENT_VERSION = "CLIENT_VERSION";
  public static final String COLUMN_IS_OFFLINE = "IS_OFFLINE";
  public static final String COLUMN_WORK_ID = "WORK_ID";
  public static final String COLUMN_SECTION_ID = "SECTION_ID";
  /**
   * Scroll positions and total length are stored as INTEGER pixels; SCROLL_ORIENTATION records the
   * axis they were measured on.
   */
  public static final String COLUMN_SCROLLING_RESTORE_POSITION_PIXELS = "SCROLLING_RESTORE_POSITION_PIXELS";
  public static final String COLUMN_SCROLLING_START_POSITION_PIXELS = "SCROLLING_START_POSITION_PIXELS";
  public static final String COLUMN_SCROLLING_END_POSITION_PIXELS = "SCROLLING_END_POSITION_PIXELS";
  public static final String COLUMN_SCROLLING_TOTAL_LENGTH_PIXELS = "SCROLLING_TOTAL_LENGTH_PIXELS";
  /**
   * Time positions are REAL columns, so fractional seconds such as 12.5 are kept.
   */
  public static final String COLUMN_TIME_RESTORE_POSITION_SECS = "TIME_RESTORE_POSITION_SECS";
  public static final String COLUMN_TIME_START_POSITION_SECS = "TIME_START_POSITION_SECS";
  public static final String COLUMN_TIME_END_POSITION_SECS = "TIME_END_POSITION_SECS";
  public static final String COLUMN_TIME_TOTAL_LENGTH_SECS = "TIME_TOTAL_LENGTH_SECS";
  /**
   * PLAYBACK_SPEED is stored as TEXT, not as a number.
   */
  public static final String COLUMN_PLAYBACK_SPEED = "PLAYBACK_SPEED";
  /**
   * The stored column names are START_TIME and END_TIME, not START_TIMESTAMP and END_TIMESTAMP, so
   * queries must use these constants. All timestamp columns are TEXT.
   */
  public static final String COLUMN_START_TIMESTAMP = "START_TIME";
  public static final String COLUMN_END_TIMESTAMP = "END_TIME";
  public static final String COLUMN_ACTIVE_TIME_START = "ACTIVE_TIME_START";
  public static final String COLUMN_ACTIVE_TIME_END = "ACTIVE_TIME_END";
  public static final String COLUMN_OURN = "OURN";
  public static final String COLUMN_CONTEXT = "CONTEXT";
  public static final String COLUMN_SCROLL_ORIENTATION = "SCROLL_ORIENTATION";


  /**
   * IS_OFFLINE is an INTEGER flag. No column has a default or a NOT NULL constraint, so any value
   * an insert leaves out is stored as NULL.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
      + TABLE_NAME
      + " ("
      + COLUMN_IDENTIFIER
      + " TEXT PRIMARY KEY, "
      + COLUMN_USER_ID
      + " TEXT, "
      + COLUMN_USER_ACCOUNT_ID
      + " TEXT, "
      + COLUMN_PLATFORM_ENVIRONMENT
      + " TEXT, "
      + COLUMN_WORK_FORMAT
      + " TEXT, "
      + COLUMN_SECTION_FORMAT
      + " TEXT, "
      + COLUMN_TYPE
      + " TEXT, "
      + COLUMN_USER_AGENT
      + " TEXT, "
      + COLUMN_CLIENT_VERSION
      + " TEXT, "
      + COLUMN_IS_OFFLINE
      + " INTEGER, "
      + COLUMN_WORK_ID
      + " TEXT, "
      + COLUMN_SECTION_ID
      + " TEXT, "
      + COLUMN_SCROLLING_RESTORE_POSITION_PIXELS
      + " INTEGER, "
      + COLUMN_SCROLLING_START_POSITION_PIXELS
      + " INTEGER, "
      + COLUMN_SCROLLING_END_POSITION_PIXELS
      + " INTEGER, "
      + COLUMN_SCROLLING_TOTAL_LENGTH_PIXELS
      + " INTEGER, "
      + COLUMN_TIME_RESTORE_POSITION_SECS
      + " REAL, "
      + COLUMN_TIME_START_POSITION_SECS
      + " REAL, "
      + COLUMN_TIME_END_POSITION_SECS
      + " REAL, "
      + COLUMN_TIME_TOTAL_LENGTH_SECS
      + " REAL, "
      + COLUMN_PLAYBACK_SPEED
      + " TEXT, "
      + COLUMN_START_TIMESTAMP
      + " TEXT, "
      + COLUMN_END_TIMESTAMP
      + " TEXT, "
      + COLUMN_ACTIVE_TIME_START
      + " TEXT, "
      + COLUMN_ACTIVE_TIME_END
      + " TEXT, "
      + COLUMN_OURN
      + " TEXT, "
      + COLUMN_CONTEXT
      + " TEXT, "
      + COLUMN_SCROLL_ORIENTATION
      + " TEXT"
      + ")";
}
