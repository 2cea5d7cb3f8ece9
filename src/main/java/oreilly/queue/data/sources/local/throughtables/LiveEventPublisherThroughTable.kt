/*
 * Describes the bridge table that links publishers to live event series, many to many.
 */
package oreilly.queue.data.sources.local.throughtables

import oreilly.queue.data.sources.local.tables.Table

object LiveEventPublisherThroughTable : Table {

    const val TABLE_NAME = "LIVE_EVENT_PUBLISHER_BRIDGE"

    const val COLUMN_PUBLISHER_IDENTIFIER = "PUBLISHER_IDENTIFIER"
    const val COLUMN_SERIES_IDENTIFIER = "SERIES_IDENTIFIER"

    /**
     * The composite primary key stops a publisher and series pair from being stored twice. Each
     * side cascades when its referenced row is deleted.
     */
    override val CREATE_TABLE: String = """CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
$COLUMN_PUBLISHER_IDENTIFIER TEXT NOT NULL REFERENCES PUBLISHERS (IDENTIFIER) ON DELETE CASCADE,
$COLUMN_SERIES_IDENTIFIER TEXT NOT NULL REFERENCES LOT_SERIES (IDENTIFIER) ON DELETE CASCADE, 
    PRIMARY KEY ($COLUMN_PUBLISHER_IDENTIFIER, $COLUMN_SERIES_IDENTIFIER)
 );"""

}
