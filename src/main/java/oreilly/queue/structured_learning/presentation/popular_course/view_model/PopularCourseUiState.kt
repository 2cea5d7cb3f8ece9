/*
 * Screen state for popular courses: by default it is loading, with an empty course list and no
 * error.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view_model

import kotlin.collections.emptyList
import oreilly.queue.structured_learning.presentation.popular_course.model.CourseView

data class PopularCourseUiState(
    val courses: List<CourseView>? = emptyList(),
    val isLoading: Boolean = true,
    val isError: Boolean = false
)
