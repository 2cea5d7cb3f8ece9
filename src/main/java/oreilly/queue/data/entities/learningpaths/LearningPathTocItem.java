/*
 * Holds one learning path table-of-contents entry (depth, duration, title, content format, URL and
 * link id) and exposes it through the DirectoryItem interface. Several interface members share
 * fields: label and title are the same field, identifier is the link id, and href and URL are the
 * same value. The content type and the formatted duration are both worked out from the stored
 * format string. Fragment, parent format, download status, section and order are not stored; their
 * getters return null or 0 and their setters keep nothing.
 */
package oreilly.queue.data.entities.learningpaths;

import android.content.Context;

import com.quadalor.queue.R;

import java.util.Locale;

import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Dates;

public class LearningPathTocItem implements DirectoryItem {

    private int mDepth;
    private int mDuration;
    private String mTitle;
    private String mContentFormat;
    private String mUrl;
    private String mLinkId;

    public LearningPathTocItem() {

    }

    public String getLinkId() {
        return mLinkId;
    }

    public void setLinkId(String linkId) {
        mLinkId = linkId;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getFragment() {
        return null;
    }

    @Override
    public int getDepth() {
        return mDepth;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getLabel() {
        return mTitle;
    }

    /**
     * Writes the same field as setTitle, so the label and the title can never differ.
     */
    @Override
    public void setLabel(String label) {
        this.mTitle = label;
    }

    @Override
    public String getIdentifier() {
        return mLinkId;
    }

    @Override
    public String getFormat() {
        return mContentFormat;
    }

    @Override
    public String getParentFormat() {
        return null;
    }

    @Override
    public String getHref() {
        return mUrl;
    }

    /**
     * True only for a positive duration; the TOC adapter stores 0 when the duration is missing,
     * null or rejected by Strings.validate, so such entries report no content.
     */
    @Override
    public boolean hasContent() {
        return mDuration > 0;
    }

    @Override
    public Downloadable.Status getDownloadStatus() {
        return null;
    }

    @Override
    public Section getSection() {
        return null;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public FormattedContent.ContentType getContentType() {
        // Maps only "video-clip", "book-chapter", "part" and "assessment"; a null or any other
        // format gives a null content type.
        return LearningPathSections.getContentTypeFromContentFormat(mContentFormat);
    }

    @Override
    public String getFormattedDuration(Context context) {
        return getFormattedDuration(context, mDuration, mContentFormat);
    }

    /**
     * The format must not be null, because a switch on a null String throws NullPointerException.
     * Any unknown format gives an empty string.
     */
    public static String getFormattedDuration(Context context, int duration, String format) {
        switch (format) {
            case "book-chapter":
                // For chapters the duration is a page count, and the plural resource is chosen by
                // that count, e.g. 12 gives "12 " plus the plural form for 12.
                return String.format(Locale.US, "%d %s", duration, context.getResources().getQuantityString(R.plurals.page, duration));

            case "video-clip":
                return Dates.secondsToFormattedMinutesAndSeconds(duration, "%dm %02ds");

            case "assessment":
                return context.getString(R.string.content_type_assessment);

            default:
                return "";
        }
    }

    @Override
    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void setDepth(int depth) {
        this.mDepth = depth;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void setFragment(String fragment) {
        //not used for learning path
    }

    @Override
    public void setFormat(String contentFormat) {
        this.mContentFormat = contentFormat;
    }

    @Override
    public void setOrder(int order) {
        //not needed for learning paths
    }
}
