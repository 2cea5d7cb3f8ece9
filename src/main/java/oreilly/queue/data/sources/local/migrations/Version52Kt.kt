/*
 * The statement Version52 runs; existing LOT_SERIES rows read a NULL OURN.
 */
@file:JvmName("Version52Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_LIVE_EVENT_OURN_COLUMN =
    "ALTER TABLE LOT_SERIES ADD COLUMN OURN TEXT"
