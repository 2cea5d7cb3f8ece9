/*
 * Screen state with read-only properties: an annotation list, which may be null, an optional error
 * message and a loading flag.
 */
package oreilly.queue.annotations.presentation.viewmodel

import oreilly.queue.annotations.domain.Annotation

data class AnnotationUiState(
    val annotations: List<Annotation>? = emptyList(),
    val error: String? = null,
    val isLoading: Boolean = false
)
