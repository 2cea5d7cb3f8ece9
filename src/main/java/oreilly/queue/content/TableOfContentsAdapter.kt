package oreilly.queue.content

/**
 * View type ids for the adapter; header and section rows must use distinct values.
 */
private const val VIEW_TYPE_HEADER = 0
private const val VIEW_TYPE_SECTION = 1
