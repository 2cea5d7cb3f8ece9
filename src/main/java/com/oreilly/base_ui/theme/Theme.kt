/*
 * Extension properties on a Material 3 ColorScheme pick the app's light or dark variant of each
 * colour by testing whether the scheme's background is light. A composable typography builds three
 * text styles from the current MaterialTheme's scheme. All the accessors are composable except
 * getBorderStrokeColor, which is a plain function taking the scheme.
 */
package com.oreilly.base_ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import oreilly.queue.ui.theme.ColorBackgroundTopToolbarOnDark
import oreilly.queue.ui.theme.GilroyBold
import oreilly.queue.ui.theme.GilroySemiBold
import oreilly.queue.ui.theme.GuardianRegular
import oreilly.queue.ui.theme.PrimaryButtonBgColor
import oreilly.queue.ui.theme.PrimaryButtonBgOnDark
import oreilly.queue.ui.theme.PrimaryButtonDisableBgColor
import oreilly.queue.ui.theme.PrimaryButtonDisableBgColorOnDark
import oreilly.queue.ui.theme.PrimaryButtonDisableTextColor
import oreilly.queue.ui.theme.PrimaryButtonDisableTextColorOnDark
import oreilly.queue.ui.theme.Turquoise
import oreilly.queue.ui.theme.White40
import oreilly.queue.ui.theme.teal

/**
 * The Material 3 side of the theme in oreilly.queue.ui.theme: the same colours, read from a
 * [ColorScheme], which is light when its background is.
 */
private val ColorScheme.isLight
    get() = background.luminance() > 0.5f

/**
 * Each property below returns its light colour when isLight holds. For example, a white background
 * has luminance 1.0, which is above 0.5, so teal is used; a black one has 0 and gets Turquoise.
 */
val ColorScheme.colorSecondaryLabel
    @Composable get() = if (isLight) teal else Turquoise

val ColorScheme.primaryButtonBackgroundColor
    @Composable get() = if (isLight) PrimaryButtonBgColor else PrimaryButtonBgOnDark

val ColorScheme.primaryButtonDisableBgColor
    @Composable get() = if (isLight) PrimaryButtonDisableBgColor else PrimaryButtonDisableBgColorOnDark

val ColorScheme.primaryButtonDisableTextColor
    @Composable get() = if (isLight) PrimaryButtonDisableTextColor else PrimaryButtonDisableTextColorOnDark

/**
 * Delegates to getBorderStrokeColor, so code outside composition can get the same colour from a
 * scheme it holds.
 */
val ColorScheme.borderStrokeColor
    @Composable get() = getBorderStrokeColor(this)

val ColorScheme.toolbarBackgroundColor
    @Composable get() = if (isLight) Color.White else ColorBackgroundTopToolbarOnDark

/**
 * A fixed colour on light schemes, White40 on dark ones.
 */
fun getBorderStrokeColor(colorScheme: ColorScheme): Color =
    if (colorScheme.isLight) Color(0x663D3B49) else White40

/**
 * Built anew on every read from MaterialTheme.colorScheme, so it must be read inside a composition
 * and follows the enclosing theme. bodySmall takes its colour from colorSecondaryLabel, and
 * headlineMedium sets its line height equal to its font size.
 */
val typography
    @Composable
    get() = Typography(
        headlineMedium = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontFamily = GilroySemiBold, fontSize = 22.sp, lineHeight = 22.sp),
        titleLarge = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontFamily = GilroyBold, fontSize = 18.sp),
        bodySmall = TextStyle(color = MaterialTheme.colorScheme.colorSecondaryLabel, fontFamily = GuardianRegular, fontSize = 14.sp),
    )
