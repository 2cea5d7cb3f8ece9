/*
 * Tints a drawable with a color resource resolved through the application context; invoked with
 * the color resource id, it does nothing when the drawable is null.
 */
package oreilly.queue.audiobooks

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import oreilly.queue.QueueApplication

private class SleepModeDrawableTint(private val drawable: Drawable?) : ((Int) -> Unit) {
	override fun invoke(colorRes: Int) {
		drawable?.also {
			DrawableCompat.setTint(
				drawable,
				ContextCompat.getColor(QueueApplication.getInstance(), colorRes)
			)
		}
	}

}
