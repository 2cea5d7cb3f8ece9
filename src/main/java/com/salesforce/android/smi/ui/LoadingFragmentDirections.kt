/*
 * Builds the navigation actions that leave the loading screen: one to pre-chat, carrying a
 * configuration and a PreChatField array, and one to the conversation, carrying only the
 * configuration. Callers get them from the companion factories as NavDirections. Each action's
 * actionId names the navigation action, and its arguments Bundle holds the values under
 * "configuration" and "preChatFields", the names the receiving screen must look up.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get an action, and the
 * action classes are private as well.
 */
class LoadingFragmentDirections private constructor() {
  private data class ActionLoadingToPreChat(
    val configuration: UIConfiguration,
    val preChatFields: Array<PreChatField>
  ) : NavDirections {
    override val actionId: Int = R.id.action_loading_to_pre_chat

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putSerializable("configuration", this.configuration as Serializable)
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike LoadingFragmentArgs, this action takes a non-null array, so the key always holds
        // an array here.
        result.putParcelableArray("preChatFields", this.preChatFields)
        return result
      }
  }

  private data class ActionLoadingToConversation(
    val configuration: UIConfiguration
  ) : NavDirections {
    override val actionId: Int = R.id.action_loading_to_conversation

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putSerializable("configuration", this.configuration as Serializable)
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The conversation action writes only the "configuration" key.
        return result
      }
  }

  companion object {
    fun actionLoadingToPreChat(
      configuration: UIConfiguration,
      preChatFields: Array<PreChatField>
    ): NavDirections = ActionLoadingToPreChat(configuration, preChatFields)

    fun actionLoadingToConversation(configuration: UIConfiguration): NavDirections =
        ActionLoadingToConversation(configuration)
  }
}
