/*
 * SQL statement, split over two literals, that Version44 runs unchanged.
 */
@file:JvmName("Version44Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_SCROLL_ORIENTATION_COLUMN = "ALTER TABLE USER_USAGE_EVENT " +
        "ADD COLUMN SCROLL_ORIENTATION TEXT"
