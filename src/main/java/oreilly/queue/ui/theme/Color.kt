/*
 * Defines fixed Compose colors, plus composable extension properties on Material Colors that
 * choose a light or dark variant by checking isLight. Because each property is read during
 * composition, the result follows whichever Colors object the current theme supplies.
 */
package oreilly.queue.ui.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val ColorBackgroundTopToolbarOnDark = Color(0xFF272727)

val ColorDivider = Color(0x3D3D3B49)
val ColorDividerDark = Color(0x2EEBEBF5)

/**
 * PrimaryButtonBgColor has the same value as Red, and PrimaryButtonBgOnDark the same as teal, but
 * they are separate constants, so editing one does not change the other.
 */
val PrimaryButtonBgColor = Color(0xFFD30000)
val PrimaryButtonBgOnDark = Color(0xFF008285)
val primaryButtonText = Color.White

val PrimaryButtonDisableBgColor = Color(0xFF727272)
val PrimaryButtonDisableBgColorOnDark = Color(0x1fffffff)

val PrimaryButtonDisableTextColor = Color(0xFF3D3B49)
val PrimaryButtonDisableTextColorOnDark = Color(0xFF727272)

val ColorPrimaryDark = Color(0xFF0D0D0D)

val Red = Color(0xFFD30000)

val Turquoise = Color(0xFF22BEC1)

val teal = Color(0xFF008285)

val TextColorPrimary71 = Color(0xB53D3B49)

val TextColorPrimary80 = Color(0xCC3D3B49)

val TextColorPrimary80OnDark = Color(0xA6FFFFFF)

val White40 = Color(0x66ffffff)

val White50 = Color(0x80ffffff)
val White95 = Color(0xf2ffffff)

val ColorOnPrimary = Color(0xFF3D3B49)
/**
 * This is the White95 value, so editing White95 also changes the dark on-primary color.
 */
val ColorOnPrimaryOnDark = White95


val Colors.colorPrimaryLabel
    /**
     * In dark mode this returns Turquoise, as colorSecondaryLabel does, so the two labels differ
     * only in light mode (Red versus teal).
     */
    @Composable get() = if (isLight) Red else Turquoise

val Colors.colorSecondaryLabel
    @Composable get() = if (isLight) teal else Turquoise

/**
 * Similar to colorPrimaryLabel
 * */

val Colors.primaryButtonBackgroundColor
    @Composable get() = if (isLight) PrimaryButtonBgColor else PrimaryButtonBgOnDark

val Colors.colorOnPrimary
    @Composable get() = if (isLight) ColorOnPrimary else ColorOnPrimaryOnDark

val Colors.primaryButtonDisableBgColor
    @Composable get() = if (isLight) PrimaryButtonDisableBgColor else PrimaryButtonDisableBgColorOnDark

val Colors.primaryButtonDisableTextColor
    @Composable get() = if (isLight) PrimaryButtonDisableTextColor else PrimaryButtonDisableTextColorOnDark

val Colors.subHeaderColor
    @Composable get() = if (isLight) TextColorPrimary80 else TextColorPrimary80OnDark


val Colors.divider
    @Composable get() = if (isLight) ColorDivider else ColorDividerDark

val Colors.borderStrokeColor
    /**
     * The light variant is an inline literal rather than a named constant, so no other property
     * shares it.
     */
    @Composable get() = if (isLight) Color(0x663D3B49) else White40

val Colors.toolbarBackgroundColor
    @Composable get() = if (isLight) Color.White else ColorBackgroundTopToolbarOnDark
