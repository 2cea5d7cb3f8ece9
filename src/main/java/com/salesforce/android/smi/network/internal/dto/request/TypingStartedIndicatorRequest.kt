/*
 * Typing-started request body whose id defaults to a fresh random UUID string; conversationId is
 * marked transient and is left out of JSON.
 */
package com.salesforce.android.smi.network.internal.dto.request

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
internal class TypingStartedIndicatorRequest(
  @Transient
  val conversationId: UUID? = null,
  val id: String = UUID.randomUUID().toString(),
  val entryType: EntryType = EntryType.TypingStartedIndicator,
) {

  /**
   * TypingStartedIndicator is the default for entryType.
   */
  internal enum class EntryType {
    TypingIndicator,
    TypingStartedIndicator,
  }
}
