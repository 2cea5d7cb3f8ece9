/*
 * Stores one usage event as a row in USER_USAGE_EVENT, copying its scrolling, timing, format and
 * client fields. When the user id or the primary account is missing, the row is still written
 * without that column. In that case a debug analytics event is recorded, naming this class and the
 * event's offline flag. The static write can be reused with any database handle; the instance
 * write delegates to it. The insert uses CONFLICT_REPLACE, so a row that conflicts on a constraint
 * is replaced.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class SaveUsageEventWriter implements Transacter.Writer {

    private UsageEvent mUsageEvent;

    public SaveUsageEventWriter(UsageEvent usageEvent) {
        mUsageEvent = usageEvent;
    }

    @Override
    public void write(SQLiteDatabase db) {
        write(db, mUsageEvent);
    }

    public static void write(SQLiteDatabase db, UsageEvent usageEvent) {

        final ContentValues values = new ContentValues();
        // IDENTIFIER is always put, with no validation, unlike the user and account columns below.
        values.put("IDENTIFIER", usageEvent.getIdentifier());

        // A missing user id leaves USER_ID out of the row. The gap is reported through an
        // analytics event instead of stopping the write.
        if (Strings.validate(usageEvent.getUserIdentifier())) {
            values.put("USER_ID", usageEvent.getUserIdentifier());
        } else {
            new AnalyticsEvent.Builder()
                    .addEventName("debugUsageEventNullUserId")
                    .addAttribute("location", SaveUsageEventWriter.class.getSimpleName())
                    .addAttribute("usageEventIsOffline", usageEvent.isOffline())
                    .build()
                    .recordEvent(QueueApplication.Companion.getInstance());
        }

        // A missing primary account likewise leaves USER_ACCOUNT_ID out and records its own debug
        // event.
        if (Strings.validate(usageEvent.getUserPrimaryAccount())) {
            values.put("USER_ACCOUNT_ID", usageEvent.getUserPrimaryAccount());
        } else {
            new AnalyticsEvent.Builder()
                    .addEventName("debugUsageEventNullAccountId")
                    .addAttribute("location", SaveUsageEventWriter.class.getSimpleName())
                    .addAttribute("usageEventIsOffline", usageEvent.isOffline())
                    .build()
                    .recordEvent(QueueApplication.Companion.getInstance());
        }

        values.put("PLATFORM_ENVIRONMENT", usageEvent.getPlatformEnvironment());
        values.put("WORK_FORMAT", usageEvent.getWorkFormat());
        values.put("SECTION_FORMAT", usageEvent.getSectionFormat());
        values.put("TYPE", usageEvent.getType());
        values.put("USER_AGENT", usageEvent.getUserAgent());
        values.put("CLIENT_VERSION", usageEvent.getClientVersion());
        // The offline flag is stored as 1 or 0.
        values.put("IS_OFFLINE", usageEvent.isOffline() ? 1 : 0);
        values.put("WORK_ID", usageEvent.getWorkIdentifier());
        values.put("SECTION_ID", usageEvent.getSectionIdentifier());
        values.put("SCROLLING_RESTORE_POSITION_PIXELS", usageEvent.getScrollingRestorePositionPixels());
        values.put("SCROLLING_START_POSITION_PIXELS", usageEvent.getScrollingStartPositionPixels());
        values.put("SCROLLING_END_POSITION_PIXELS", usageEvent.getScrollingEndPositionPixels());
        values.put("SCROLLING_TOTAL_LENGTH_PIXELS", usageEvent.getScrollingTotalLengthPixels());
        values.put("TIME_RESTORE_POSITION_SECS", usageEvent.getTimeRestorePositionSecs());
        values.put("TIME_START_POSITION_SECS", usageEvent.getTimeStartPositionSecs());
        values.put("TIME_END_POSITION_SECS", usageEvent.getTimeEndPositionSecs());
        values.put("TIME_TOTAL_LENGTH_SECS", usageEvent.getTimeTotalLengthSecs());
        values.put("ACTIVE_TIME_START", usageEvent.getActiveTimeStart());
        values.put("ACTIVE_TIME_END", usageEvent.getActiveTimeEnd());
        values.put("PLAYBACK_SPEED", usageEvent.getPlaybackSpeed());
        // Start and end timestamps are converted to strings by Dates.dateToString before they are
        // stored.
        values.put("START_TIME", Dates.dateToString(usageEvent.getClientStartTimestamp()));
        values.put("END_TIME", Dates.dateToString(usageEvent.getClientEndTimestamp()));
        values.put("SCROLL_ORIENTATION", usageEvent.getScrollOrientation());
        values.put("OURN", usageEvent.getOurn());
        values.put("CONTEXT", usageEvent.getContext());

        db.insertWithOnConflict("USER_USAGE_EVENT", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

}
