/*
 * A history-specific result set that inherits all its behavior from ContentElementResultSet.
 */
package oreilly.queue.data.entities.history

import oreilly.queue.data.sources.remote.content.ContentElementResultSet

class HistoryResultSet : ContentElementResultSet() {}
