/*
 * Holds a live event's detail text, flags and presenters; every field has a default.
 */
package com.oreilly.base_ui.models.lot

/**
 * Flags default to false but may be null; only presenters is a var, so it can be replaced after
 * construction.
 */
data class LiveEventDetailUi(
    val title: String? = null,
    val courseType: String? = null,
    val publisher: String? = null,
    val usesKatacoda: Boolean? = false,
    val usesJupyter: Boolean? = false,
    val imageUrl: String? = null,
    var presenters: List<LiveEventPresenterUi> = emptyList(),
    val schedule: String? = null,
    val description: String? = null,
    val shortDescription: String? = null,
    val prerequisites: String? = null,
    val thisCourseIsForYouIf: String? = null,
    val whatYouWillLearn: String? = null,
    val hasSkillChallenge: Boolean? = false
)
