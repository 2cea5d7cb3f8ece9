/*
 * A single-method contract for converting a value of one type into another.
 */
package oreilly.queue.utils

/**
 * Maps a value of one type to another (DTO to entity and back).
 */
interface Mapper<in From, out To> {
    fun mapFrom(dto: From): To
}
