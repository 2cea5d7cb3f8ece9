/*
 * Builds the navigation actions leaving the pre-chat screen. Each companion factory returns a
 * NavDirections whose actionId names the action and whose arguments Bundle is rebuilt on every
 * read. The conversation action carries only the configuration, while the loading action also
 * carries an optional pre-chat field array. Arguments use the same "configuration" and
 * "preChatFields" key strings as PreChatFragmentArgs.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers use only the companion factories.
 */
public class PreChatFragmentDirections private constructor() {
    /**
     * Kept private so callers see it only as NavDirections returned by
     * actionPreChatToConversation.
     */
    private data class ActionPreChatToConversation(
        public val configuration: UIConfiguration
    ) : NavDirections {
        public override val actionId: Int = R.id.action_pre_chat_to_conversation

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Follows the same Parcelable-first, Serializable-fallback order as
                // PreChatFragmentArgs.toBundle.
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    result.putParcelable("configuration", this.configuration)
                } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    throw UnsupportedOperationException(UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * As a data class holding an array, its generated equals compares preChatFields by reference,
     * not by contents.
     */
    private data class ActionPreChatToLoading(
        public val configuration: UIConfiguration,
        public val preChatFields: Array<PreChatField>? = null
    ) : NavDirections {
        public override val actionId: Int = R.id.action_pre_chat_to_loading

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    result.putParcelable("configuration", this.configuration)
                } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    throw UnsupportedOperationException(UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null array is still written, so the key is present with a null value rather
                // than absent.
                result.putParcelableArray("preChatFields", this.preChatFields)
                return result
            }
    }

    public companion object {
        public fun actionPreChatToConversation(configuration: UIConfiguration): NavDirections =
                ActionPreChatToConversation(configuration)

        /**
         * preChatFields defaults to null, letting callers navigate to loading without any field
         * values.
         */
        public fun actionPreChatToLoading(
            configuration: UIConfiguration,
            preChatFields: Array<PreChatField>? = null
        ): NavDirections = ActionPreChatToLoading(configuration, preChatFields)
    }
}
