/*
 * Describes one epub title for the chapter-collection classes: it supplies HtmlChapter sections
 * and HtmlChapterTocItem entries, opens in TotriActivity, allows annotations and downloads, and
 * loads its model and table of contents through the book service. Its chapters and their download
 * states come from the local store through readAndSetChaptersSync, which runs a
 * DecorateChapterCollectionChaptersReader for the current user. getContentType prefers the type
 * derived from the marketing type and falls back to HTML_EPUB.
 */
package oreilly.queue.data.entities.chaptercollection;

import java.io.IOException;
import java.util.List;

import oreilly.queue.ContentPresenterActivity;
import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.DecorateChapterCollectionChaptersReader;
import oreilly.queue.totri.TotriActivity;
import retrofit2.Response;

/**
 * An HTML (epub) book: a chapter collection of HtmlChapters, read in the reader.
 */
public class Book extends ChapterCollection<HtmlChapter> {

    public static final String BOOK_OURN_PREFIX = "urn:orm:book:";

    private String mChapterListUrl;

    private String mOpfUniqueIdentifierType;

    public String getChapterListUrl() {
        return mChapterListUrl;
    }

    public void setChapterListUrl(String chapterListUrl) {
        mChapterListUrl = chapterListUrl;
    }

    public String getOpfUniqueIdentifierType() {
        return mOpfUniqueIdentifierType;
    }

    public void setOpfUniqueIdentifierType(String opfUniqueIdentifierType) {
        mOpfUniqueIdentifierType = opfUniqueIdentifierType;
    }

    /**
     * Reads the book's chapters (with their download states) of the signed-in user from the local
     * store.
     */
    public void readAndSetChaptersSync() {
        QueueApplication app = QueueApplication.Companion.getInstance();
        Transacter transacter = app.getTransacter();
        // Passes this book, the current user's identifier and four statuses to the reader, so
        // app.getUser() must return a user.
        transacter.read(new DecorateChapterCollectionChaptersReader(this, app.getUser().getIdentifier(),
                Downloadable.Status.NOT_STARTED, Downloadable.Status.STARTED, Downloadable.Status.COMPLETE, Downloadable.Status.ERROR));
        transacter.close();
    }

    @Override
    public HtmlChapter createNewSection() {
        return new HtmlChapter();
    }

    @Override
    public DirectoryItem createNewTocItem() {
        return new HtmlChapterTocItem();
    }

    @Override
    public Class<? extends ContentPresenterActivity> getPresentationActivityClass() {
        return TotriActivity.class;
    }

    @Override
    public FormattedContent.ContentType getContentType() {
        // Only a marketing type that passes Strings.validate is looked up; if there is none, or it
        // maps to no type, the result is HTML_EPUB.
        if (Strings.validate(getMarketingType())) {
            FormattedContent.ContentType type = getContentTypeFromMarketingType();
            if (type != null) {
                return type;
            }
        }
        return FormattedContent.ContentType.HTML_EPUB;
    }

    @Override
    public String getUsageEventWorkFormat() {
        return "book";
    }

    @Override
    public boolean canSupportAnnotations() {
        return true;
    }

    @Override
    public boolean isDownloadable() {
        return true;
    }

    /**
     * The cast is unchecked: the caller picks M, and a wrong choice fails with ClassCastException
     * where the result is used.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <M extends Response<? extends ChapterCollection>> M getModelResponseFromServer() throws IOException {
        // Blocking call, so it must not run on the main thread.
        return (M) QueueApplication.Companion.getInstance().getServiceStore().getBookService().getBookByUrl(getApiUrl()).execute();
    }

    /**
     * Retrofit's body() is null for an unsuccessful response, so callers must expect a null list.
     */
    @Override
    public List<? extends DirectoryItem> fetchTocItems() throws IOException {
        // Blocking network call, so it must not run on the main thread.
        return QueueApplication.Companion.getInstance().getServiceStore().getBookService().getBookToc(getIdentifier()).execute().body();
    }
}
