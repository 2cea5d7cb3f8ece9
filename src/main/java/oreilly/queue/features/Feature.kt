/*
 * Describes one feature card by its title string, description string and drawable resource ids,
 * and treats two cards as equal when the identifier built from those three ids matches; the
 * companion holds a preferences key and a shared list that starts empty.
 */
package oreilly.queue.features

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import oreilly.queue.data.entities.utils.Strings

class Feature(@field:StringRes @param:StringRes val titleId: Int, @param:StringRes @field:StringRes val descriptionId: Int, @param:DrawableRes @field:DrawableRes val imageId: Int) {

    override fun equals(other: Any?): Boolean {
        return if (other is Feature) {
            identifier == other.identifier
        } else false
    }

    val identifier: String
        get() = Strings.join(mutableListOf(titleId, descriptionId, imageId), ".")

    /**
     * Mixes the ids with the multiplier 31 before adding identifier's hash; for example, ids 1, 2
     * and 3 give 31*1+2=33, then 31*33+3=1026.
     */
    override fun hashCode(): Int {
        var result = titleId
        result = 31 * result + descriptionId
        result = 31 * result + imageId
        result = 31 * result + identifier.hashCode()
        return result
    }

    companion object {
        const val PREFERENCES_SHOWN_FEATURES_KEY = "preferences_shown_features_key"
        val features: List<Feature> = ArrayList()
    }
}
