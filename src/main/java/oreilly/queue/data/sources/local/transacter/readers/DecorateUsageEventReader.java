/*
 * Restores a UsageEvent's fields from its stored row, found by the event's identifier through
 * GetUsageEventReader.query. read copies the first row onto the instance given to the constructor
 * and returns it, unchanged if nothing matched. decorate maps columns to setters and turns the
 * IS_OFFLINE integer into a boolean. It also puts a default scroll orientation in place of null,
 * and records a diagnostic analytics event whenever the stored user ID or account ID fails
 * validation, instead of setting that field.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateUsageEventReader implements Transacter.Reader<UsageEvent> {
    private UsageEvent mUsageEvent;

    public DecorateUsageEventReader(UsageEvent usageEvent) {
        this.mUsageEvent = usageEvent;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        return GetUsageEventReader.query(database, this.mUsageEvent.getIdentifier());
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public UsageEvent read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            decorate(cursor, this.mUsageEvent);
        }
        return this.mUsageEvent;
    }

    public static void decorate(Cursor cursor, UsageEvent usageEvent) {
        // The USER_ID column always feeds the groot identifier. The plain user identifier below is
        // set from the same column only when the value validates.
        usageEvent.setUserGrootIdentifier(Databases.getStringFromColumnName(cursor, "USER_ID"));
        usageEvent.setIdentifier(Databases.getStringFromColumnName(cursor, "IDENTIFIER"));
        // Only the exact value 1 counts as offline; 0 or any other number, such as 2, gives false.
        int isOffline = Databases.getIntFromColumnName(cursor, "IS_OFFLINE");
        boolean isOfflineBool = isOffline == 1;
        usageEvent.setOffline(isOfflineBool);
        String userId = Databases.getStringFromColumnName(cursor, "USER_ID");
        // When the user ID fails, the field keeps its prior value and an event named
        // debugUsageEventNullUserId is recorded with this class name and the offline flag. The
        // read then carries on.
        if (Strings.validate(userId)) {
            usageEvent.setUserIdentifier(userId);
        } else {
            new AnalyticsEvent.Builder().addEventName("debugUsageEventNullUserId").addAttribute("location", DecorateUsageEventReader.class.getSimpleName()).addAttribute("usageEventIsOffline", isOfflineBool).build().recordEvent(QueueApplication.Companion.getInstance());
        }
        String accountId = Databases.getStringFromColumnName(cursor, "USER_ACCOUNT_ID");
        // The account ID follows the same pattern, with its own event name,
        // debugUsageEventNullAccountId.
        if (Strings.validate(accountId)) {
            usageEvent.setUserPrimaryAccount(accountId);
        } else {
            new AnalyticsEvent.Builder().addEventName("debugUsageEventNullAccountId").addAttribute("location", DecorateUsageEventReader.class.getSimpleName()).addAttribute("usageEventIsOffline", isOfflineBool).build().recordEvent(QueueApplication.Companion.getInstance());
        }
        usageEvent.setPlatformEnvironment(Databases.getStringFromColumnName(cursor, "PLATFORM_ENVIRONMENT"));
        usageEvent.setWorkFormat(Databases.getStringFromColumnName(cursor, "WORK_FORMAT"));
        usageEvent.setSectionFormat(Databases.getStringFromColumnName(cursor, "SECTION_FORMAT"));
        usageEvent.setType(Databases.getStringFromColumnName(cursor, "TYPE"));
        usageEvent.setUserAgent(Databases.getStringFromColumnName(cursor, "USER_AGENT"));
        usageEvent.setClientVersion(Databases.getStringFromColumnName(cursor, "CLIENT_VERSION"));
        usageEvent.setWorkIdentifier(Databases.getStringFromColumnName(cursor, "WORK_ID"));
        usageEvent.setSectionIdentifier(Databases.getStringFromColumnName(cursor, "SECTION_ID"));
        String orientation = Databases.getStringFromColumnName(cursor, "SCROLL_ORIENTATION");
        // A null orientation becomes the literal "unknown". An empty string is kept as stored,
        // since the check is only for null.
        if (orientation != null) {
            usageEvent.setScrollOrientation(orientation);
        } else {
            usageEvent.setScrollOrientation("unknown");
        }
        // Scroll positions are read as integer pixels, time positions as double seconds, and the
        // active-time bounds as longs.
        usageEvent.setScrollingRestorePositionPixels(Databases.getIntFromColumnName(cursor, "SCROLLING_RESTORE_POSITION_PIXELS"));
        usageEvent.setScrollingStartPositionPixels(Databases.getIntFromColumnName(cursor, "SCROLLING_START_POSITION_PIXELS"));
        usageEvent.setScrollingEndPositionPixels(Databases.getIntFromColumnName(cursor, "SCROLLING_END_POSITION_PIXELS"));
        usageEvent.setScrollingTotalLengthPixels(Databases.getIntFromColumnName(cursor, "SCROLLING_TOTAL_LENGTH_PIXELS"));
        usageEvent.setTimeRestorePositionSecs(Databases.getDoubleFromColumnName(cursor, "TIME_RESTORE_POSITION_SECS"));
        usageEvent.setTimeStartPositionSecs(Databases.getDoubleFromColumnName(cursor, "TIME_START_POSITION_SECS"));
        usageEvent.setTimeEndPositionSecs(Databases.getDoubleFromColumnName(cursor, "TIME_END_POSITION_SECS"));
        usageEvent.setActiveTimeStart(Databases.getLongFromColumnName(cursor, "ACTIVE_TIME_START"));
        usageEvent.setActiveTimeEnd(Databases.getLongFromColumnName(cursor, "ACTIVE_TIME_END"));
        usageEvent.setTimeTotalLengthSecs(Databases.getDoubleFromColumnName(cursor, "TIME_TOTAL_LENGTH_SECS"));
        usageEvent.setPlaybackSpeed(Databases.getStringFromColumnName(cursor, "PLAYBACK_SPEED"));
        // START_TIME and END_TIME are read as date-times into the client start and end timestamps.
        usageEvent.setClientStartTimestamp(Databases.getDateTimeFromColumnName(cursor, "START_TIME"));
        usageEvent.setClientEndTimestamp(Databases.getDateTimeFromColumnName(cursor, "END_TIME"));
        usageEvent.setOurn(Databases.getStringFromColumnName(cursor, "OURN"));
        usageEvent.setContext(Databases.getStringFromColumnName(cursor, "CONTEXT"));
    }
}
