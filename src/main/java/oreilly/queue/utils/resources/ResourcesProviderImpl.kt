/*
 * Resolves string resource ids through the context given at construction.
 */
package oreilly.queue.utils.resources

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject

class ResourcesProviderImpl @Inject constructor(
    private val context: Context
) : ResourcesProvider{
    /**
     * An unknown id throws Resources.NotFoundException.
     */
    override fun getString(@StringRes resId: Int): String = context.getString(resId)
}
