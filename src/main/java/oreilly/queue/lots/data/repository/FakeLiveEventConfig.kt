package oreilly.queue.lots.data.repository

import kotlinx.serialization.json.JsonBuilder

/**
 * Only sets ignoreUnknownKeys on whichever JsonBuilder applies it.
 */
internal val insertFakeLiveEventConfig: JsonBuilder.() -> Unit = {
    // Skip JSON keys that the DTO classes don't declare instead of failing to parse.
    ignoreUnknownKeys = true
}
