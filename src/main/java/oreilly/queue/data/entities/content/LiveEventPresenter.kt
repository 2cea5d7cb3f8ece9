/*
 * Serializable holder for one live event presenter's names, headshot and profile URLs, biography
 * and display order; every field may be null.
 */
package oreilly.queue.data.entities.content

import kotlinx.serialization.Serializable

@Serializable
data class LiveEventPresenter(
    val first_name: String?,
    val last_name: String?,
    val full_name: String?,
    val headshot_url1: String?,
    val headshot_url2: String?,
    val twitter_url: String?,
    val biography: String?,
    val personal_url: String?,
    val linkedin_url: String?,
    val display_order: Int?
)
