/*
 * Both constants are concatenated literals that add text columns to USER_USAGE_EVENT, and
 * Version45 runs them in declaration order.
 */
@file:JvmName("Version45Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_ACTIVE_TIME_START_COLUMN = "ALTER TABLE USER_USAGE_EVENT " +
        "ADD COLUMN ACTIVE_TIME_START TEXT"

const val ADD_ACTIVE_TIME_END_COLUMN = "ALTER TABLE USER_USAGE_EVENT " +
        "ADD COLUMN ACTIVE_TIME_END TEXT"
