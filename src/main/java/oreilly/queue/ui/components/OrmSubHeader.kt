/*
 * Renders one string as Text in the shared subHeaderTextStyle and passes the caller's modifier
 * through unchanged.
 */
package oreilly.queue.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import oreilly.queue.ui.theme.subHeaderTextStyle

@Composable
fun OrmSubHeader(
    modifier: Modifier = Modifier,
    text: String
) {
    Text(
        text = text,
        modifier = modifier,
        style = subHeaderTextStyle
    )
}
