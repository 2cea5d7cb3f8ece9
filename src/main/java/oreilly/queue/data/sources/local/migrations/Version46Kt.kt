/*
 * The statement Version46 runs; its default fills every existing CONTENT row.
 */
@file:JvmName("Version46Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_IS_ACADEMIC_EXCLUDED = "ALTER TABLE CONTENT " +
        "ADD COLUMN IS_ACADEMIC_EXCLUDED INTEGER DEFAULT 0"
