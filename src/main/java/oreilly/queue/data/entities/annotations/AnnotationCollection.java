/*
 * Holds a REST result set page whose items are Annotation objects.
 */
package oreilly.queue.data.entities.annotations;

import oreilly.queue.data.entities.content.RestResultSet;

public class AnnotationCollection extends RestResultSet<Annotation> {
}
