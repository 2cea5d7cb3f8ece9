/*
 * Models a filter entry as one of three Parcelable variants that share a key, a plain label and a
 * formatted label. The two leaf variants differ only in whether the formatted label appends an
 * item count. The third variant wraps any variant, including another wrapper, and forwards all
 * three properties to it while adding a parent key and a nesting level. Each variant overrides
 * equality so that counts and isNew flags never affect comparisons.
 */
package oreilly.queue.filters.kotlin.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class FilterInfoModel : Parcelable {
    abstract val defaultLabelName: String
    abstract val formattedLabelName: String
    abstract val key: String

    @Parcelize
    data class WithItemAmount(
        val filterKey: String,
        val labelName: String,
        val numberOfItem: Int = 0,
        val isNew: Boolean = false
    ) : FilterInfoModel() {
        override val defaultLabelName: String
            get() = labelName

        /**
         * For labelName "Books" and numberOfItem 12 this yields "Books (12)"; the default count of
         * 0 gives "Books (0)".
         */
        override val formattedLabelName: String
            get() = "$labelName ($numberOfItem)"
        override val key: String
            get() = filterKey

        // Equality considers only the key and the label.
        override fun equals(other: Any?): Boolean =
            other is WithItemAmount && filterKey == other.filterKey && labelName == other.labelName

        /**
         * Uses the same two fields that equals compares, so entries differing only in count or
         * isNew hash alike and collapse in sets.
         */
        override fun hashCode(): Int = 31 * filterKey.hashCode() + labelName.hashCode()
    }

    @Parcelize
    data class WithOutItemAmount(
        val filterKey: String,
        val labelName: String,
        val isNew: Boolean = false
    ) : FilterInfoModel() {
        override val defaultLabelName: String
            get() = labelName

        override val formattedLabelName: String
            get() = labelName
        override val key: String
            get() = filterKey

        // Equality considers only the key and the label.
        override fun equals(other: Any?): Boolean =
            other is WithOutItemAmount && filterKey == other.filterKey && labelName == other.labelName

        override fun hashCode(): Int = 31 * filterKey.hashCode() + labelName.hashCode()
    }


    @Parcelize
    data class FilterInfoModelChild(
        val parentKey: String,
        val filterInfoModel: FilterInfoModel,
        val childLevel: Int
    ) : FilterInfoModel() {
        override val defaultLabelName: String
            get() = filterInfoModel.defaultLabelName

        override val formattedLabelName: String
            get() = filterInfoModel.formattedLabelName
        override val key: String
            get() = filterInfoModel.key

        /**
         * The wrapped model is compared with its own equals, so two children whose inner items
         * differ only in count still match.
         */
        override fun equals(other: Any?): Boolean =
            other is FilterInfoModelChild && childLevel == other.childLevel &&
                filterInfoModel == other.filterInfoModel && parentKey == other.parentKey

        override fun hashCode(): Int =
            31 * (31 * childLevel + filterInfoModel.hashCode()) + parentKey.hashCode()
    }


}
