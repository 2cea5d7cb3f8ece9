/*
 * Holds whether the user should be signed off; defaults to false.
 */
package oreilly.queue.data.sources.remote.auth.presentation.viewmodel

data class AuthorizationUiState(
    val shouldSignOff: Boolean = false
)
