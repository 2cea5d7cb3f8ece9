/*
 * Defines a closed set of auth screen events, so a `when` over them can be exhaustive; clicks are
 * data-free singletons, while text input and view teardown carry values.
 */
package oreilly.queue.auth

sealed class AuthUiEvent {

    object OnSignInWithPasswordClick : AuthUiEvent()

    object OnSignInClick : AuthUiEvent()

    data class OnEmailInput(val email: String) : AuthUiEvent()

    data class OnPasswordInput(val password: String) : AuthUiEvent()

    object OnCancelClick : AuthUiEvent()

    /**
     * Bundles field values, error texts and error flags into one event.
     */
    data class OnDestroyView(
        val email: String,
        val password: String,
        val emailError: String,
        val passwordError: String,
        val hasPasswordError: Boolean,
        val hasEmailError: Boolean,
        val currentUiStateName: String = ""
    ) : AuthUiEvent()
}
