package oreilly.queue.data.sources.remote.networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of the form {"error", "error_description"}.
 */
public class ErrorResponse {

    /**
     * Searched against the error description to determine if the error was caused by wrong
     * credentials of some sort
     */
    private static final String[] INVALID_CREDENTIALS_KEYWORDS = new String[]{
        "username", "password", "credentials"
    };

    @Expose
    @SerializedName("error")
    private String mError;

    @Expose
    @SerializedName("error_description")
    private String mErrorDescription;

    public String getError() {
        return mError;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    /**
     * Returns true if the error description mentions any credentials-related keyword.
     */
    public boolean probablyInvalidCredentials() {
        // No description means no credentials inference.
        if(mErrorDescription == null) {
            return false;
        }
        for(String inferredKeyword : INVALID_CREDENTIALS_KEYWORDS) {
            // Case-sensitive substring match, so "Password" does not match but "passwords" does.
            if(mErrorDescription.contains(inferredKeyword)) {
                return true;
            }
        }
        return false;
    }

    public void setError(String error) {
        mError = error;
    }

    public void setErrorDescription(String errorDescription) {
        mErrorDescription = errorDescription;
    }
}
