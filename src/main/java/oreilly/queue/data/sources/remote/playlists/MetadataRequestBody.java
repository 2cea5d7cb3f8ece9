/*
 * Request body for the metadata endpoint: a list of URLs serialized under the JSON key urls, built
 * up by appending single URLs or whole lists.
 */
package oreilly.queue.data.sources.remote.playlists;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MetadataRequestBody {

    /**
     * Field-name constants that this class never serializes itself; only the urls list goes into
     * the body.
     */
    public static final String FIELD_API_URL = "api_url";
    public static final String FIELD_AUTHORS = "authors";
    public static final String FIELD_CONTENT_FORMAT = "content_format";
    public static final String FIELD_CONTINUE_URL = "continue_url";
    public static final String FIELD_COVER_IMAGE_URL = "cover_image_url";
    public static final String FIELD_IDENTIFIER = "identifier";
    public static final String FIELD_ISSUED = "issued";
    public static final String FIELD_OPF_UNIQUE_IDENTIFIER_TYPE = "opf_unique_identifier_type";
    public static final String FIELD_PUBLISHERS = "publishers";
    public static final String FIELD_SOURCE = "source";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_TOPICS = "topics";
    public static final String FIELD_URL = "url";

    /**
     * Starts as an empty mutable list, so adds work at once; duplicates are kept and the order of
     * addition is preserved.
     */
    @Expose
    @SerializedName("urls")
    private List<String> mUrls = new ArrayList<>();

    public void addUrl(String url) {
        mUrls.add(url);
    }

    public void addUrls(List<String> urls) {
        mUrls.addAll(urls);
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the body that will be
     * sent.
     */
    public List<String> getUrls() {
        return mUrls;
    }
}
