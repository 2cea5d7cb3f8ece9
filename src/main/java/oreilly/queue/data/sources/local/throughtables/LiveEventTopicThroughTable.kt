/*
 * Describes the bridge table that links topics to live event series, many to many.
 */
package oreilly.queue.data.sources.local.throughtables

import oreilly.queue.data.sources.local.tables.Table

object LiveEventTopicThroughTable : Table {

    const val TABLE_NAME = "LIVE_EVENT_TOPIC_BRIDGE"

    const val COLUMN_TOPIC_IDENTIFIER = "TOPIC_IDENTIFIER"
    const val COLUMN_SERIES_IDENTIFIER = "SERIES_IDENTIFIER"

    /**
     * Each topic and series pair may appear once. Deleting either the topic or the series removes
     * the link.
     */
    override val CREATE_TABLE: String = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
    $COLUMN_TOPIC_IDENTIFIER TEXT NOT NULL REFERENCES TOPICS (IDENTIFIER) ON DELETE CASCADE,
    $COLUMN_SERIES_IDENTIFIER TEXT NOT NULL REFERENCES LOT_SERIES (IDENTIFIER) ON DELETE CASCADE, 
    PRIMARY KEY ($COLUMN_TOPIC_IDENTIFIER, $COLUMN_SERIES_IDENTIFIER)
    );"""

}
