/*
 * Holds text as either a literal string or a string or plural resource with format arguments, and
 * only turns it into a String when asString is given a Context. The sealed when covers all three
 * subclasses, so a new subclass needs a new branch there.
 */
package oreilly.queue.utils

import android.content.Context

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Class used to display either static text or localized identifiers.
 */
sealed class UiContent {

    data class DynamicContent(val value: String) : UiContent()
    /**
     * The quantity only selects the plural form; it appears in the text only if it is also passed
     * in args.
     */
    class PluralContent(@PluralsRes val pluralRes: Int, val quantity: Int, vararg val args: Any) :
            UiContent()

    class StringResource(@StringRes val resId: Int, vararg val args: Any) : UiContent()

    fun asString(context: Context): String = when (this) {
        is DynamicContent -> value
        is PluralContent -> context.resources.getQuantityString(pluralRes, quantity, *args)
        is StringResource -> context.getString(resId, *args)
    }

}
