/*
 * Composes the theme once for each palette in a bare activity, records what the theme exposes
 * inside each one, and compares the two readings with the theme's own constants.
 */
package oreilly.queue.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import oreilly.queue.ui.components.PrimaryButton
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.OrmTheme
import oreilly.queue.ui.theme.PrimaryButtonBgColor
import oreilly.queue.ui.theme.PrimaryButtonBgOnDark
import oreilly.queue.ui.theme.primaryButtonBackgroundColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrmThemeTest {

    @Test
    fun themeGivesEachPaletteItsColoursAndTheSpacing() {
        // Keyed by the darkTheme flag, so false holds the light reading and true the dark one; a
        // recomposition overwrites the entry.
        val seen = mutableMapOf<Boolean, Triple<Color, Dp, Color>>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Both palettes compose in the same pass.
            for (dark in listOf(false, true)) {
                OrmTheme(darkTheme = dark) {
                    seen[dark] = Triple(MaterialTheme.colors.primaryButtonBackgroundColor, LocalSpacing.current.baseline2x,
                        MaterialTheme.typography.body1.color)
                    PrimaryButton(text = "Sign In")
                }
            }
        }
        // Runs queued main-thread work so the composition has filled seen before the checks;
        // otherwise both lookups could be null.
        shadowOf(Looper.getMainLooper()).idle()

        // The text takes its colour from the chosen palette.
        assertEquals(Triple(PrimaryButtonBgColor, Dp(16f), Color.Black), seen[false])
        // The spacing stays 16 dp in both palettes; only the colours change.
        assertEquals(Triple(PrimaryButtonBgOnDark, Dp(16f), Color.White), seen[true])
    }
}
