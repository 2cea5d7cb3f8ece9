/*
 * Orders upcoming sessions by ascending startDateTime through compareValues, which places a null
 * start ahead of any non-null one.
 */
package oreilly.queue.lots.lot_detail

import oreilly.queue.lots.domain.model.LiveEventDetailUpcomingInfoModel

class StartDateTimeComparator: Comparator<LiveEventDetailUpcomingInfoModel> {
    override fun compare(first: LiveEventDetailUpcomingInfoModel, second: LiveEventDetailUpcomingInfoModel): Int =
        compareValues(first.startDateTime, second.startDateTime)
}
