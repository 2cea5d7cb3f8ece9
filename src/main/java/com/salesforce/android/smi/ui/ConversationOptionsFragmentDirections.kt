/*
 * Offers the single navigation action from the options screen to message search, reachable only
 * through the companion factory since the action class is private and the outer constructor is
 * private. Its arguments getter writes the configuration under "configuration", trying Parcelable
 * before Serializable, so ConversationOptionsFragmentArgs-style readers can restore it. It throws
 * UnsupportedOperationException when UIConfiguration implements neither interface.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

public class ConversationOptionsFragmentDirections private constructor() {
  private data class ActionConversationOptionsFragmentToMessageSearchFragment(
    public val configuration: UIConfiguration
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_conversation_options_fragment_to_message_search_fragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built each time arguments is read, so repeated navigation with the same
        // action object does not share state.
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
    public fun actionConversationOptionsFragmentToMessageSearchFragment(configuration: UIConfiguration):
        NavDirections = ActionConversationOptionsFragmentToMessageSearchFragment(configuration)
  }
}
