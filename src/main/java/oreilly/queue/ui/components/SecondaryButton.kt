/*
 * Draws an outlined secondary action button with the same parameters and loading behavior as
 * PrimaryButton. It keeps a transparent background and outlines the shape with a themed border
 * whose width comes from spacing.borderStroke. The label and spinner share colorSecondaryLabel,
 * and the label switches to the disabled text color when isEnable is false.
 */
package oreilly.queue.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.OrmTheme
import oreilly.queue.ui.theme.borderStrokeColor
import oreilly.queue.ui.theme.colorSecondaryLabel
import oreilly.queue.ui.theme.primaryButtonDisableTextColor

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnable: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {
    val spacing = LocalSpacing.current
    val shape = RoundedCornerShape(spacing.default)
    // Pressed elevation equals the resting one, so the button does not lift when tapped, while
    // other states keep the library defaults.
    val buttonElevation = ButtonDefaults.elevation(
        defaultElevation = spacing.default,
        pressedElevation = spacing.default
    )

    Button(
        modifier = modifier,
        onClick = onClick,
        enabled = isEnable,
        elevation = buttonElevation,
        shape = shape,
        border = BorderStroke(
            width = spacing.borderStroke,
            color = MaterialTheme.colors.borderStrokeColor,
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
        )
    ) {
        // As in PrimaryButton, loading leaves the button enabled, so onClick still fires unless
        // isEnable is false.
        if (isLoading) {
            OrmCircularLoading(color = MaterialTheme.colors.colorSecondaryLabel)
        } else {
            Text(
                text = text, color =
                if (isEnable) MaterialTheme.colors.colorSecondaryLabel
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
private fun SecondaryButtonPreview() =
    OrmTheme(false) {
        SecondaryButton(
            modifier = Modifier.wrapContentSize(),
            text = "Button",
            isEnable = true, isLoading = false
        ) {

        }
    }
