/*
 * Shows a white indeterminate circular progress indicator, 48 dp across with an 8 dp rounded
 * stroke, at the top of a column and centered horizontally.
 */
package com.oreilly.base_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

@Composable
fun OrmIndeterminateCircularProgress() {
    // The column has a bare Modifier, so it only wraps the indicator, and there are no parameters
    // for size, color or placement.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = Color.White,
            strokeWidth = 8.dp,
            strokeCap = StrokeCap.Round,
        )
    }
}
