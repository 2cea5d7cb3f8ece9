/*
 * Defines a table that records annotation requests still to be sent. Each row pairs an annotation
 * identifier with one request type: CREATE, UPDATE or DELETE.
 */
package oreilly.queue.data.sources.local.tables

object PendingAnnotationRequestsTable : Table {

    const val TABLE_NAME = "PENDING_ANNOTATION_REQUESTS"
    const val COLUMN_IDENTIFIER = "ANNOTATION_IDENTIFIER"
    const val COLUMN_REQUEST_TYPE = "COLUMN_REQUEST_TYPE"

    override val CREATE_TABLE = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_IDENTIFIER TEXT NOT NULL,
      $COLUMN_REQUEST_TYPE TEXT CHECK($COLUMN_REQUEST_TYPE IN ('CREATE', 'UPDATE', 'DELETE')) NOT NULL,
      PRIMARY KEY ($COLUMN_IDENTIFIER, $COLUMN_REQUEST_TYPE)
  ) """
}
