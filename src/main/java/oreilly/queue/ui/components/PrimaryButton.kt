/*
 * Draws the app's filled primary action button as a thin wrapper over the Material Button. Shape
 * and elevation come from LocalSpacing, and the colors come from theme extensions. The isLoading
 * flag swaps the label for a loading spinner, and the enabled state picks the label color.
 */
package oreilly.queue.ui.components

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.OrmTheme
import oreilly.queue.ui.theme.primaryButtonBackgroundColor
import oreilly.queue.ui.theme.primaryButtonDisableBgColor
import oreilly.queue.ui.theme.primaryButtonDisableTextColor
import oreilly.queue.ui.theme.primaryButtonText

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnable: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Corner radius and resting elevation both use spacing.default, so changing that one value
    // reshapes and re-elevates every primary button together.
    val spacing = LocalSpacing.current
    val shape = RoundedCornerShape(spacing.default)
    val buttonElevation = ButtonDefaults.elevation(
        defaultElevation = spacing.default
    )

    Button(
        modifier = modifier,
        onClick = onClick,
        enabled = isEnable,
        elevation = buttonElevation,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primaryButtonBackgroundColor,
            disabledBackgroundColor = MaterialTheme.colors.primaryButtonDisableBgColor,
            disabledContentColor = MaterialTheme.colors.primaryButtonDisableBgColor,
        )
    ) {
        // Loading only changes the content, not the enabled state, so a tap while the spinner
        // shows still calls onClick unless isEnable is also false.
        if (isLoading) {
            OrmCircularLoading()
        } else {
            Text(
                text = text, color =
                if (isEnable) primaryButtonText
                else MaterialTheme.colors.primaryButtonDisableTextColor
            )
        }
    }
}

/**
 * Preview of the enabled, non-loading state with a no-op click handler.
 */
@Preview
@Composable
private fun PrimaryButtonPreview() =
    OrmTheme(false) {
        PrimaryButton(
            modifier = Modifier.wrapContentSize(),
            text = "Button",
            isEnable = true, isLoading = false
        ) {

        }
    }
