/*
 * Renders the given text in the theme's small body style, passing the caller's modifier straight
 * to the Text.
 */
package com.oreilly.base_ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.oreilly.base_ui.theme.typography

@Composable
fun OrmCaption(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        modifier = modifier,
        text = text,
        style = typography.bodySmall,
    )
}
