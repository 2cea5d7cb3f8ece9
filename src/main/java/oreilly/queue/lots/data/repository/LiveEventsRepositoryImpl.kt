package oreilly.queue.lots.data.repository

/**
 * Separator between the series part and the event part of an ourn.
 */
private const val SERIES_OURN_DELIMITER = ":live-event:"
