/*
 * Shows an indeterminate circular progress indicator centered horizontally in a full-width column,
 * with size and color chosen by the caller.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import oreilly.queue.ui.theme.LocalSpacing

@Composable
fun OrmCircularLoading(
    size: Dp = LocalSpacing.current.baseline3x,
    color: Color = Color.White
) {
    // The stroke width always comes from the spacing values rather than a parameter, and the
    // default size is read from the same spacing local at the call site.
    val dimensions = LocalSpacing.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = color,
            strokeWidth = dimensions.strokeWidth,
        )
    }
}
