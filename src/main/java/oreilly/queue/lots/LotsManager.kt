package oreilly.queue.lots

/**
 * Caps on page size for lot requests, in items.
 */
private val LOT_PAGE_UPPER_LIMIT : Long = 25

private val LOT_PAGE_PAGINATION_LIMIT : Long = 50
