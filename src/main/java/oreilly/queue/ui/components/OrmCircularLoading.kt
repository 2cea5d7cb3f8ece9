/*
 * Shows an indeterminate spinning progress indicator centered across the full available width. The
 * caller sets its size and color, and the stroke width comes from the theme spacing.
 */
package oreilly.queue.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import oreilly.queue.ui.theme.LocalSpacing

/**
 * The default size is read from LocalSpacing when the composable is called, so it follows
 * whichever spacing set the surrounding theme provides.
 */
@Composable
fun OrmCircularLoading(
    size: Dp = LocalSpacing.current.baseline3x,
    color: Color = Color.White
) {
    // Filling the width lets horizontal centering place the spinner in the middle of the parent.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = color,
            strokeWidth = LocalSpacing.current.strokeWidth
        )
    }
}
