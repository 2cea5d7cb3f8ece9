/*
 * Carries the registered lot series together with two millisecond timing values, and both timings
 * default to -1 until they are set.
 */
package oreilly.queue.data.sources.remote.lots

import oreilly.queue.data.entities.lots.LotSeries

class RegisteredLotsResponse {
    var lotSeriesList: List<LotSeries> = ArrayList()
    var joinSessionAdvanceThresholdMillis: Long = -1
    var sessionRecordingDelayMillis: Long = -1
}
