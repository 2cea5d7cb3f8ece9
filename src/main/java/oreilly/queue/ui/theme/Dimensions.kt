/*
 * Holds the app's spacing scale as Dp values and exposes it through a static composition local, so
 * composables read sizes from the surrounding theme; where no value is provided, reads fall back
 * to a default Dimensions().
 */
package oreilly.queue.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * baselineNx is N × 8dp, so baseline4andHalfx is 4.5 × 8 = 36dp; the scale jumps from baseline19x
 * (152dp) to baseline32x (256dp). Every field has a default, so one step can be replaced by name.
 */
data class Dimensions(
    val default: Dp = 0.dp,
    val half: Dp = 0.5.dp,
    val borderStroke: Dp = 1.dp,
    val strokeWidth: Dp = 2.dp,
    val spaceXxs: Dp = 4.dp,
    val baseline: Dp = 8.dp,        /* 8dp */
    val baseline1andHalfx: Dp = 12.dp,
    val baseline2x: Dp = 16.dp,     /* 16dp */
    val baseline3x: Dp = 24.dp,     /* 24dp */
    val baseline4x: Dp = 32.dp,     /* 32dp */
    val baseline4andHalfx: Dp = 36.dp,
    val baseline5x: Dp = 40.dp,     /* 40dp */
    val baseline6x: Dp = 48.dp,
    val baseline7x: Dp = 56.dp,
    val baseline8x: Dp = 64.dp,     /* 64dp */
    val baseline9x: Dp = 72.dp,
    val baseline10x: Dp = 80.dp,
    val baseline11x: Dp = 88.dp,
    val baseline12x: Dp = 96.dp,    /* 96dp */
    val baseline13x: Dp = 104.dp,
    val baseline14x: Dp = 112.dp,
    val baseline15x: Dp = 120.dp,
    val baseline16x: Dp = 128.dp,
    val baseline17x: Dp = 136.dp,
    val baseline18x: Dp = 144.dp,
    val baseline19x: Dp = 152.dp,
    val baseline32x: Dp = 256.dp,
)

/**
 * The spacing scale in effect; [OrmTheme] provides it.
 */
val LocalSpacing = staticCompositionLocalOf { Dimensions() }
