/*
 * The statement Version53 runs; existing LOT_SESSIONS rows read a NULL OURN.
 */
@file:JvmName("Version53Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_LIVE_EVENT_SESSION_OURN_COLUMN =
    "ALTER TABLE LOT_SESSIONS ADD COLUMN OURN TEXT"
