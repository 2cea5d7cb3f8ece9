/*
 * Draws a one-pixel-density horizontal line in the theme's divider color.
 */
package oreilly.queue.ui.components

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import oreilly.queue.ui.theme.divider

@Composable
fun OrmDivider(modifier: Modifier = Modifier) {
    // The thickness is fixed at 1.dp, so callers can change only placement and layout through the
    // modifier.
    Divider(
        modifier = modifier,
        color = MaterialTheme.colors.divider,
        thickness = 1.dp
    )
}
