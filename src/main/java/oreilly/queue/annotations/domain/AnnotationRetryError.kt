/*
 * A Throwable subclass carrying no message, cause or extra fields.
 */
package oreilly.queue.annotations.domain

class AnnotationRetryError : Throwable()
