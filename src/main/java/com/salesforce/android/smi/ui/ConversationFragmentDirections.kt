/*
 * Builds the navigation actions that leave the conversation screen. One action goes to the options
 * screen with the configuration. The other goes to the pre-chat viewer dialog with the
 * configuration, the pre-chat fields and an integer state. Callers obtain a NavDirections only
 * through the companion factories, because both action classes are private and the outer
 * constructor is private. Each action reports a fixed resource id and builds its Bundle on every
 * read of arguments. The configuration is stored under "configuration" in the same
 * Parcelable-then-Serializable order that ConversationFragmentArgs and
 * ConversationOptionsFragmentArgs read back.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.io.Serializable

public class ConversationFragmentDirections private constructor() {
  /**
   * As a data class its equality covers preChatFields, and array properties compare by reference.
   * Two actions built from different arrays with equal contents are therefore not equal.
   */
  private data class ActionConversationFragmentToPreChatViewerDialog(
    public val configuration: UIConfiguration,
    public val preChatFields: Array<PreChatField>,
    public val state: Int = 2
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_conversation_fragment_to_pre_chat_viewer_dialog

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A fresh Bundle on each read means a receiver that edits it does not affect later reads.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putSerializable("configuration", this.configuration as Serializable)
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The cast to a Parcelable array succeeds only if PreChatField implements Parcelable. The
        // int state is written as given, which is 2 when the factory is called without it.
        result.putParcelableArray("preChatFields", this.preChatFields as Array<out Parcelable>)
        result.putInt("state", this.state)
        return result
      }
  }

  private data class ActionConversationFragmentToOptionsFragment(
    public val configuration: UIConfiguration
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_conversation_fragment_to_options_fragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
        return result
      }
  }

  public companion object {
    /**
     * Returns the action typed as NavDirections, so the private class never leaks to callers.
     */
    public fun actionConversationFragmentToOptionsFragment(configuration: UIConfiguration):
        NavDirections = ActionConversationFragmentToOptionsFragment(configuration)

    /**
     * state defaults to 2 here as in the action class, so Kotlin callers may leave it out.
     */
    public fun actionConversationFragmentToPreChatViewerDialog(
      configuration: UIConfiguration,
      preChatFields: Array<PreChatField>,
      state: Int = 2
    ): NavDirections = ActionConversationFragmentToPreChatViewerDialog(configuration, preChatFields,
        state)
  }
}
