/*
 * The statement Version51 runs; existing CONTENT rows read a NULL MARKETING_TYPE.
 */
@file:JvmName("Version51Kt")

package oreilly.queue.data.sources.local.migrations

const val ADD_MARKETING_TYPE_COLUMN = "ALTER TABLE CONTENT ADD COLUMN MARKETING_TYPE TEXT"
