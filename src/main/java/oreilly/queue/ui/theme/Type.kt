/*
 * Defines font families from bundled font resources, each holding one font at one weight, which
 * the text styles in Typography.kt use.
 */
package oreilly.queue.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.quadalor.queue.R

val GilroyMedium = FontFamily(
    Font(R.font.gilroy_medium, FontWeight.Medium)
)

val GilroySemiBold = FontFamily(
        Font(R.font.gilroy_semibold, FontWeight.SemiBold)
)

val GilroyBold = FontFamily(
    Font(R.font.gilroy_bold, FontWeight.Bold)
)

val GuardianRegular = FontFamily(
    Font(R.font.guardian_regular, FontWeight.Normal)
)
