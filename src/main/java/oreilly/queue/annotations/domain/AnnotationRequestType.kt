/*
 * Names the three kinds of annotation write request.
 */
package oreilly.queue.annotations.domain

enum class AnnotationRequestType {
    CREATE,
    UPDATE,
    DELETE
}
