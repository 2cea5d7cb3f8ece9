/*
 * An Exception subclass that carries only a message string, with no cause or extra fields.
 */
package oreilly.queue.data.entities.auth

class UserAccountStatusException(message: String) : Exception(message)
