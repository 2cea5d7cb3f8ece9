package com.oreilly.ourns

/**
 * A top-level Ourn exception, all exceptions should extend this type
 *
 * @param reason the reason this exception was thrown
 */
open class OurnException(reason: String) : Exception(reason)
