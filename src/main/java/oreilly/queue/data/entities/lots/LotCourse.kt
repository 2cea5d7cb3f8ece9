/*
 * Models one course as a list of sessions and picks sessions out by comparing their start or end
 * with the current time. Every query scans sessions in list order, and the first session whose end
 * is still in the future drives primarySession, primarySessionIndex and isArchived.
 */
package oreilly.queue.data.entities.lots

class LotCourse {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Status

    var identifier: String? = null
    var calendarUrl: String? = null
    var courseUrl: String? = null
    var joinUrl: String? = null

    @Status
    var status: String? = null
    var sessions: List<LotSession> = ArrayList()

    val allUpcomingSessions: List<LotSession>
        get() {
            val upcomingSessions: MutableList<LotSession> = ArrayList()
            for (session in sessions) {
                // A session with a null start is skipped, since the safe call yields null rather
                // than true.
                if (session.start?.isAfterNow == true) {
                    upcomingSessions.add(session)
                }
            }
            return upcomingSessions
        }

    val nextOngoingOrUpcomingSession: LotSession?
        get() {
            if (sessions.isNotEmpty()) {
                for (session in sessions) {
                    if (session.end?.isAfterNow == true) {
                        return session
                    }
                }
            }
            return null
        }

    val primarySession: LotSession
        get() = nextOngoingOrUpcomingSession ?: sessions[0]

    val primarySessionIndex: Int
        get() = getSessionIndex(primarySession)

    fun getSessionIndex(session: LotSession): Int = sessions.indexOf(session)

    val isArchived: Boolean
        get() = nextOngoingOrUpcomingSession == null

    companion object {
        const val STATUS_REGISTERED = "registered"
    }
}
