/*
 * Reads every usage event from the same USER_USAGE_EVENT table expression, with no filter, ordered
 * by START_TIME. Each row is decorated into a UsageEvent and collected into a list.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetUsageEventsReader implements Transacter.Reader<List<UsageEvent>>
{
    @Override
    public Cursor query(SQLiteDatabase db)
    {
        // This uses the same table expression as GetUsageEventReader, so both readers see the same
        // columns for the decorator.
        JoinedTable joinedTable = new JoinedTable("USER_USAGE_EVENT", "USER_ID");

        // Null selection and arguments return every row. START_TIME is the order-by argument, so
        // events come back in start-time order.
        return db.query(joinedTable.toString(),
                null,
                null,
                null,
                null,
                null,
                "START_TIME");
    }

    @Override
    public List<UsageEvent> read(final Cursor cursor)
    {
        // Returns an empty list rather than null when there are no events.
        final List<UsageEvent> events = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            UsageEvent event = new UsageEvent();
            DecorateUsageEventReader.decorate(cursor, event);
            events.add(event);

            cursor.moveToNext();
        }

        return events;
    }
}
