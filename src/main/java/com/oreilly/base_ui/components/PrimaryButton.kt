/*
 * Renders a filled, rounded primary action button whose corner radius and elevation come from the
 * spacing values provided through LocalSpacing, with theme colours for the enabled and disabled
 * states. The caller controls enablement and loading, and while loading a spinner replaces the
 * label.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.OrmTheme
import com.oreilly.base_ui.theme.primaryButtonBackgroundColor
import com.oreilly.base_ui.theme.primaryButtonDisableBgColor
import com.oreilly.base_ui.theme.primaryButtonDisableTextColor
import oreilly.queue.ui.theme.primaryButtonText

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {},
) {
    val dimensions = LocalSpacing.current

    // Corner radius and elevation reuse the same spacing value, so changing dimensions.default
    // changes the shape and the shadow together.
    val buttonShape = RoundedCornerShape(dimensions.default)
    val buttonElevation = ButtonDefaults.buttonElevation(
        dimensions.default
    )

    // Starts from Material's default button colours and overrides only the enabled container and
    // the disabled colours; the label below still sets its own colour explicitly.
    val colors = ButtonDefaults
        .buttonColors().copy(
            disabledContainerColor = MaterialTheme.colorScheme.primaryButtonDisableBgColor,
            disabledContentColor = MaterialTheme.colorScheme.primaryButtonDisableBgColor,
            containerColor = MaterialTheme.colorScheme.primaryButtonBackgroundColor
        )

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = buttonShape,
        colors = colors,
        elevation = buttonElevation
    ) {
        // Loading only swaps the content and does not disable the button, so onClick still fires
        // while loading unless enabled is false.
        if (loading) {
            OrmCircularLoading()
        } else {
            // The label colour is chosen here rather than through the button colours:
            // primaryButtonText when enabled, the theme's disabled text colour otherwise.
            Text(
                text = text,
                color = if (enabled) primaryButtonText else MaterialTheme.colorScheme.primaryButtonDisableTextColor,
            )
        }
    }
}

@Preview
@Composable
private fun PrimaryButtonPreview() {
    OrmTheme(false) {

    }
}
