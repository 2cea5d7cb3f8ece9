/*
 * With no WHERE clause, this removes every row in TOPICS.
 */
@file:JvmName("Version43Kt")

package oreilly.queue.data.sources.local.migrations

const val DELETE_TOPICS_TABLE_QUERY = "DELETE FROM TOPICS"
