/*
 * Two selection scopes, each serialized by its constant name.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
enum class SearchSelectionScopeRequest {
    SITE,
    TITLE
}
