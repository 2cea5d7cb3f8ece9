package oreilly.queue.networking

/**
 * General content for being used to stub out behavior on State polymorphism
 */
sealed interface Incomplete
