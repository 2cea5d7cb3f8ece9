/*
 * Holds the state of one search: the text, paging, sort, source, filter lists and include flags.
 * createGetRequestUrl turns that state into a relative GET URL of the form
 * "search/?query=...&...". The sort setter and the filter-list setters mark the query as changed,
 * and so does reset. The constructor clears that flag, and the query, paging and flag setters
 * leave it alone. copy and createCopyOf duplicate the filter lists so the copy can be edited on
 * its own. equals and hashCode compare the same fields that copy carries. While the URL is built,
 * some format values become their own parameters and display names are mapped to the names the
 * server expects.
 */
package oreilly.queue.data.entities.search;

import androidx.core.util.ObjectsCompat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.data.entities.filters.FilterQuery;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.HashCode;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

public class SearchFilterQuery implements FilterQuery {
    /**
     * Maps a format name as selected in the UI to the name sent in the URL, so "playlists" is sent
     * as "collection". Both keys are compile-time constants, so the instance initializer can use
     * them before their declarations further down.
     */
    public static final Map<String, String> QUERY_PARAM_FORMATS_STRING_REPLACEMENTS_MAP = new HashMap<String, String>() {
        {
            put(QUERY_PARAM_FORMATS_PLAYLISTS_DISPLAY, QUERY_PARAM_FORMATS_PLAYLISTS_SERIALIZE);
        }
    };
    public static final String QUERY_PARAM_COLLECTION_TYPE = "collection_type";
    public static final String QUERY_PARAM_COLLECTION_TYPE_EXPERT = "expert";
    /**
     * Set by the sort setter, the list setters, addFormats and reset. Setting the query, paging,
     * source or include flags does not set it.
     */
    private boolean mHasChanged;
    private String mQuery;
    /**
     * Stored only. It is not sent in the URL, not compared in equals and not carried over by copy.
     */
    private String mQueryIdentifier;
    private String mSort = SortByFilter.SORT_BY_RELEVANCE;
    private String mSource = QUERY_PARAM_SOURCE_VALUE_USER;
    private List<String> mFormats = new ArrayList<>();
    private List<String> mPublishers = new ArrayList<>();
    private List<String> mTopics = new ArrayList<>();
    private List<String> mLanguages = new ArrayList<>();
    /**
     * Defaults: orioles, lots, playlists, facets and facet JSON are included, and assessments are
     * not. All six are always sent, but only the first four take part in equals, hashCode and
     * copy.
     */
    private boolean mIncludeOrioles = true;
    private boolean mIncludeLots = true;
    private boolean mIncludeAssessments = false;
    private boolean mIncludePlaylists = true;
    private boolean mIncludeFacets = true;
    private boolean mIncludeFacetsJson = true;
    /**
     * Offset and limit default to 0 and are always sent, even when 0.
     */
    private int mOffset;
    private int mLimit;

    public SearchFilterQuery() {
        setHasChanged(false);
    }

    public static final String QUERY_PARAM_COLLECTION_SHARING = "collection_sharing";
    public static final String QUERY_PARAM_COLLECTION_SHARING_PUBLIC = "public";
    public static final String QUERY_PARAM_COLLECTION_SHARING_ENTERPRISE = "enterprise";

    /**
     * Repeats the key once per value, so topics [a, b] appends "&topics=a&topics=b". A null or
     * empty list appends nothing.
     */
    private void appendCollectionQueryParameters(
        StringBuilder builder, List<String> auxValues, String keyIfApplicable
    ) {
        if (!CollectionUtils.isNullOrEmpty(auxValues)) {
            for (String auxValue : auxValues) {
                appendQueryParameter(builder, keyIfApplicable, auxValue);
            }
        }
    }

    /**
     * Works on a copy, so mFormats itself is never changed. For example, [course, book, playlists,
     * public] appends
     * "&video_classifications=structured-learning&collection_sharing=public&formats=book&formats=collection".
     * List.remove drops only the first match, so a value listed twice is still sent once as a
     * format.
     */
    private void appendFormatsQueryParameter(StringBuilder builder, List<String> format) {
        List<String> remainingFormats = new ArrayList<>(format);
        if (remainingFormats.remove(QUERY_PARAM_COURSE)) {
            appendQueryParameter(builder, QUERY_PARAM_VIDEO_CLASSIFICATION, "structured-learning");
        }
        if (remainingFormats.remove(QUERY_PARAM_COLLECTION_TYPE_EXPERT)) {
            appendQueryParameter(builder, QUERY_PARAM_COLLECTION_TYPE, QUERY_PARAM_COLLECTION_TYPE_EXPERT);
        }
        // Public is always appended before enterprise, whatever order they had in the format list.
        List<String> sharingAuxList = new ArrayList<>();
        if (remainingFormats.remove(QUERY_PARAM_COLLECTION_SHARING_PUBLIC)) {
            sharingAuxList.add(QUERY_PARAM_COLLECTION_SHARING_PUBLIC);
        }
        if (remainingFormats.remove(QUERY_PARAM_COLLECTION_SHARING_ENTERPRISE)) {
            sharingAuxList.add(QUERY_PARAM_COLLECTION_SHARING_ENTERPRISE);
        }
        appendCollectionQueryParameters(builder, sharingAuxList, QUERY_PARAM_COLLECTION_SHARING);
        appendCollectionQueryParameters(builder, replaceFormatStrings(remainingFormats), QUERY_PARAM_FORMATS);
    }

    private void appendQueryParameter(StringBuilder builder, String key, Object value) {
        appendQueryParameter(builder, key, value, false);
    }

    /**
     * Returns null for null input. The new object keeps its own defaults for source, query
     * identifier and facet flags, and its changed flag stays false.
     */
    public static SearchFilterQuery createCopyOf(SearchFilterQuery other) {
        if (other == null) return null;

        SearchFilterQuery result = new SearchFilterQuery();
        result.copy(other);
        return result;
    }

    /**
     * Calling setSort marks this query as changed, so hasChanged() is true on the result.
     */
    public static SearchFilterQuery getRecentlyAddedQuery() {
        SearchFilterQuery result = new SearchFilterQuery();
        result.setSort(SortByFilter.SORT_BY_DATE_ADDED);
        return result;
    }

    /**
     * A replaced value is moved to the end of the list. For example, [playlists, book] becomes
     * [book, collection].
     */
    private List<String> replaceFormatStrings(List<String> formats) {
        List<String> replacedFormats = new ArrayList<>(formats);
        for (Map.Entry<String, String> entry : QUERY_PARAM_FORMATS_STRING_REPLACEMENTS_MAP.entrySet()) {
            if (replacedFormats.contains(entry.getKey())) {
                replacedFormats.remove(entry.getKey());
                replacedFormats.add(entry.getValue());
            }
        }
        return replacedFormats;
    }

    /**
     * Appends into whatever list is stored. After setFormats, that is the caller's own list, so
     * the caller sees the additions. Duplicates are not filtered.
     */
    public void addFormats(List<String> formatsToAddToExistingFormats) {
        mHasChanged = true;
        mFormats.addAll(formatsToAddToExistingFormats);
    }

    /**
     * This does NOT copy the source, query identifier, facet flags or changed state
     */
    public void copy(SearchFilterQuery other) {
        mQuery = other.getQuery();
        mOffset = other.getOffset();
        mLimit = other.getLimit();
        mSort = other.getSort();
        mFormats = new ArrayList<>(other.getFormats());
        mPublishers = new ArrayList<>(other.getPublishers());
        mTopics = new ArrayList<>(other.getTopics());
        mLanguages = new ArrayList<>(other.getLanguages());
        mIncludeOrioles = other.isIncludeOrioles();
        mIncludeAssessments = other.isIncludeAssessments();
        mIncludeLots = other.isIncludeLots();
        mIncludePlaylists = other.isIncludePlaylists();
    }

    /**
     * Only the first parameter is written without a leading ampersand, which is why query goes
     * first. When Strings.validate rejects mQuery, "*" is sent instead. A fresh object yields
     * "search/?query=*&offset=0&limit=0&sort=relevance&source=user&include_orioles=true&include_courses=true&include_assessments=false&include_collections=true&include_facets=true&facet_json=true".
     */
    public String createGetRequestUrl() {
        StringBuilder builder = new StringBuilder();
        final String QUERY_STRING = "?";

        builder.append("search/");
        builder.append(QUERY_STRING);

        // note by default source is "user"
        appendQueryParameter(builder, QUERY_PARAM_QUERY, Strings.validate(mQuery) ? mQuery : "*", true);
        appendQueryParameter(builder, QUERY_PARAM_OFFSET, mOffset);
        appendQueryParameter(builder, QUERY_PARAM_LIMIT, mLimit);
        appendQueryParameter(builder, QUERY_PARAM_SORT, mSort);
        appendQueryParameter(builder, QUERY_PARAM_SOURCE, mSource);
        appendQueryParameter(builder, QUERY_PARAM_INCLUDE_ORIOLES, mIncludeOrioles);
        appendQueryParameter(builder, QUERY_PARAM_INCLUDE_LOTS, mIncludeLots);
        appendQueryParameter(builder, QUERY_PARAM_INCLUDE_ASSESSMENTS, mIncludeAssessments);
        appendQueryParameter(builder, QUERY_PARAM_INCLUDE_PLAYLISTS, mIncludePlaylists);
        appendQueryParameter(builder, QUERY_PARAM_INCLUDE_FACETS, mIncludeFacets);
        appendQueryParameter(builder, QUERY_PARAM_INCLUDE_FACET_JSON, mIncludeFacetsJson);
        appendFormatsQueryParameter(builder, mFormats);
        appendCollectionQueryParameters(builder, mPublishers, QUERY_PARAM_PUBLISHERS);
        appendCollectionQueryParameters(builder, mTopics, QUERY_PARAM_TOPICS);
        appendCollectionQueryParameters(builder, mLanguages, QUERY_PARAM_LANGUAGES);

        return builder.toString();
    }

    /**
     * Lists are compared with List.equals, so the same values in a different order make two
     * queries unequal. Source, query identifier and the facet flags are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof SearchFilterQuery)) return false;

        SearchFilterQuery other = (SearchFilterQuery) obj;

        if (!ObjectsCompat.equals(mQuery, other.getQuery())) return false;
        if (!ObjectsCompat.equals(mSort, other.getSort())) return false;
        if (!ObjectsCompat.equals(mFormats, other.getFormats())) return false;
        if (mOffset != other.getOffset()) return false;
        if (mLimit != other.getLimit()) return false;
        if (!ObjectsCompat.equals(mPublishers, other.getPublishers())) return false;
        if (!ObjectsCompat.equals(mTopics, other.getTopics())) return false;
        if (!ObjectsCompat.equals(mLanguages, other.getLanguages())) return false;
        if (mIncludeOrioles != other.isIncludeOrioles()) return false;
        if (mIncludeAssessments != other.isIncludeAssessments()) return false;
        if (mIncludeLots != other.isIncludeLots()) return false;

        return mIncludePlaylists == other.isIncludePlaylists();
    }

    public List<String> getFormats() {
        return mFormats;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public int getLimit() {
        return mLimit;
    }

    public int getOffset() {
        return mOffset;
    }

    public List<String> getPublishers() {
        return mPublishers;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getQueryIdentifier() {
        return mQueryIdentifier;
    }

    public String getSort() {
        return mSort;
    }

    public String getSource() {
        return mSource;
    }

    public List<String> getTopics() {
        return mTopics;
    }

    public boolean hasChanged() {
        return mHasChanged;
    }

    /**
     * Looks only at the four filter lists; query text and sort do not count as filters.
     */
    public boolean hasFilters() {
        return !mFormats.isEmpty() || !mPublishers.isEmpty() || !mLanguages.isEmpty() || !mTopics.isEmpty();
    }

    public boolean hasValidQuery() {
        return !Strings.isNullOrEmpty(mQuery);
    }

    @Override
    public int hashCode() {
        // Uses seeds 17 and 31 over exactly the fields equals compares, so equal queries hash
        // alike.
        return HashCode.calculate(
            17, 31, mQuery, mSort, mFormats, mOffset, mLimit, mPublishers, mTopics, mLanguages, mIncludeOrioles,
            mIncludeAssessments, mIncludeLots, mIncludePlaylists
        );
    }

    public boolean isIncludeAssessments() {
        return mIncludeAssessments;
    }

    public boolean isIncludeFacets() {
        return mIncludeFacets;
    }

    public boolean isIncludeLots() {
        return mIncludeLots;
    }

    public boolean isIncludeOrioles() {
        return mIncludeOrioles;
    }

    public boolean isIncludePlaylists() {
        return mIncludePlaylists;
    }

    /**
     * Marks the query as changed before clearing the filters and sort. Query text, paging, source
     * and include flags keep their values.
     */
    @Override
    public void reset() {
        setHasChanged(true);
        resetFilters();
        resetSort();
    }

    /**
     * Assigns new lists rather than clearing the old ones. Lists obtained earlier from the
     * getters, or passed to the setters, keep their contents.
     */
    public void resetFilters() {
        mFormats = new ArrayList<>();
        mPublishers = new ArrayList<>();
        mLanguages = new ArrayList<>();
        mTopics = new ArrayList<>();
    }

    public void resetSort() {
        mSort = SortByFilter.SORT_BY_RELEVANCE;
    }

    /**
     * Stores the given list by reference, not as a copy.
     */
    public void setFormats(List<String> formats) {
        mHasChanged = true;
        mFormats = formats;
    }

    public void setHasChanged(boolean hasChanged) {
        mHasChanged = hasChanged;
    }

    public void setIncludeAssessments(boolean includeAssessments) {
        mIncludeAssessments = includeAssessments;
    }

    public void setIncludeFacets(boolean includeFacets) {
        mIncludeFacets = includeFacets;
    }

    public void setIncludeLots(boolean includeLots) {
        mIncludeLots = includeLots;
    }

    public void setIncludeOrioles(boolean includeOrioles) {
        mIncludeOrioles = includeOrioles;
    }

    public void setIncludePlaylists(boolean includePlaylists) {
        mIncludePlaylists = includePlaylists;
    }

    public void setLanguages(List<String> languages) {
        mHasChanged = true;
        mLanguages = languages;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setPublishers(List<String> publishers) {
        mHasChanged = true;
        mPublishers = publishers;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setQueryIdentifier(String queryIdentifier) {
        mQueryIdentifier = queryIdentifier;
    }

    public void setSort(String sort) {
        mHasChanged = true;
        mSort = sort;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setTopics(List<String> topics) {
        mHasChanged = true;
        mTopics = topics;
    }

    /**
     * Writes "key=" and then the URL-encoded value. Only the value is encoded. The value must be
     * non-null because toString is called on it, and booleans and ints render as "true"/"false"
     * and decimal digits. If encoding throws, the exception is logged and the parameter stays as
     * "key=" with an empty value.
     */
    private void appendQueryParameter(StringBuilder builder, String key, Object value, boolean isFirst) {
        final String QUERY_PARAMETER = "%s=%s";
        final String AMPERSAND = "&";

        if (!isFirst) {
            builder.append(AMPERSAND);
        }

        // Formatting with an empty second argument yields just "key=", so the encoded value can be
        // appended after it.
        builder.append(String.format(QUERY_PARAMETER, key, ""));

        try {
            builder.append(URLEncoder.encode(value.toString(), "UTF-8"));
        } catch (Exception e) {
            CrashlyticsHelper.INSTANCE.log("Exception while encoding " + value.toString());

            AppLogger.e(e);
        }
    }

    public static final String QUERY_PARAM_QUERY = "query";
    public static final String QUERY_PARAM_SORT = "sort";
    public static final String QUERY_PARAM_FORMATS = "formats";
    public static final String QUERY_PARAM_PUBLISHERS = "publishers";
    public static final String QUERY_PARAM_TOPICS = "topics";
    public static final String QUERY_PARAM_LANGUAGES = "languages";
    public static final String QUERY_PARAM_OFFSET = "offset";
    public static final String QUERY_PARAM_LIMIT = "limit";
    public static final String QUERY_PARAM_INCLUDE_ORIOLES = "include_orioles";
    public static final String QUERY_PARAM_INCLUDE_ASSESSMENTS = "include_assessments";
    public static final String QUERY_PARAM_INCLUDE_CASE_STUDIES = "include_case_studies";
    /**
     * The lots flag is sent under "include_courses" and the playlists flag under
     * "include_collections".
     */
    public static final String QUERY_PARAM_INCLUDE_LOTS = "include_courses";
    public static final String QUERY_PARAM_INCLUDE_PLAYLISTS = "include_collections";
    public static final String QUERY_PARAM_INCLUDE_FACETS = "include_facets";
    public static final String QUERY_PARAM_INCLUDE_FACET_JSON = "facet_json";
    public static final String QUERY_PARAM_SOURCE = "source";
    public static final String QUERY_PARAM_SOURCE_VALUE_USER = "user";
    public static final String QUERY_PARAM_SOURCE_VALUE_SUGGESTION = "suggestion";

    /**
     * A "course" entry in the formats list is never sent as a format; it becomes
     * video_classifications=structured-learning instead.
     */
    public static final String QUERY_PARAM_COURSE = "course";
    public static final String QUERY_PARAM_FORMATS_VIDEO = "video";
    public static final String QUERY_PARAM_FORMATS_PLAYLISTS_DISPLAY = "playlists";
    public static final String QUERY_PARAM_FORMATS_PLAYLISTS_SERIALIZE = "collection";
    public static final String QUERY_PARAM_VIDEO_CLASSIFICATION = "video_classifications";
}
