/*
 * Series subclass whose only change is that isHeader starts as true.
 */
package oreilly.queue.data.entities.lots

class LotSeriesHeader : LotSeries() {
    override var isHeader = true
}
