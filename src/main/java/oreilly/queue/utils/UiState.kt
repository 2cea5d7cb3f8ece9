package oreilly.queue.utils

/**
 * UI states are typically used for presenter to coordinate changes in user interface.
 * Examples of UI states: loading, content, empty, error.
 * They make responsibility division between application logic and UI even more clear.
 */
sealed class UiState<out T : Any?> {
    /**
     * States carrying no data are Nothing-typed so they fit any UiState type.
     */
    object Empty : UiState<Nothing>()
    /**
     * Typed as UiState<String>, so it only fits where a String state is accepted.
     */
    class Error(var message: String) : UiState<String>()
    object Initial : UiState<Nothing>()
    object Loading : UiState<Nothing>()

    data class Success<out T>(val data: T) : UiState<T>()

    /**
     * Carries UiContent so the message can be resolved later with a context.
     */
    data class UserAccountStatusError(val uiContent: UiContent) : UiState<UiContent>()
}
