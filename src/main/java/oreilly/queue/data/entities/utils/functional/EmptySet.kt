package oreilly.queue.data.entities.utils.functional

/**
 * The empty set, as a starting value for set properties.
 */
val EmptySet: Set<Nothing> = emptySet()
