/*
 * Same ALTER statement text that Version49 passes inline to add WEB_URL.
 */
@file:JvmName("Version49Kt")

package oreilly.queue.data.sources.local.migrations

private const val ALTER_TABLE_ADD_WEB_URL =
    "ALTER TABLE CHAPTER_COLLECTIONS ADD COLUMN WEB_URL TEXT"
