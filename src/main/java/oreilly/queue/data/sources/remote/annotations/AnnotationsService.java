package oreilly.queue.data.sources.remote.annotations;

import bd.a_2;
import bd.f;
import bd.o_2;
import bd.p_2;
import bd.t_2;
import bd.y_2;

import java.util.List;

import okhttp3.ResponseBody;

import oreilly.queue.data.entities.annotations.Annotation;

import retrofit2.b_2;

/**
 * The interface that talks to the Annotations API.
 */
public interface AnnotationsService
{
    /**
     * @return a list of all annotations
     */
    @f
    b_2<AnnotationResultSet> getAllAnnotationsByUrl(@y_2
                                                        String url);

    /**
     * Update several Annotations at once.
     *
     * @param annotations List of Annotations to be updated.
     * @return Either success or a list of errors.
     */
    @p_2("annotations/")
    b_2<ResponseBody> updateAnnotations(@a_2
                                         List<Annotation> annotations);

    /**
     * Create several annotations at once.
     *
     * @param annotations List of Annotations to add to the API.
     * @return Either success or a list of errors.
     */
    @o_2("annotations/")
    b_2<BulkAnnotationResponse> createAnnotations(@a_2
                                                                        List<Annotation> annotations);

    /**
     * Delete several annotations at once.
     *
     * @param identifiers The list of identifiers for the Annotations to delete.
     * @return The response from the API.
     */
    @bd.b_2("annotations/")
    b_2<ResponseBody> deleteAnnotations(@t_2("identifiers")
                                                                  List<String> identifiers);
}
