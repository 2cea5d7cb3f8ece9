/*
 * Wraps composable content in the app theme: it picks the light or dark palette, provides a
 * Dimensions value through LocalSpacing, and applies colours, shapes and typography through two
 * nested MaterialTheme calls.
 */
package oreilly.queue.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

val LightColorPalette = lightColors(
    primary = Color.Black,
    onSurface = Color.White
)

val DarkColorPalette = darkColors(
    primary = Color.White,
    onSurface = ColorPrimaryDark
)

@Composable
fun OrmTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme follows the system setting unless a caller passes it.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    CompositionLocalProvider(
        LocalSpacing provides Dimensions()
    ) {
        // The typography reads its text colours from the theme, so it is built inside the one
        // that gives the chosen palette.
        MaterialTheme(colors = colors, shapes = Shapes) {
            // This inner MaterialTheme passes only typography, so it keeps the colours and shapes
            // set by the outer one.
            MaterialTheme(typography = typography, content = content)
        }
    }
}
