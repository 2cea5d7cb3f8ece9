/*
 * Holds one highlight or note on a book chapter: its quote, optional note text, range, HTML
 * fragment, visibility flag and the chapter and work it belongs to. Callers fill it through
 * setters or the decorate methods, which take a Section or ChapterCollection, and then call
 * create, update or delete. Create and update check text lengths, stamp the public flag and a UTC
 * modification time, serialize the object to JSON with the shared Gson and compress it. They then
 * record the change in the application's annotations manifest and queue a pending request keyed by
 * the identifier. Setting a chapter or work ourn also overwrites the epub identifier and the
 * chapter URLs that are derived from it.
 */
package oreilly.queue.data.entities.annotations;

import android.text.Html;
import android.text.Spanned;

import com.oreilly.ourns.Ourn;
import com.quadalor.queue.R;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.annotations.AddAnnotationPendingRequest;
import oreilly.queue.annotations.DeleteAnnotationPendingRequest;
import oreilly.queue.annotations.UpdateAnnotationPendingRequest;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.markup.Range;
import oreilly.queue.data.entities.utils.Chapters;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.utils.Files;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * This represents both annotations and notes.
 */
public class Annotation {

    /**
     * Captures everything after "/library/view/<a>/<b>/" in a chapter web URL, so
     * "/library/view/x/y/ch01.html" yields group 1 "ch01.html"; getChapterApiUrl uses it.
     */
    private static final Pattern sExtractChapterPartFromUrlRegex = Pattern.compile("\\/library\\/view\\/[^\\/]+\\/[^\\/]+\\/(.*)");
    /**
     * Used with matches(), so the whole value must be "/api/v1/book/<one segment>/" for it to
     * count as already being an API URL.
     */
    private static final Pattern sValidEpubApiUrl = Pattern.compile("\\/api\\/v1\\/book\\/[^\\/]+\\/");

    /**
     * Upper bound, in characters, that canSave applies to both the quote and the note text.
     */
    public static final int MAXIMUM_TEXT_SIZE = 750;

    private String mIdentifier;
    private Range mRange;
    private String mQuote;
    private String mFragment;
    private String mText;
    private boolean mIsPublic;
    private String mEpubIdentifier;
    private DateTime mLastModifiedTime;

    private String mChapterId;

    private String mChapterApiUrl;
    private String mChapterTitle;
    private String mChapterUrl;
    private String mCoverUrl;

    private String mEpubTitle;

    private String mChapterOurn;

    private String mWorkOurn;

    /**
     * Sorts newest first because it compares a2 against a1; returns 0 when either annotation or
     * its time is null, so those items are treated as equal to anything.
     */
    private static Comparator<Annotation> sSortByDateComparator
            = new Comparator<Annotation>() {
        public int compare(Annotation a1, Annotation a2) {
            if (a2 == null || a2.getLastModifiedTime() == null || a1 == null || a1.getLastModifiedTime() == null)
                return 0;
            return a2.getLastModifiedTime().compareTo(a1.getLastModifiedTime());
        }
    };

    public static Comparator<Annotation> getSortByDateComparator() {
        return sSortByDateComparator;
    }

    /**
     * Ascending by the chapter identifier derived from the chapter URL; a null annotation or
     * identifier on either side compares as equal.
     */
    private static Comparator<Annotation> sSortByChapterComparator
            = new Comparator<Annotation>() {
        public int compare(Annotation a1, Annotation a2) {
            if (a2 == null || a2.getChapterIdentifier() == null || a1 == null || a1.getChapterIdentifier() == null)
                return 0;
            return a1.getChapterIdentifier().compareTo(a2.getChapterIdentifier());
        }
    };

    public static Comparator<Annotation> getSortByChapterComparator() {
        return sSortByChapterComparator;
    }

    /**
     * Called first in create and update, so content that is too long throws with the localized
     * message before anything reaches the manifest or the request queue.
     */
    private void assertCanSave() throws IllegalStateException {
        if (!canSave()) {
            final String msg = QueueApplication.Companion.getInstance().getResources().getString(R.string.annotation_text_too_long);
            throw new IllegalStateException(msg);
        }
    }

    /**
     * Needs a non-null quote of at most 750 characters; note text may be null but not longer than
     * 750. For example, a 751-character quote returns false.
     */
    private boolean canSave() {
        return mQuote != null && mQuote.length() <= MAXIMUM_TEXT_SIZE
                && (mText == null || mText.length() <= MAXIMUM_TEXT_SIZE);
    }

    /**
     * Errors are logged and swallowed. If the preference lookup throws, the timestamp is not set
     * either, because it is assigned after the lookup.
     */
    private void decorateFromPreferences() {
        try {
            setIsPublic(SharedPreferencesManager.getBooleanForCurrentUser("pref_make_annotations_public", false));
            setLastModifiedTime(new DateTime(DateTimeZone.UTC));

        } catch (Exception e) {
            AppLogger.e("Could not fetch shared pref from Annotation, maybe because of invalid user: " + e.getMessage());
        }
    }

    /**
     * setWorkOurn also replaces mEpubIdentifier with the identifier taken from the collection's
     * ourn.
     */
    public void decorateFromChapterCollection(final ChapterCollection chapterCollection) {
        setWorkOurn(chapterCollection.getOurnString());
        setEpubTitle(chapterCollection.getTitle());
        setCoverUrl(chapterCollection.getCoverImageUrl());
    }

    public void decorateFromChapterCollection(final String workOurn) {
        setWorkOurn(workOurn);
    }

    /**
     * Compression runs after decorateFromPreferences so the queued payload includes the fresh
     * public flag and timestamp.
     */
    public void create() throws IllegalStateException {
        assertCanSave();
        decorateFromPreferences();

        AppLogger.d(this, "create, json: " + ServiceGenerator.getGson().toJson(this));
        final String data = compress();

        final QueueApplication app = QueueApplication.Companion.getInstance();
        app.getAnnotationsManifest().add(this);
        app.getPendingRequestManager().submit(new AddAnnotationPendingRequest(getIdentifier(), data));

        // The event name depends on whether the note text has any non-whitespace content.
        broadcastAnalytics(isNote() ? "annotationCreatedWithNote" : "annotationCreated");
    }

    /**
     * Same checks and payload as create, but it records no analytics event.
     */
    public void update() throws IllegalStateException {
        assertCanSave();
        decorateFromPreferences();

        final String data = compress();

        final QueueApplication app = QueueApplication.Companion.getInstance();
        app.getAnnotationsManifest().update(this);
        app.getPendingRequestManager().submit(new UpdateAnnotationPendingRequest(getIdentifier(), data));
    }

    /**
     * No length check is done here; the queued request carries only the identifier.
     */
    public void delete() {
        final QueueApplication app = QueueApplication.Companion.getInstance();
        app.getAnnotationsManifest().remove(this);
        app.getPendingRequestManager().submit(new DeleteAnnotationPendingRequest(getIdentifier()));

        broadcastAnalytics("annotationDeleted");
    }

    /**
     * The chapter web URL serves as the element identifier for the analytics attributes.
     */
    private void broadcastAnalytics(final String event) {
        // Create a transient ContentElement so we can generate attributes for Analytics
        ContentElement contentElement = new ContentElement();
        contentElement.setTitle(getChapterTitle());
        contentElement.setIdentifier(getChapterUrl());

        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder()
                .addEventName(event)
                .addPayload(AnalyticsHelper.createContentElementAttributes(contentElement));
        builder.build().recordEvent(QueueApplication.Companion.getInstance());
    }

    /**
     * Ourns are applied only when Strings.validate accepts them. Because setChapterOurn runs after
     * setWorkOurn, the epub identifier ends up taken from the chapter ourn when both are present.
     */
    public void decorateFromChapter(final Section section) {
        if (section.getWork() != null && Strings.validate(section.getWork().getOurnString()))
        {
            setWorkOurn(section.getWork().getOurnString());
        }

        if (Strings.validate(section.getOurnString()))
        {
            setChapterOurn(section.getOurnString());
        }

        setChapterTitle(section.getTitle());
        setEpubTitle(section.getWorkTitle());
        setCoverUrl(section.getCoverImageUrl());
    }

    /**
     * Null, empty or whitespace-only text means the annotation is a plain highlight.
     */
    public boolean isNote() {
        return mText != null && !mText.trim().isEmpty();
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public Range getRange() {
        return mRange;
    }

    public String getQuote() {
        return mQuote;
    }

    public String getFragment() {
        return mFragment;
    }

    /**
     * Returns null for a null or empty fragment; otherwise it parses the fragment as HTML in
     * legacy mode.
     */
    public Spanned getFragmentHtml() {
        if (Strings.isNullOrEmpty(mFragment)) return null;
        return Html.fromHtml(mFragment, Html.FROM_HTML_MODE_LEGACY);
    }

    public String getText() {
        return mText;
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    /**
     * Prefers the work ourn's API URL. Otherwise it wraps a bare identifier, so "abc" becomes
     * "/api/v1/book/abc/", and returns a value that already matches the pattern unchanged.
     */
    public String getEpubApiUrl() {
        if (mWorkOurn != null)
        {
            return new ContentElement().getOurn(mWorkOurn).getApiUrl();
        }
        else if (!sValidEpubApiUrl.matcher(mEpubIdentifier).matches())
            return "/api/v1/book/" + mEpubIdentifier + "/";
        else
            return mEpubIdentifier;
    }

    public String getWorkOurn()
    {
        return mWorkOurn;
    }

    public String getChapterId()
    {
        return mChapterId;
    }

    public String getChapterOurn()
    {
        return mChapterOurn;
    }

    /**
     * With a chapter ourn, the API URL is recomputed and cached on every call. Without one, it is
     * derived once from the web URL and cached; for example, epub "abc" and URL
     * "/library/view/t/abc/ch01.html" give "/api/v1/book/abc/chapter/ch01.html". It stays null if
     * the URL does not match or the epub identifier is null.
     */
    public String getChapterApiUrl() {

        if (mChapterOurn != null)
        {
            return mChapterApiUrl = getOurn(mChapterOurn).getApiUrl();
        }

        // Without an ourn, derive the API url from the chapter web url
        if (mChapterApiUrl == null) {
            if (mChapterUrl != null) {
                Matcher m = sExtractChapterPartFromUrlRegex.matcher(mChapterUrl);
                if (mEpubIdentifier != null && m.matches())
                    mChapterApiUrl = "/api/v1/book/" + mEpubIdentifier + "/chapter/" + m.group(1);
            }
        }

        return mChapterApiUrl;
    }

    public String getCoverUrl()
    {
        return mCoverUrl;
    }

    public String getChapterTitle() {
        return mChapterTitle;
    }

    public String getChapterUrl() {
        return mChapterUrl;
    }

    public String getEpubTitle() {
        return mEpubTitle;
    }

    public String getEpubIdentifier() {
        return mEpubIdentifier;
    }

    public DateTime getLastModifiedTime() {
        return mLastModifiedTime;
    }

    /**
     * Builds a throwaway ContentElement only to parse the ourn string.
     */
    private Ourn getOurn(final String ournString)
    {
        return new ContentElement().getOurn(ournString);
    }

    public String getChapterFullPath()
    {
        return Chapters.chapterFullPathFromChapterWebUrl(getChapterUrl(), getEpubIdentifier());
    }

    public String getChapterIdentifier()
    {
        return Chapters.chapterIdentifierFromChapterWebUrl(getChapterUrl(), getEpubIdentifier());
    }

    /**
     * Serializes every Gson-visible field and then compresses the result; create and update send
     * this as the pending request payload.
     */
    public String compress() {
        final String data = ServiceGenerator.getGson().toJson(this);
        return Files.compress(data);
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setRange(Range range) {
        mRange = range;
    }

    public void setQuote(String quote) {
        mQuote = quote;
    }

    public void setFragment(String fragment) { mFragment = fragment; }

    public void setText(String text) {
        mText = text;
    }

    public void setIsPublic(boolean isPublic) {
        mIsPublic = isPublic;
    }

    public void setEpubIdentifier(String epubIdentifier) {
        mEpubIdentifier = epubIdentifier;
    }

    public void setEpubTitle(String epubTitle) {
        mEpubTitle = epubTitle;
    }

    public void setLastModifiedTime(DateTime lastModifiedTime) {
        mLastModifiedTime = lastModifiedTime;
    }

    public void setChapterApiUrl(String chapterApiUrl) {
        mChapterApiUrl = chapterApiUrl;
    }

    public void setChapterId(String mChapterId) {
        this.mChapterId = mChapterId;
    }

    /**
     * Also overwrites the epub identifier, the chapter id (which becomes the ourn itself), the API
     * URL and the web URL, replacing earlier setChapterUrl or setChapterApiUrl values.
     */
    public void setChapterOurn(final String ourn)
    {
        mChapterOurn = ourn;
        mEpubIdentifier = ContentElement.getIdentifierFromOurn(ourn);

        final Ourn bOurn = getOurn(ourn);

        mChapterId = ourn;
        mChapterApiUrl = bOurn.getApiUrl();
        mChapterUrl = bOurn.getWebUrl();
    }

    public void setChapterTitle(String chapterTitle) {
        mChapterTitle = chapterTitle;
    }

    public void setChapterUrl(String chapterUrl) {
        mChapterUrl = chapterUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    /**
     * The epub identifier always follows the work ourn, so later calls to setEpubIdentifier or
     * setChapterOurn can change it again.
     */
    public void setWorkOurn(final String workOurn)
    {
        mWorkOurn = workOurn;
        mEpubIdentifier = ContentElement.getIdentifierFromOurn(workOurn);
    }

    /**
     * Annotations are equal only when they share an identifier that Strings.validate accepts, so
     * an annotation whose identifier fails that check is not equal even to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Annotation))
            return false;
        final Annotation rhs = (Annotation) obj;
        return Strings.validate(getIdentifier()) && getIdentifier().equals(rhs.getIdentifier());
    }

    /**
     * Matches equals by hashing only the identifier; a null identifier hashes to 0.
     */
    @Override
    public int hashCode() {
        return getIdentifier() != null ? getIdentifier().hashCode() : 0;
    }
}
