/*
 * The ALTER statement Version50 runs to add the CONTEXT column.
 */
@file:JvmName("Version50Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_CONTEXT = "ALTER TABLE USER_USAGE_EVENT ADD COLUMN CONTEXT TEXT"
