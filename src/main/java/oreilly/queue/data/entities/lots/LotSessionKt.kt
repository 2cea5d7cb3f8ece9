/*
 * Holds the long-style date formatter shared by the session date labels.
 */
package oreilly.queue.data.entities.lots

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal val DATETIME_FORMATTER: DateTimeFormatter = DateTimeFormat.longDate()
