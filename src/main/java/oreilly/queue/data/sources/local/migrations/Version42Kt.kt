/*
 * Holds the two ALTER statements Version42 runs to add OURN text columns.
 */
@file:JvmName("Version42Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_OURN_COLUMN_CONTENT_TABLE = "ALTER TABLE CONTENT ADD COLUMN OURN TEXT"
const val ADD_OURN_COLUMN_PLAYLIST_TABLE = "ALTER TABLE PLAYLISTS ADD COLUMN OURN TEXT"
