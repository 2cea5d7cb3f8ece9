package oreilly.queue.ui.components

import androidx.compose.runtime.Composable

/**
 * Shared sample content showing a secondary "Sign In" button.
 */
internal object ComposableSingletonsSecondaryButtonKt {
    /**
     * This is shown disabled, so it renders the disabled style of the secondary button.
     */
    val disabledSignInButton: @Composable () -> Unit = {
        SecondaryButton(text = "Sign In", isEnable = false)
    }
}
