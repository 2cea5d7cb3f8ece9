/*
 * Message templates for failures by exception type; each %s takes a description of what failed.
 */
package oreilly.queue.networking

const val EXCEPTION_ERROR_MESSAGE = "Failed to %s due to Exception"
const val HTTP_EXCEPTION_ERROR_MESSAGE = "Failed to %s due to HttpException"
const val IO_EXCEPTION_ERROR_MESSAGE = "Failed to %s due to IOException"
const val UNKNOWN_HOST_EXCEPTION_ERROR_MESSAGE = "Failed to %s due to UnknownHostException"
