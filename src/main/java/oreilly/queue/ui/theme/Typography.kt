/*
 * Builds the app's text styles from these font families and the current MaterialTheme colours.
 * Both values are @Composable getters, so each read builds a new style and must happen inside a
 * composition, where the colours come from the nearest MaterialTheme.
 */
package oreilly.queue.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val subHeaderTextStyle: TextStyle
     @Composable
     get() = TextStyle(
        color = MaterialTheme.colors.subHeaderColor,
        fontSize = 14.sp,
        fontFamily = GilroyBold,
    )


/**
 * OrmTheme reads this inside its outer MaterialTheme, so body1, caption and h5 take the chosen
 * palette's colours, while text styles not set here keep the Typography defaults.
 */
val typography
    @Composable
    get() = Typography(
        body1 = TextStyle(
            color = MaterialTheme.colors.primary,
            fontFamily = GuardianRegular,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 22.sp,
            letterSpacing = 0.sp
        ),
        caption = TextStyle(
            fontFamily = GilroyBold,
            fontSize = 14.sp,
            color = MaterialTheme.colors.colorSecondaryLabel
        ),
        button = TextStyle(
            fontFamily = GilroyBold,
            fontStyle = FontStyle.Normal
        ),
        h5 = TextStyle(
            color = MaterialTheme.colors.colorOnPrimary,
            fontFamily = GilroySemiBold,
            fontWeight = FontWeight.Normal,
            fontSize = 22.sp,
            lineHeight = 22.sp,
            letterSpacing = 0.sp,
            background = Color.Transparent
        )
    )
