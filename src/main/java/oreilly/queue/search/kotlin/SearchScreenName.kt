/*
 * Names the search screens and maps each one to a fixed lowercase string.
 */
package oreilly.queue.search.kotlin

enum class  SearchScreenName{
    SEARCH,
    TRENDING,
    RECENTLY_ADDED,
    EXPERT,
    YOUR_ORGANIZATION,
    LIVE_ONLINE_TRAINING,;

    /**
     * The when has no else branch, so any new constant needs a matching string here.
     */
    override fun toString(): String {
        return when(this){
            SEARCH -> "search"
            TRENDING -> "trending"
            EXPERT -> "expert_playlists"
            RECENTLY_ADDED -> "recently_added"
            YOUR_ORGANIZATION -> "org_playlists"
            LIVE_ONLINE_TRAINING -> "lot_session_overview"
        }
    }
}
