/*
 * Table-of-contents entry that wraps one Section and passes URL, identifier, format, content type
 * and download status through to it. It keeps its own order, depth, label, fragment and duration.
 * The constructor gets the section from the subclass's createNewChapterInstance, so an item starts
 * with that subclass's section type. getHref joins the section URL and fragment, and the duration
 * text comes from the section's minutes required.
 */
package oreilly.queue.data.entities.chaptercollection;

import android.content.Context;

import com.quadalor.queue.R;

import java.util.Locale;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Strings;

public abstract class TocItem implements DirectoryItem {

    // region fields

    private Section mSection;
    private int mOrder;
    private int mDepth;
    private String mLabel;
    private String mFragment;
    private int mDuration;
    private boolean mIsLastViewedContent;

    // endregion fields

    // region constructors

    public TocItem() {
        // This calls an overridable method from the constructor, when subclass fields are not yet
        // initialized, so createNewChapterInstance must not depend on them.
        mSection = createNewChapterInstance();
    }

    // endregion constructors

    // region DirectoryItem contract methods

    @Override
    public FormattedContent.ContentType getContentType() {
        return getSection().getContentType();
    }

    @Override
    public String getFormat() {
        return getSection().getFormat();
    }

    @Override
    public String getParentFormat() {
        return null;
    }

    // endregion DirectoryItem contract methods

    // region methods

    @Override
    public String getUrl() {
        return getSection().getApiUrl();
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public void setOrder(int order) {
        mOrder = order;
    }

    @Override
    public int getDepth() {
        return mDepth;
    }

    @Override
    public void setDepth(int depth) {
        mDepth = depth;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public String getFragment() {
        return mFragment;
    }

    @Override
    public void setFragment(String fragment) {
        mFragment = fragment;
    }

    @Override
    public String getFormattedDuration(Context context) {
        // Ignores the context and delegates, so a subclass that overrides
        // getFormattedMinutesRequired changes this result as well.
        return getFormattedMinutesRequired();
    }

    @Override
    public String getHref() {
        // Appends "#fragment" only when the fragment passes validation; for example, URL
        // a/ch1.html and fragment s2 give a/ch1.html#s2.
        if (Strings.validate(mFragment)) {
            return getUrl() + "#" + mFragment;
        } else {
            return getUrl();
        }
    }

    public boolean isLastViewedContent() {
        return false;
    }

    public void setIsLastViewedContent(boolean isLastViewedContent) {
        mIsLastViewedContent = isLastViewedContent;
    }

    @Override
    public Downloadable.Status getDownloadStatus() {
        // A missing section counts as NOT_STARTED rather than throwing.
        return mSection != null ? mSection.getDownloadStatus() : Downloadable.Status.NOT_STARTED;
    }

    @Override
    public String getIdentifier() {
        // Identity is the section's API URL, so items pointing at the same chapter share an
        // identifier.
        return mSection != null ? mSection.getApiUrl() : null;
    }

    @Override
    public Section getSection() {
        return mSection;
    }

    public void setSection(Section section) {
        mSection = section;
    }

    /**
     * Stored as given; the formatted duration text comes from the section's minutes required, not
     * from this value.
     */
    public void setDuration(int durationSeconds) {
        mDuration = durationSeconds;
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    public void setUrl(String url) {
        // Does nothing when there is no section.
        if (mSection != null) {
            mSection.setApiUrl(url);
        }
    }

    public abstract Section createNewChapterInstance();

    /**
     * Turns minutes into whole minutes and leftover seconds for the localized label. For example,
     * 2.5 minutes is 150 seconds, giving 2 and 30. Exactly 0 returns null, and a negative value is
     * clamped to 0 seconds, giving 0 and 0. The cast to int drops fractional seconds.
     */
    public static String getFormattedMinutesRequired(double minutesRequired) {
        String formatted = null;

        if (minutesRequired == 0) {
            return formatted;
        }

        double elapsed = (minutesRequired > 0) ? minutesRequired * 60 : 0;
        formatted = String.format(Locale.US, QueueApplication.Companion.getInstance().getString(R.string.chapter_collection_chapter_duration_label),
                ((int) elapsed) / 60, ((int) elapsed) % 60);

        return formatted;
    }

    /**
     * Reads the section's minutes required; HtmlChapterTocItem overrides this to return null.
     */
    public String getFormattedMinutesRequired() {
        return getFormattedMinutesRequired(getSection().getMinutesRequired());
    }

    // endregion methods
}
