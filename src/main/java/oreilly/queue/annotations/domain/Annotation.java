/*
 * Holds one annotation on book content: the selected range and quote, an optional note text, and
 * the book and chapter it belongs to, with their locations derived from whichever identifiers it
 * has been given. The chapter and work ourn setters parse their input through getOurn. On success
 * they overwrite the epub identifier, chapter id and chapter URLs, so the order of calls decides
 * which source wins. getChapterApiUrl and getEpubApiUrl build API paths from the epub identifier
 * and chapter web URL when no ourn parses. Two shared comparators order lists by date or by
 * chapter, and equals and hashCode rest only on the identifier.
 */
package oreilly.queue.annotations.domain;

import android.text.Html;
import android.text.Spanned;

import androidx.annotation.Nullable;

import com.oreilly.ourns.Ourn;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.markup.Range;
import oreilly.queue.data.entities.utils.Chapters;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.utils.Files;

import org.joda.time.DateTime;

public class Annotation {
    public final static int MAXIMUM_TEXT_SIZE = 750;

    /**
     * Used with matches(), so the whole string must start at /library/view/ and have two path
     * segments after it; everything past them is captured, e.g. /library/view/t/123/ch01.html
     * gives ch01.html.
     */
    private static final Pattern sExtractChapterPartFromUrlRegex = Pattern.compile("\\/library\\/view\\/[^\\/]+\\/[^\\/]+\\/(.*)");
    /**
     * Used with matches(), so only a string that is exactly /api/v1/book/<one segment>/ counts as
     * already being an API path.
     */
    private static final Pattern sValidEpubApiUrl = Pattern.compile("\\/api\\/v1\\/book\\/[^\\/]+\\/");
    /**
     * Sort by last modified time, newest first.
     */
    private static Comparator<Annotation> sSortByDateComparator = new Comparator<Annotation>() {
        @Override
        public int compare(Annotation annotation1, Annotation annotation2) {
            // If either side or its time is null, the pair compares as equal; the operands are
            // swapped in the compare so later times come first.
            if (annotation2 != null && annotation2.getLastModifiedTime() != null && annotation1 != null && annotation1.getLastModifiedTime() != null) {
                return annotation2.getLastModifiedTime().compareTo(annotation1.getLastModifiedTime());
            }

            return 0;
        }
    };
    /**
     * Sort by chapter identifier.
     */
    private static Comparator<Annotation> sSortByChapterComparator = new Comparator<Annotation>() {
        @Override
        public int compare(Annotation annotation1, Annotation annotation2) {
            // Compares the chapter identifiers derived from the chapter web URL in natural String
            // order; a null on either side counts as equal.
            if (annotation2 != null && annotation2.getChapterIdentifier() != null && annotation1 != null && annotation1.getChapterIdentifier() != null) {
                return annotation1.getChapterIdentifier().compareTo(annotation2.getChapterIdentifier());
            }

            return 0;
        }
    };
    /**
     * Identifier for annotation.
     */
    private String mIdentifier;

    /**
     * Range of the annotated markup.
     */
    private Range mRange;

    /**
     * Quote that was selected.
     */
    private String mQuote;

    /**
     * HTML fragment of the annotated text.
     */
    private String mFragment;

    /**
     * Note text of the annotation.
     */
    private String mText;

    /**
     * Last time annotation was modified.
     */
    private DateTime mLastModifiedTime;

    /**
     * Title for chapter.
     */
    private String mChapterTitle;

    /**
     * Title for epub.
     */
    private String mEpubTitle;

    /**
     * Identifier for chapter.
     */
    private String mChapterId;

    /**
     * Identifier for book.
     */
    private String mEpubIdentifier;

    /**
     * Ourn identifier for chapter.
     */
    private String mChapterOurn;

    /**
     * Ourn identifier for book.
     */
    private String mWorkOurn;

    /**
     * Is public annotation.
     */
    private boolean mIsPublic;

    /**
     * URL to epub cover.
     */
    private String mCoverUrl;

    /**
     * URL to API endpoint for chapter.
     */
    private String mChapterApiUrl;

    /**
     * URL to web page for chapter.
     */
    private String mChapterUrl;

    /**
     * A fresh ContentElement does the parsing; callers treat a null return as an ourn that cannot
     * be parsed.
     */
    private Ourn getOurn(String ourn) {
        return new ContentElement().getOurn(ourn);
    }

    public static Comparator<Annotation> getSortByChapterComparator() {
        return sSortByChapterComparator;
    }

    public static Comparator<Annotation> getSortByDateComparator() {
        return sSortByDateComparator;
    }

    /**
     * Serialises this object to JSON with the shared Gson instance, then compresses that text
     * through Files.compress.
     */
    public String compress() {
        return Files.compress(ServiceGenerator.getGson().toJson(this));
    }

    /**
     * Set work, chapter, title and cover fields from the given chapter.
     *
     * @param fromContent content
     */
    public void decorateFromChapter(Section fromContent) {
        // The work ourn is set before the chapter ourn, so when both parse, the epub identifier
        // ends up as the chapter ourn's root. Ourns that fail validation are skipped and leave
        // earlier values in place.
        if (fromContent.getWork() != null) {
            if (Strings.validate(fromContent.getWork().getOurnString())) {
                setWorkOurn(fromContent.getWork().getOurnString());
            }
        }

        if (Strings.validate(fromContent.getOurnString())) {
            setChapterOurn(fromContent.getOurnString());
        }

        setChapterTitle(fromContent.getTitle());
        setEpubTitle(fromContent.getWorkTitle());
        setCoverUrl(fromContent.getCoverImageUrl());
    }

    public void decorateFromChapterCollection(ChapterCollection collectionContent) {
        // Applied without validation, so a null or unparseable ourn clears the epub identifier
        // through setWorkOurn.
        setWorkOurn(collectionContent.getOurnString());
        setEpubTitle(collectionContent.getTitle());

        // Prefers the cover URL and falls back to the cover URI only when the URL is null or
        // empty.
        if (Strings.isNullOrEmpty(collectionContent.getCoverImageUrl())) {
            setCoverUrl(collectionContent.getCoverImageUri());
        } else {
            setCoverUrl(collectionContent.getCoverImageUrl());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Annotation)) // also covers null
            return false;

        Annotation other = (Annotation) o;

        // An annotation whose identifier fails Strings.validate is never equal to anything, itself
        // included.
        return Strings.validate(getIdentifier()) && getIdentifier().equals(other.getIdentifier());
    }

    @Override
    public int hashCode() {
        // Null identifiers hash to 0, which agrees with equals, since equals matches only on equal
        // identifiers.
        return getIdentifier() != null ? getIdentifier().hashCode() : 0;
    }

    public String getChapterApiUrl() {
        // A parseable chapter ourn always wins and overwrites the cached API URL each call.
        if (mChapterOurn != null && getOurn(mChapterOurn) != null) {
            mChapterApiUrl = getOurn(mChapterOurn).getApiUrl();
        } else if (mChapterApiUrl == null && mChapterUrl != null) {
            Matcher matcher = sExtractChapterPartFromUrlRegex.matcher(mChapterUrl);

            if (mEpubIdentifier != null && matcher.matches()) {
                mChapterApiUrl = "/api/v1/book/" + mEpubIdentifier + "/chapter/" + matcher.group(1);
            }
        }

        return mChapterApiUrl;
    }

    public String getChapterFullPath() {
        return Chapters.chapterFullPathFromChapterWebUrl(getChapterUrl(), getEpubIdentifier());
    }

    public String getChapterId() {
        return mChapterId;
    }

    public String getChapterIdentifier() {
        return Chapters.chapterIdentifierFromChapterWebUrl(getChapterUrl(), getEpubIdentifier());
    }

    public String getChapterOurn() {
        return mChapterOurn;
    }

    public String getChapterTitle() {
        return mChapterTitle;
    }

    public String getChapterUrl() {
        return mChapterUrl;
    }

    public String getCoverUri() {
        // Relative cover paths are resolved against a fixed site base URL; handling of absolute or
        // null input is left to Urls.buildAbsoluteUrl.
        return Urls.buildAbsoluteUrl(mCoverUrl, "https://learning.oreilly.com/");
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getEpubApiUrl() {
        // Order of preference: the parsed work ourn's API URL; then the epub identifier wrapped as
        // /api/v1/book/<id>/ (9781 becomes /api/v1/book/9781/); then the identifier itself when it
        // already has that form, or null.
        if (mWorkOurn != null && getOurn(mWorkOurn) != null) {
            return getOurn(mWorkOurn).getApiUrl();
        } else if (mEpubIdentifier != null && !sValidEpubApiUrl.matcher(mEpubIdentifier).matches()) {
            return "/api/v1/book/" + mEpubIdentifier + "/";
        }

        return mEpubIdentifier;
    }

    @Nullable
    public String getEpubIdentifier() {
        return mEpubIdentifier;
    }

    public String getEpubTitle() {
        return mEpubTitle;
    }

    public String getFragment() {
        return mFragment;
    }

    public Spanned getFragmentHtml() {
        // Null and empty fragments yield null rather than an empty Spanned, so callers must check
        // the result.
        if (Strings.isNullOrEmpty(mFragment))
            return null;

        return Html.fromHtml(mFragment, Html.FROM_HTML_MODE_LEGACY);
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public DateTime getLastModifiedTime() {
        return mLastModifiedTime;
    }

    public String getQuote() {
        return mQuote;
    }

    public Range getRange() {
        return mRange;
    }

    public String getText() {
        return mText;
    }

    public String getWorkOurn() {
        return mWorkOurn;
    }

    public boolean isNote() {
        // Text that is only whitespace counts as no note text.
        return mText != null && !mText.trim().isEmpty();
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    public void setChapterApiUrl(String url) {
        mChapterApiUrl = url;
    }

    public void setChapterId(String chapterId) {
        mChapterId = chapterId;
    }

    public void setChapterOurn(String chapterOurn) {
        mChapterOurn = chapterOurn;

        // On a parseable ourn, the chapter id becomes the ourn string itself, and the epub
        // identifier, API URL and web URL are all replaced. An unparseable ourn is stored but
        // changes nothing else.
        Ourn ourn = getOurn(mChapterOurn);

        if (ourn != null) {
            mEpubIdentifier = ourn.rootIdentifier();
            mChapterId = chapterOurn;
            mChapterApiUrl = ourn.getApiUrl();
            mChapterUrl = ourn.getWebUrl();
        }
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

    public void setEpubIdentifier(String epubId) {
        mEpubIdentifier = epubId;
    }

    public void setEpubTitle(String epubTitle) {
        mEpubTitle = epubTitle;
    }

    public void setFragment(String fragment) {
        mFragment = fragment;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setIsPublic(boolean isPublic) {
        mIsPublic = isPublic;
    }

    public void setLastModifiedTime(DateTime lastModifiedTime) {
        mLastModifiedTime = lastModifiedTime;
    }

    public void setQuote(String quote) {
        mQuote = quote;
    }

    public void setRange(Range range) {
        mRange = range;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setWorkOurn(@Nullable String bookOurn) {
        mWorkOurn = bookOurn;
        // The epub identifier is cleared first, so a null or unparseable work ourn leaves it null
        // even if setEpubIdentifier ran earlier.
        mEpubIdentifier = null;

        if (bookOurn != null && getOurn(bookOurn) != null) {
            mEpubIdentifier = getOurn(bookOurn).rootIdentifier();
        }
    }
}
