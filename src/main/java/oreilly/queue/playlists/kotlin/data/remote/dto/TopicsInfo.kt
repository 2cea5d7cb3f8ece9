/*
 * Serializable topic name and slug; both default to null when absent.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TopicsInfo(val name: String? = null, val slug: String? = null)
