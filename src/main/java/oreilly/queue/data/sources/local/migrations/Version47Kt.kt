/*
 * The ALTER statement Version47 runs; existing USER_USAGE_EVENT rows get a NULL OURN.
 */
@file:JvmName("Version47Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_OURN = "ALTER TABLE USER_USAGE_EVENT ADD COLUMN OURN TEXT"
