package oreilly.queue.networking

/**
 * A call that failed for lack of a connection (the 999 response code).
 */
class NoInternetConnectionError(message: String?) : Exception(message)
