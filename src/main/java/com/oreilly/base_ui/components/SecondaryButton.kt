/*
 * Renders an outlined secondary button with a transparent container, a themed border stroke, and
 * rounded corners and elevation sized from LocalSpacing. Like PrimaryButton, loading replaces the
 * label with a spinner, here tinted with the secondary label colour, and enabled decides the label
 * colour.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.OrmTheme
import com.oreilly.base_ui.theme.borderStrokeColor
import com.oreilly.base_ui.theme.colorSecondaryLabel
import com.oreilly.base_ui.theme.primaryButtonDisableTextColor

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {},
) {
    val dimensions = LocalSpacing.current

    val cornerRadius = dimensions.default
    val buttonShape = RoundedCornerShape(cornerRadius)
    // The two arguments are the default and pressed elevations; both use dimensions.default, so
    // pressing the button does not change its shadow.
    val buttonElevation = ButtonDefaults.elevatedButtonElevation(dimensions.default, dimensions.default)

    val strokeWidth = dimensions.borderStroke

    // The border colour does not depend on enabled, so a disabled button keeps the same outline
    // and only its label colour changes.
    val stroke = BorderStroke(strokeWidth, MaterialTheme.colorScheme.borderStrokeColor)

    // Only the enabled container is made transparent so the border outlines the button; the
    // disabled container and content colours stay Material's defaults.
    val colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Transparent)

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = buttonShape,
        colors = colors,
        elevation = buttonElevation,
        border = stroke
    ) {
        if (loading) {
            // The spinner uses the enabled label colour so it stays visible against the
            // transparent container.
            OrmCircularLoading(color = MaterialTheme.colorScheme.colorSecondaryLabel)
        } else {
            // A disabled label reuses the primary button's disabled text colour from the theme.
            Text(
                text = text,
                color = if (enabled) MaterialTheme.colorScheme.colorSecondaryLabel else MaterialTheme.colorScheme.primaryButtonDisableTextColor,
            )
        }
    }
}

@Preview
@Composable
private fun SecondaryButtonPreview() {
    OrmTheme(false) {

    }
}
