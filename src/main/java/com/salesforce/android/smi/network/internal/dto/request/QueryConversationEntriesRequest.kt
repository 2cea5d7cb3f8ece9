package com.salesforce.android.smi.network.internal.dto.request

/**
 * Query parameters for retrieving conversation entries.
 *
 * @property limit Maximum number of entries to return (default 100).
 * @property entryTypeFilter List of entry types to filter by.
 * @property startTimestamp Start of time range.
 * @property endTimestamp End of time range.
 * @property direction Query direction (FromStart or FromEnd, default FromEnd).
 */
public data class QueryConversationEntriesRequest(
  val limit: Int = 100,
  val entryTypeFilter: List<String>? = null,
  val startTimestamp: Long? = null,
  val endTimestamp: Long? = null,
  val direction: QueryDirection = QueryDirection.FromEnd,
) {
  /**
   * QueryDirection sits inside the companion object, so code outside this class must qualify it
   * through the class name. The default direction FromEnd reads from the end of the conversation.
   */
  public companion object {
    /**
     * Direction for querying conversation entries.
     */
    public enum class QueryDirection {
      /** Query from the start of the conversation. */
      FromStart,

      /** Query from the end of the conversation (default). */
      FromEnd,
    }
  }
}
