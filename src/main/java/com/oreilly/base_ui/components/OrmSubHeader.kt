/*
 * Renders the given text as one Material 3 Text in the fixed subHeaderTextStyle, passing the
 * caller's modifier through unchanged.
 */
package com.oreilly.base_ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import oreilly.queue.ui.theme.subHeaderTextStyle

@Composable
fun OrmSubHeader(
    modifier: Modifier = Modifier,
    text: String
) {
    Text(
        modifier = modifier,
        text = text,
        style = subHeaderTextStyle
    )
}
