/*
 * The statement Version54 runs; existing ANNOTATIONS rows read a NULL CHAPTER_OURN.
 */
@file:JvmName("Version54Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_CHAPTER_OURN_COLUMN =
    "ALTER TABLE ANNOTATIONS ADD COLUMN CHAPTER_OURN TEXT"
