/*
 * Models one catalog item as a serializable base type: titles, identifiers, formats, URLs,
 * authors, rating and history or sync flags. Classification is derived lazily and cached. getOurn
 * parses an Ourn from the ourn string, API URL or web URL, with a hint from getOurnHint, while
 * getContentType and getContentTypeFromMarketingType share the mContentType cache. Download
 * status, progress and storage are not stored here but are read from and written to the
 * application's in-memory download records and scheduler. Equality and hashing depend only on the
 * identifier.
 */
package oreilly.queue.data.entities.content;

import android.app.Activity;
import android.content.Context;

import com.oreilly.ourns.Ourn;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.data.sources.remote.search.SearchSelectRequestBody;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.usercontent.UserContentMenu;
import oreilly.queue.utils.Files;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

public class ContentElement implements Downloadable, Hierarchical, Serializable {

    /**
     * Built from the class name plus a suffix, so the action string is tied to this class's fully
     * qualified name.
     */
    public static final String INTENT_SAVED = ContentElement.class.getName() + ":SAVED";
    public static final String EXTRA_API_URL = "api_url";
    public static final String EXTRA_IDENTIFIER = "identifier";
    public static final String EXTRA_CLASS = "class";
    private String mTitle;
    private String mIdentifier;
    /**
     * Starts as an empty list, so the getter returns non-null until a caller passes null to the
     * setter.
     */
    private List<String> mVideoClassifications = new ArrayList<>();
    private boolean mIsAcademicExcluded = false;
    private String mVideoClassification;
    private String mMisoId;
    private String mMarketingType;
    private String mDescription;
    private String mWebUrl;
    private String mApiUrl;
    private String mParentIdentifier;
    private String mParentTitle;
    private String mImageUrl;
    /**
     * Raw ourn text that getOurn parses into mOurn; setOurnString clears mOurn so the new text is
     * parsed on the next getOurn call.
     */
    private String mOurnString;
    private DateTime mIssuedDate;
    private DateTime mLastViewedDate;
    private String mUpstreamType;
    private String mUpstreamMarketingType;
    private String mRecommenderSystem;
    private Float mScore;
    /**
     * Cached parse result; stays null while there is no usable source or parsing keeps failing, so
     * getOurn retries on each call.
     */
    private Ourn mOurn;
    private int sortOrder;
    private String mFormat;
    private String mParentFormat;
    private String mContentTypeV2;
    private boolean mIsRecommended;
    /**
     * Transient, so it is lost on serialization and re-resolved by getApplication on first use
     * afterwards.
     */
    private transient QueueApplication mApplication;
    /**
     * Transient cache filled by getConcatenatedAuthors; Gson and Java serialization both skip it.
     */
    private transient String mConcatenatedAuthors;

    private DateTime historyHiddenLastModifiedTime;
    private String mContentFormat;
    private boolean mIsSupportedFormat;
    private Double mAverageRating;
    /**
     * Cache shared by getContentType, which fills it only when empty, and
     * getContentTypeFromMarketingType, which overwrites it on every match.
     */
    private FormattedContent.ContentType mContentType;

    private List<Author> mAuthors = new ArrayList<>();

    /**
     * Boxed flags default to false rather than null, so their getters return a value before any
     * setter runs.
     */
    private Boolean isHiddenFromHistory = false;

    private Boolean isSynced = false;

    private Boolean isRemovable = false;

    private static final String OPERATION_NOT_IMPLEMENTED_MESSAGE = "Operation not implemented in ContentElement subclass";

    public static final int DEFAULT_IMAGE_WIDTH = 360;


    /**
     * Picks the hint from the item's own format first, then the parent format, then the content
     * format, and returns null when none is usable or the value is unrecognised. Example: format
     * "video-clip" with parent format "audiobook" gives AUDIOBOOK; an empty format with parent
     * format "book" gives BOOK.
     */
    private Ourn.Hint getOurnHint() {
        String format = getFormat();
        boolean isVideo = "video".equals(format);
        boolean isAudiobook = "audiobook".equals(format);
        boolean isAudioclip = "audiobook".equals(getContentFormat());
        if (isVideo && (isAudiobook || isAudioclip)) {
            format = "audiobook";
        }
        // A clip whose parent is an audiobook is treated as an audiobook rather than a video.
        boolean isVideoClip = "video-clip".equals(format);
        boolean isChapterOfAudiobook = "audiobook".equals(getParentFormat());
        if (isVideoClip && isChapterOfAudiobook) {
            format = "audiobook";
        }
        if (!Strings.validate(format) && Strings.validate(mParentFormat)) {
            format = getParentFormat();
        }
        if (!Strings.validate(format)) {
            format = getContentFormat();
        }
        // This guard keeps a null String out of the switch below, where a null would throw
        // NullPointerException.
        if (!Strings.validate(format)) {
            return null;
        }

        switch (format) {
            case "video-clip":
            case "video":
                return Ourn.Hint.VIDEO;
            case "book-chapter":
            case "book":
                return Ourn.Hint.BOOK;
            case "article":
                return Ourn.Hint.ARTICLE;
            case "audiobook":
            case "audio-clip":
                return Ourn.Hint.AUDIOBOOK;
            case "certification":
                return Ourn.Hint.CERTS_GUIDE;
            case "case-study":
                return Ourn.Hint.CASE_STUDY;
        }
        return null;
    }

    /**
     * Copies only the API URL, so the stub has no format and isStub reports true for it. A null
     * element gives null.
     */
    public static ContentElement toStub(ContentElement element) {
        if (element == null) {
            return null;
        }
        ContentElement stub = new ContentElement();
        stub.setApiUrl(element.getApiUrl());
        return stub;
    }

    /**
     * The base version returns this same instance, not a reduced copy.
     */
    public ContentElement lighten() {
        return this;
    }

    /**
     * Resolves the application once and reuses it. The context is consulted only on that first
     * call, and a null context falls back to the global instance.
     */
    public QueueApplication getApplication(Context context) {
        if (mApplication == null) {
            mApplication = context == null
                    ? QueueApplication.Companion.getInstance()
                    : QueueApplication.Companion.from(context);
        }
        return mApplication;
    }

    public QueueApplication getApplication() {
        return getApplication(null);
    }

    public Transacter getTransacter() {
        return getTransacter(null);
    }

    public Transacter getTransacter(Context context) {
        return getApplication(context).getTransacter();
    }

    public String getUpstreamType() {
        return mUpstreamType;
    }

    public List<String> getListOfVideoClassifications() {
        return mVideoClassifications;
    }

    public void setListVideoClassifications(List<String> mVideoClassifications) {
        this.mVideoClassifications = mVideoClassifications;
    }

    /**
     * True when the marketing type equals "course" ignoring case (Locale.ROOT), or the video
     * classification is exactly "course" or "structured-learning". Because getMarketingType falls
     * back to the classification, a classification of "Course" with no marketing types set also
     * matches through the first test.
     */
    public boolean isContentACourse() {
             return (getMarketingType() != null && getMarketingType().toLowerCase(Locale.ROOT).equals("course"))  ||
            (Strings.validate(mVideoClassification) && Objects.equals(mVideoClassification, "course")) ||
                    Objects.equals(mVideoClassification, "structured-learning");

    }

    public String getVideoClassification() {
        return mVideoClassification;
    }

    public void setVideoClassification(String videoClassification) {
        this.mVideoClassification = videoClassification;
    }

    public void setMisoId(String misoId) {
        mMisoId = misoId;
    }

    public String getMisoId() {
        return mMisoId;
    }

    /**
     * Falls back from the explicit marketing type to the upstream one, then to the video
     * classification, which may itself be null.
     */
    public String getMarketingType() {
        if (mMarketingType != null) {
            return mMarketingType;
        }

        else if (mUpstreamMarketingType != null) {
            return mUpstreamMarketingType;
        }
        else {
            return mVideoClassification;
        }
    }

    public void setMarketingType(String marketingType) {
        mMarketingType = marketingType;
    }

    public String getWebUrl() {
        // See this.getFullWebUrl()
        return mWebUrl;
    }

    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        mApiUrl = apiUrl;
    }


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Status lives in the application's in-memory downloads, looked up by this element, not in a
     * field of this object.
     */
    @Override
    public Downloadable.Status getDownloadStatus() {
        return getApplication().inMemoryDownloads.getDownloadStatus(this);
    }

    @Override
    public void setDownloadStatus(Status status) {
        getApplication().inMemoryDownloads.setDownloadStatus(getIdentifier(), status);
    }

    public DateTime getLastViewedDate() {
        return mLastViewedDate;
    }

    public List<Author> getAuthors() {
        return mAuthors;
    }

    public void setAuthors(List<Author> authors) {
        this.mAuthors = authors;
    }

    public void setLastViewedDate(DateTime lastViewedDate) {
        mLastViewedDate = lastViewedDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public File getStorageLocation() {
        return QueueApplication.Companion.getInstance().getInMemoryDownloads().getStorageLocation(this);
    }

    @Override
    public void setStorageLocation(File location) {
        // Goes through getOrCreateRecord, so setting a location creates a download record when
        // none exists yet; getStorageLocation only reads.
        QueueApplication.Companion.getInstance().getInMemoryDownloads().getOrCreateRecord(this).setStorageLocation(location);
    }

    @Override
    public float getDownloadProgress() {
        return QueueApplication.Companion.getInstance().getInMemoryDownloads().getDownloadProgress(this);
    }

    @Override
    public void setDownloadProgress(float progress) {
        // Like setStorageLocation, this creates the record on demand before storing the progress.
        QueueApplication.Companion.getInstance().getInMemoryDownloads().getOrCreateRecord(this).setDownloadProgress(progress);
    }

    @Override
    public void download() {
        // Only hands the element to the application's download scheduler; status updates come back
        // through the download records.
        QueueApplication.Companion.getInstance().getDownloadScheduler().enqueue(this);
    }

    /**
     * A download that already finished keeps its COMPLETE status, and any other status is reset to
     * NOT_STARTED. The scheduler is asked to cancel in both cases.
     */
    @Override
    public void cancelDownload() {
        if (getApplication().inMemoryDownloads.getDownloadStatus(getIdentifier()) != Downloadable.Status.COMPLETE) {
            getApplication().inMemoryDownloads.setDownloadStatus(getIdentifier(), Status.NOT_STARTED);
        }
        QueueApplication.Companion.getInstance().getDownloadScheduler().cancel(this);
    }

    @Override
    public String getParentIdentifier() {
        return mParentIdentifier;
    }

    @Override
    public void setParentIdentifier(String parentIdentifier) {
        this.mParentIdentifier = parentIdentifier;
    }

    /**
     * Sets parent identifier from the ourn, falling back to the ourn string
     */
    public void setParentIdentifierFromOurn() {
        // getOurn may parse and cache mOurn as a side effect; the raw string is parsed for a root
        // identifier only when no Ourn can be built.
        if (getOurn() != null) {
            setParentIdentifier(getOurn().rootIdentifier());
        } else {
            setParentIdentifier(Ourn.Companion.getRootIdentifierFromOurn(getOurnString()));
        }
    }

    /**
     * Sets parent identifier from the available ourn string
     */
    public void setChapterIdentifierFromOurn() {
        // getOurnString returns the parsed Ourn's value whenever one can be built, so this still
        // goes through getOurn first.
        setParentIdentifier(Ourn.Companion.getRootIdentifierFromOurn(getOurnString()));
    }

    /**
     * Prefers the parsed Ourn's value and returns the raw mOurnString only when no Ourn could be
     * built.
     */
    public String getOurnString() {
        if (getOurn() != null) {
            return getOurn().value;
        }
        return mOurnString;
    }

    /**
     * Source priority is the ourn string, then the API URL, then the web URL. Any ourn string
     * containing "article" is given the ARTICLE hint whatever the format says. A parse exception
     * is logged and leaves mOurn null, so the next call tries again.
     */
    public Ourn getOurn() {
        if (mOurn == null) {
            try {
                if (Strings.validate(mOurnString)) {
                    if (mOurnString.contains("article")) {
                        mOurn = new Ourn(mOurnString, Ourn.Hint.ARTICLE, null);
                    } else {
                        mOurn = new Ourn(mOurnString, getOurnHint(), null);
                    }
                } else if (Strings.validate(mApiUrl)) {
                    mOurn = new Ourn(getApiUrl(), getOurnHint(), null);
                } else if (Strings.validate(mWebUrl)) {
                    mOurn = new Ourn(mWebUrl, getOurnHint(), null);
                }
            } catch (Exception exception) {
                AppLogger.d("Error parsing ourn");
                AppLogger.e(exception);
            }
        }
        return mOurn;
    }

    /**
     * Unlike setOurnString, this leaves any cached mOurn in place, so the new string is parsed
     * only when nothing is cached yet.
     */
    public Ourn getOurn(String ourn) {
        mOurnString = ourn;
        return getOurn();
    }

    public void setOurnString(String ourn) {
        mOurnString = ourn;
        // Clearing the cache makes the next getOurn call reparse from the new string instead of
        // returning the old Ourn.
        mOurn = null;
    }

    /**
     * mOurnString is left untouched, but getOurnString reports this Ourn's value while it is set.
     */
    public void setOurn(Ourn ourn) {
        mOurn = ourn;
    }

    public DateTime getIssuedDate() {
        return mIssuedDate;
    }

    public void setIssuedDate(DateTime issuedDate) {
        mIssuedDate = issuedDate;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCoverImageUrl() {
        return mImageUrl;
    }

    public void setCoverImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * Resolves the stored, possibly relative, web URL against the site's fixed base address.
     */
    public String getFullWebUrl() {
        return Urls.buildAbsoluteUrl(mWebUrl, "https://learning.example/");
    }

    @Override
    public String getFormat() {
        return mFormat;
    }

    @Override
    public void setFormat(String format) {
        mFormat = format;
    }

    /**
     * Ourn format.
     */
    public String getContentFormat() {
        return mContentFormat;
    }

    public void setContentFormat(String contentFormat) {
        mContentFormat = contentFormat;
    }

    @Override
    public String getParentFormat() {
        return mParentFormat;
    }

    @Override
    public void setParentFormat(String parentFormat) {
        this.mParentFormat = parentFormat;
    }

    public String getContentTypeV2() {
        return mContentTypeV2;
    }

    public void setContentTypeV2(String contentTypeV2) {
        this.mContentTypeV2 = contentTypeV2;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.mParentTitle = parentTitle;
    }

    /**
     * Shows the unsupported content dialog for this item's format.
     */
    public void showUnsupportedContentDialog(Activity activity) {
        QueueApplication.Companion.from(activity).getDialogProvider().showUnsupportedContentDialog(activity, getFormat());
    }

    /**
     * Shows the unsupported content dialog for this item's format and the given url.
     */
    public void showUnsupportedContentDialog(Activity activity, String url) {
        QueueApplication.Companion.from(activity).getDialogProvider().showUnsupportedContentDialog(activity, getFormat(), url);
    }

    /**
     * Shows the unsupported content dialog for this item's format, the given url and flag.
     */
    public void showUnsupportedContentDialog(Activity activity, String url, Boolean suggested) {
        QueueApplication.Companion.from(activity).getDialogProvider().showUnsupportedContentDialog(activity, getFormat(), url,
                suggested);
    }

    /**
     * One specific content-format value always reports unsupported, whatever the stored flag says.
     */
    public boolean isSupportedFormat() {
        if (Objects.equals(mContentFormat, "mockingbird-v2-id")) {
            return false;
        }
        return mIsSupportedFormat;
    }

    public void setIsSupportedFormat(boolean isSupportedFormat) {
        mIsSupportedFormat = isSupportedFormat;
    }

    public Double getAverageRating() {
        return mAverageRating;
    }

    public void setAverageRating(Double averageRating) {
        mAverageRating = averageRating;
    }

    public void setAcademicExcluded(boolean value) {
        mIsAcademicExcluded = value;
    }

    public boolean isAcademicExcluded() {
        return mIsAcademicExcluded;

    }

    // DOWNLOAD SUPPORT ================================================================================================
    // =================================================================================================================

    /**
     * Returns true if the item should or can be downloaded for offline display (eg text and video). Note that this
     * does not imply that the download URI is present.
     */
    @Override
    public boolean isDownloadable() {
        return false;
    }

    public String formatApiUrlFromUserProgress(UserProgress progress) {
        return null;
    }

    public boolean isAddable() {
        return false;
    }

    public void decorateUserContentMenu(Context context, UserContentMenu menu) {
    }

    /**
     * Serializes with the shared Gson instance and then compresses the JSON text. Transient fields
     * such as the application reference and the authors cache are left out, because Gson skips
     * transient fields by default.
     */
    public String compress() {
        return Files.compress(ServiceGenerator.getGson().toJson(this));
    }

    private void operationNotImplemented() {
        IllegalStateException ex = new IllegalStateException(OPERATION_NOT_IMPLEMENTED_MESSAGE);
        CrashlyticsHelper.INSTANCE.log("Class type: " + getClass().getName());
        AppLogger.e(ex);
        throw ex;

    }

    public Boolean isRemovable() {
        return isRemovable;
    }

    public void setIsRemovable(Boolean isRemovable) {
        this.isRemovable = isRemovable;
    }

    public Boolean getIsSynced() {
        return isSynced;
    }

    public DateTime getHistoryHiddenLastModifiedTime() {
        return historyHiddenLastModifiedTime;
    }

    public void setHistoryHiddenLastModifiedTime(DateTime historyHiddenLastModifiedTime) {
        this.historyHiddenLastModifiedTime = historyHiddenLastModifiedTime;
    }

    public void setIsHiddenFromHistory(Boolean isHiddenFromHistory) {
        this.isHiddenFromHistory = isHiddenFromHistory;
    }

    public void setIsSynced(Boolean isSynced) {
        this.isSynced = isSynced;
    }

    public Boolean getIsHiddenFromHistory() {
        return isHiddenFromHistory;
    }

    /**
     * An element without a valid format counts as a stub, as the elements built by toStub do.
     */
    public boolean isStub() {
        return !Strings.validate(getFormat());
    }

    /**
     * Compares identifiers only, so any two ContentElement instances, including different
     * subclasses, with matching identifiers are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof ContentElement) {
            ContentElement item = (ContentElement) object;
            return Strings.matches(getIdentifier(), item.getIdentifier());
        }
        return false;
    }

    /**
     * The hash uses the identifier only, matching equals, so equal elements hash the same.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getIdentifier());
    }

    @NotNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                mTitle + "' (" + mIdentifier + "): " + mApiUrl +
                "}";
    }

    public boolean isRecommended() {
        return mIsRecommended;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.mIsRecommended = isRecommended;
    }

    public String getUpstreamMarketingType() {
        return mUpstreamMarketingType;
    }

    public void setUpstreamMarketingType(String upstreamMarketingType) {
        this.mUpstreamMarketingType = upstreamMarketingType;
    }

    public String getRecommenderSystem() {
        return mRecommenderSystem;
    }

    public void setRecommenderSystem(String recommenderSystem) {
        this.mRecommenderSystem = recommenderSystem;
    }

    public Float getScore() {
        return mScore;
    }

    public void setScore(Float score) {
        this.mScore = score;
    }

    public void setUpstreamType(String upstreamType) {
        this.mUpstreamType = upstreamType;
    }

    /**
     * Builds the search-selection body for this item. The content type is always "book", and the
     * selection type is "queue" when the item comes from related queue progress and "book"
     * otherwise. The ourn and the absolute web URL are set only when they are available.
     */
    public SearchSelectRequestBody createSearchSelectRequestBody(String searchQuery,
                                                                 String text,
                                                                 int positionCounter,
                                                                 boolean isRelatedQueueProgressItem,
                                                                 String impressionLogIdFromQuery) {
        SearchSelectRequestBody searchSelectRequestBody = new SearchSelectRequestBody();
        // An empty or invalid text becomes the wildcard "*", so the query is never blank; text
        // "java" stays "java".
        searchSelectRequestBody.setQuery(Strings.validate(text) ? text : "*");
        searchSelectRequestBody.setScope(searchQuery);
        searchSelectRequestBody.setEpubIdentifier(getIdentifier());
        Ourn ourn = getOurn();
        if (ourn != null) {
            searchSelectRequestBody.setOurn(ourn.value);
        }
        searchSelectRequestBody.setFormat(getFormat());
        if (Strings.validate(getWebUrl())) {
            searchSelectRequestBody.setWebUrl(Urls.buildAbsoluteUrl(getWebUrl(), "https://learning.example/"));
        }
        searchSelectRequestBody.setRank(positionCounter);
        searchSelectRequestBody.setContentType("book");
        searchSelectRequestBody.setSelectionType(isRelatedQueueProgressItem ? "queue" : "book");
        searchSelectRequestBody.setSearchQueryIdentifier(impressionLogIdFromQuery);
        return searchSelectRequestBody;
    }

    public String getCoverImageUri() {
        return Urls.buildAbsoluteUrl(mImageUrl, "https://learning.example/");
    }

    public String getCoverImageUri(int imageWidth) {
        return Urls.buildAbsoluteUrl(mImageUrl, "https://learning.example/");
    }

    public String getCoverImageUrl(int imageWidth) {
        return mImageUrl;
    }

    /**
     * Joins the authors only while no valid joined string is cached and the list is non-empty;
     * with no authors it returns null. Once a string is cached, later calls return it without
     * rereading getAuthors.
     */
    public String getConcatenatedAuthors() {
        if (!Strings.validate(mConcatenatedAuthors) && !CollectionUtils.isNullOrEmpty(getAuthors())) {
            mConcatenatedAuthors = Strings.join(getAuthors());
        }
        return mConcatenatedAuthors;
    }

    /**
     * Maps the format to a content type only while the cache is empty. Unknown formats leave it
     * null, so later calls try again. Example: "live-event-series" and "live online training" both
     * give LIVE_EVENT. A value already set by getContentTypeFromMarketingType is returned
     * unchanged.
     */
    @Override
    public FormattedContent.ContentType getContentType() {
        if (this.mContentType == null && Strings.validate(getFormat())) {
            String format = getFormat();
            switch (format) {
                case "tutorial":
                    mContentType = FormattedContent.ContentType.TUTORIAL;
                    break;
                case "oriole":
                    mContentType = FormattedContent.ContentType.ORIOLE;
                    break;
                case "course":
                    mContentType = FormattedContent.ContentType.COURSE;
                    break;
                case "lesson":
                    mContentType = FormattedContent.ContentType.LESSON;
                    break;
                case "case-study":
                    mContentType = FormattedContent.ContentType.CASE_STUDY;
                    break;
                case "live online training":
                case "live-event-series":
                    mContentType = FormattedContent.ContentType.LIVE_EVENT;
                    break;
                default:
                    break;
            }
        }
        return mContentType;
    }

    /**
     * Unlike getContentType, this recomputes on every call and overwrites the shared cache when
     * the label matches. An unmatched or invalid marketing type returns whatever is already
     * cached. The runtime subclass picks the variant: a VideoClip with marketing type "Video" or
     * "Conference" gives VIDEO_CLIP, and any other class gives VIDEO_SERIES.
     */
    public FormattedContent.ContentType getContentTypeFromMarketingType() {
        if (Strings.validate(getMarketingType())) {
            // Labels are normalised by Strings.initCapitalize before matching, so the case labels
            // below must be written in that normalised form.
            String marketingType = Strings.initCapitalize(getMarketingType());
            switch (marketingType) {
                case "Audiobook":
                    if (this instanceof AudioClip) {
                        mContentType = FormattedContent.ContentType.AUDIO_CLIP;
                    } else {
                        mContentType = FormattedContent.ContentType.AUDIOBOOK;
                    }
                    break;
                case "Video":
                case "Conference":
                    if (this instanceof VideoClip) {
                        mContentType = FormattedContent.ContentType.VIDEO_CLIP;
                    } else {
                        mContentType = FormattedContent.ContentType.VIDEO_SERIES;
                    }
                    break;
                case "Your Organization Playlist":
                case "Enterprise Playlist":
                case "Playlist User":
                case "Public Playlist":
                case "Expert Playlist":
                    mContentType = FormattedContent.ContentType.PLAYLIST;
                    break;
                case "Shortcut":
                    // Shortcuts over text formats (book, chapter, article) become SHORTCUT_TEXT;
                    // every other format, including null, becomes SHORTCUT_VIDEO.
                    if (Objects.equals(mFormat, "book-chapter") || Objects.equals(mFormat, "book") || Objects.equals(mFormat, "article")) {
                        mContentType = FormattedContent.ContentType.SHORTCUT_TEXT;
                    } else {
                        mContentType = FormattedContent.ContentType.SHORTCUT_VIDEO;
                    }
                    break;
                case "Article":
                    mContentType = FormattedContent.ContentType.ARTICLE;
                    break;
                case "Book":
                    if (this instanceof HtmlChapter) {
                        mContentType = FormattedContent.ContentType.HTML_CHAPTER;
                    } else {
                        mContentType = FormattedContent.ContentType.HTML_EPUB;
                    }
                    break;
                case "Case Study":
                    mContentType = FormattedContent.ContentType.CASE_STUDY;
                    break;
                case "On-Demand Course":
                case "On Demand Course":
                case "Course":
                    mContentType = FormattedContent.ContentType.COURSE;
                    break;
                case "Live Course":
                case "Superstream":
                    mContentType = FormattedContent.ContentType.LIVE_EVENT;
                    break;
                default:
                    break;
            }
        }
        return mContentType;
    }
}
