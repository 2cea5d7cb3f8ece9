package oreilly.queue.data.sources.remote.networking

class NoConnectionFoundException : Exception() // To be thrown when there is no network connection

/**
 * A single shared instance, so its stack trace is captured once, when it is first created.
 */
object NoConnectionFoundExceptionKt : Exception()
