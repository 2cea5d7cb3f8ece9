/*
 * Carries four independent lists of strings as one immutable value.
 */
package oreilly.queue.filters.kotlin.model

data class ContentTypeRemoteQueryInfoModel(
    val contentType: List<String>,
    val collectionType: List<String>,
    val collectionSharing: List<String>,
    val videoClassification: List<String>
)
