package oreilly.queue.data.sources.remote.annotations;

import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.data.sources.remote.content.RestResultSet;

/**
 * The ResultSet that is returned when using the Annotation Endpoint.
 */
public class AnnotationResultSet extends RestResultSet<Annotation> {
}
