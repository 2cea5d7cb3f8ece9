/*
 * Composes OrmTheme in a Robolectric activity once light and once dark. In each pass it records
 * the primary button background from MaterialTheme.colors and LocalSpacing's baseline2x. It then
 * checks that light gives PrimaryButtonBgColor, dark gives PrimaryButtonBgOnDark, and both give 16
 * dp.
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
        // Keyed by darkTheme, so the two readings stay apart; a pass that never composed leaves
        // its key missing and the assert sees null.
        val seen = mutableMapOf<Boolean, Pair<Color, Dp>>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            for (dark in listOf(false, true)) {
                OrmTheme(darkTheme = dark) {
                    seen[dark] = MaterialTheme.colors.primaryButtonBackgroundColor to LocalSpacing.current.baseline2x
                    PrimaryButton(text = "Sign In")
                }
            }
        }
        // Drains the main looper so the composition, and the writes to seen, are done before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PrimaryButtonBgColor to Dp(16f), seen[false])
        assertEquals(PrimaryButtonBgOnDark to Dp(16f), seen[true])
    }
}
