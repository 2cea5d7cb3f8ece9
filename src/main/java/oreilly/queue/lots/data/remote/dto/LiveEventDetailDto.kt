/*
 * Holds a live event's details as decoded by kotlinx.serialization, with presenters nested as
 * their own DTO type.
 */
package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to empty strings, false or
 * an empty list, and the JSON key whatYoullLearn fills whatYouWillLearn.
 */
@Serializable
data class LiveEventDetailDto(
    val title: String? = "",
    val courseType: String? = "",
    val publisher: String? = "",
    val usesKatacoda: Boolean? = false,
    val usesJupyter: Boolean? = false,
    val imageUrl: String? = "",
    var presenters: List<LiveEventPresenterDto> = emptyList(),
    val schedule: String? = "",
    val description: String? = "",
    val shortDescription: String? = "",
    val prerequisites: String? = "",
    val thisCourseIsForYouIf: String? = "",
    @SerialName("whatYoullLearn")
    val whatYouWillLearn: String? = "",
    val hasSkillChallenge: Boolean? = false
)
