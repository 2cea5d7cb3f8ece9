/*
 * Screen state holding AnnotationDto items; unlike the other fields, the list is a var and can be
 * reassigned on an existing instance.
 */
package oreilly.queue.annotations.presentation.viewmodel

import oreilly.queue.annotations.data.dto.AnnotationDto

data class TotriAnnotationUiState(
    var allAnnotations: List<AnnotationDto>? = emptyList(),
    val error: String? = null,
    val isLoading: Boolean = false
)
