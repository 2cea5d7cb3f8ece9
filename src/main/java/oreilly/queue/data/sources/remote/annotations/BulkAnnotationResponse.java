/*
 * Holds what Gson builds from the bulk create response: a success flag plus, for each failing
 * annotation, its identifier and a map of error message lists.
 */
package oreilly.queue.data.sources.remote.annotations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The result of POSTing to the bulk Annotations endpoint.
 */
public class BulkAnnotationResponse
{
    @Expose
    @SerializedName("failures")
    private List<AnnotationError> mErrors;

    @Expose
    @SerializedName("success")
    private boolean mSuccess;

    public List<AnnotationError> getErrors()
    {
        return mErrors;
    }

    public boolean isSuccess()
    {
        return mSuccess;
    }

    /**
     * One entry of the failures array; getErrors returns null when that entry has no errors key,
     * since Gson leaves absent fields unset.
     */
    public class AnnotationError
    {
        @Expose
        @SerializedName("errors")
        private Map<String, List<String>> mErrors;

        @Expose
        @SerializedName("identifier")
        private String mIdentifier;

        public Map<String, List<String>> getErrors()
        {
            return mErrors;
        }

        public String getIdentifier()
        {
            return mIdentifier;
        }
    }
}
