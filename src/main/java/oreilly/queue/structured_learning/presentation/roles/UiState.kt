/*
 * Holds the role screen's state; the defaults describe a load still in progress.
 */
package oreilly.queue.structured_learning.presentation.roles

import oreilly.queue.structured_learning.domain.model.Role

data class UiState(
    val roles : List<Role> = emptyList(),
    val isLoading : Boolean = true,
    val isError : Boolean = false
)
