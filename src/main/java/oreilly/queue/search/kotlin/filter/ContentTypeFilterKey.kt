/*
 * String keys for content-type filter options.
 */
package oreilly.queue.search.kotlin.filter

object ContentTypeFilterKey {
    const val COURSE = "course"
    const val PLAYLISTS = "playlists"
    /**
     * The public and enterprise scopes use the same strings as the collection sharing values in
     * QueryParams.
     */
    const val PLAYLISTS_PUBLIC = "public"
    const val PLAYLISTS_ENTERPRISE = "enterprise"
    const val PLAYLISTS_EXPERT = "expert"

    const val LIVE_COURSES = "live-course"
    const val LIVE_ONLINE_TRAINING = "live-event-series"
    const val ON_DEMAND_COURSE = "on-demand-course"
}
