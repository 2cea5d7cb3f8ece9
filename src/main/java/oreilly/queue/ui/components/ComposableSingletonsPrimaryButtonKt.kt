package oreilly.queue.ui.components

import androidx.compose.runtime.Composable

/**
 * Shared sample content showing a primary "Sign In" button.
 */
internal object ComposableSingletonsPrimaryButtonKt {
    /**
     * This is shown disabled, so it renders the disabled style of the button.
     */
    val disabledSignInButton: @Composable () -> Unit = {
        PrimaryButton(text = "Sign In", isEnable = false)
    }
}
