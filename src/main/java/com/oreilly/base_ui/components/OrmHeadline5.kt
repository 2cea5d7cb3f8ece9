/*
 * Draws one piece of text in the shared typography's headlineMedium style, passing the caller's
 * modifier through unchanged.
 */
package com.oreilly.base_ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.oreilly.base_ui.theme.typography

@Composable
fun OrmHeadline5(
    modifier: Modifier = Modifier,
    text: String
) {
    Text(
        text = text,
        modifier = modifier,
        style = typography.headlineMedium
    )
}
