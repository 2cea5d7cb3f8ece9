package oreilly.queue.utils

import android.content.Context
import androidx.annotation.StringRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Holds the application context, not an activity, so it outlives any screen and resolves strings
 * for the app's configuration.
 */
class ResourcesProvider @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Gets text from string resources
     *
     * @param stringResId The resource id of the string.
     *
     * @return The String corresponding to the resource id.
     */
    fun getString(@StringRes stringResId: Int): String {
        // Throws Resources.NotFoundException if the id names no string resource.
        return context.getString(stringResId)
    }

}
