/*
 * Request body that reports a rejected recommendation, with each property serialized to JSON under
 * its snake_case key via SerialName.
 */
package oreilly.queue.recommendations.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * recommendationPosition defaults to 1 when not passed, and with kotlinx.serialization's default
 * Json settings that default value is left out of the encoded output.
 */
@Serializable
data class RejectRecommendationBodyDto (
    @SerialName("user_id")
    val userId: String,
    @SerialName("title_id")
    val titleId: String,
    val action: String,
    @SerialName("recommender_system")
    val recommenderSystem: String,
    @SerialName("recommendation_position")
    var recommendationPosition: Int = 1,
    @SerialName("client_type")
    var clientType: String,
    var context: String,
    val ourn: String
)
