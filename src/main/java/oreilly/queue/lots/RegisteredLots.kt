package oreilly.queue.lots

import oreilly.queue.lots.data.remote.dto.LiveEventDto

/** The live events of this list that are not archived (an upcoming or ongoing session left). */
fun List<LiveEventDto>.getUpcomingRegisteredLots(): List<LiveEventDto> = filter { !it.isArchived() }

/** The live events of this list that are archived. */
fun List<LiveEventDto>.getArchivedRegisteredLots(): List<LiveEventDto> = filter { it.isArchived() }
