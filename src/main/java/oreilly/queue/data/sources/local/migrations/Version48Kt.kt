/*
 * The statement Version48 runs; existing USER_CHAPTER rows read a NULL STREAMING_URL.
 */
@file:JvmName("Version48Kt")

package oreilly.queue.data.sources.local.migrations

const val ALTER_TABLE_ADD_STREAMING_URL =
    "ALTER TABLE USER_CHAPTER ADD COLUMN STREAMING_URL TEXT"
