/*
 * Lets each analytics facade supply its own attribute names, Ourn root and format mapping behind
 * one shared contract.
 */
package oreilly.queue.analytics

import com.oreilly.ourns.Ourn

/**
 * The attribute names and value mappings that the Amplitude events of the analytics facades share.
 */
interface OrmAmplitudeAttributeBase {
    val identifier: String
    val title: String
    val page: String
    val downloadContent: String
    val ournRoot: String
    val content: String
    val offline: String
    val contentType: String
    val titleId: String
    val ourn: String

    /**
     * The result is nullable, so callers must handle an Ourn that yields no root.
     */
    fun ournRoot(ourn: Ourn): String?

    fun format(contentFormat: String): String
}
