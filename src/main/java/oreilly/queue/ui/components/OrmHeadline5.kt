/*
 * Shows text in the app typography's h5 style, with an optional caller modifier.
 */
package oreilly.queue.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import oreilly.queue.ui.theme.typography

@Composable
fun OrmHeadline5(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        style = typography.h5
    )
}
