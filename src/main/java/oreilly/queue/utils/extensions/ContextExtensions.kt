/*
 * Tells whether the device counts as a tablet, read from a boolean resource.
 */
package oreilly.queue.utils.extensions

import android.content.Context
import androidx.media3.cast.R

fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)
