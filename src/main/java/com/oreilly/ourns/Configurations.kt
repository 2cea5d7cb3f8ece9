/*
 * Decodes the bundled ourns JSON resource into one Configuration on first access and keeps it for
 * all later reads.
 */
package com.oreilly.ourns

import com.oreilly.ourns.util.Files
import kotlinx.serialization.json.Json

/**
 * The pattern sets the [Tester] compiles, read from the `ourns.json` resource.
 */
object Configurations {
    val defaultConfiguration: Configuration by lazy {
        Json.decodeFromString(Configuration.serializer(), Files.getResourceAsString("ourns", "json"))
    }
}
