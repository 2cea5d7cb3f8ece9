/*
 * Fetches one usage event by IDENTIFIER from a table expression built by JoinedTable over
 * USER_USAGE_EVENT and USER_ID. The matching row is turned into a UsageEvent by
 * DecorateUsageEventReader. A static query form allows the lookup without creating a reader
 * instance.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetUsageEventReader implements Transacter.Reader<UsageEvent>
{
    private String mUsageEventId = null;

    public GetUsageEventReader(String usageEventId)
    {
        mUsageEventId = usageEventId;
    }

    @Override
    public Cursor query(SQLiteDatabase db)
    {
        return query(db, mUsageEventId);
    }

    public static Cursor query(SQLiteDatabase db, String usageEventId)
    {
        // The JoinedTable's string form is passed to query as the table name.
        JoinedTable joinedTable = new JoinedTable("USER_USAGE_EVENT", "USER_ID");

        // The identifier is bound as a parameter and the result is limited to one row.
        return db.query(joinedTable.toString(),
                null,
                "IDENTIFIER = ? ",
                new String[] { usageEventId },
                null,
                null,
                null,
                "1");
    }

    @Override
    public UsageEvent read(Cursor cursor)
    {
        // Unlike the publisher and topic readers, this returns null when no row matches.
        UsageEvent event = null;

        if (cursor.moveToFirst())
        {
            event = new UsageEvent();
            DecorateUsageEventReader.decorate(cursor, event);
        }

        return event;
    }
}
