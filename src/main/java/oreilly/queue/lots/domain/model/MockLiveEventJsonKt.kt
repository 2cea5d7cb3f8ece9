package oreilly.queue.lots.domain.model

/**
 * Constants
 */
const val EVENT_MOCK_LIVE_EVENT_CREATED = "EVENT_MOCK_LIVE_EVENT_CREATED"
