/*
 * Models a multi-chapter work whose chapters are addressed by an ordered list of chapter API URLs,
 * and builds section objects on demand from that list or from table-of-contents items. Metadata
 * arrives three ways: from another collection via copyMeta, from a server response via
 * getMetaFromServer, or from the local database via prepopulate and decorateRelatedMetaSync. The
 * navigation methods locate the current section by prefix-matching its API URL against the chapter
 * URL list, then create and decorate a fresh section for the neighbouring URL. An update makes a
 * backup before it wipes saved resources and downloads again, and reconcileUpdatedWorks then
 * restores or deletes that backup according to the final download status.
 */
package oreilly.queue.data.entities.chaptercollection;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.oreilly.ourns.Ourn;
import com.quadalor.queue.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.content.kotlin.ui.WorkDetailFragment;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Sections;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.content.Works;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.Chapters;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Exceptions;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.DecorateChapterCollectionDownloadStatusReader;
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionChapterUrlsReader;
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionStylesheetsReader;
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionTocItemsReader;
import oreilly.queue.data.sources.local.transacter.readers.GetSectionReader;
import oreilly.queue.data.sources.local.transacter.readers.GetWorkReader;
import oreilly.queue.data.sources.local.transacter.writers.UpdateContentIsSupportedFormatWriter;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.os.DeterminativeAsyncOp;
import oreilly.queue.utils.ExtensionsKt;

import retrofit2.Response;

/**
 * Representation of a full "book" or series of chapters (epub, pdf, video, etc).
 */
public abstract class ChapterCollection<T extends Section> extends Work<T, DirectoryItem> {

    public static final String EXTRA_IDENTIFIER = "EXTRA_IDENTIFIER";
    public static final String MOCKINGBIRD_V2_PDF_BOOK_TYPE = "mockingbird-v2-id";
    public static final int CHAPTERS_PAGE_SIZE_VALUE = 50;
    /**
     * Name of the file, inside getStorageLocation(), that holds the downloaded cover;
     * getLocalCoverImageFile builds its path.
     */
    public static final String COVER_IMAGE_FILE_NAME = "cover";

    /**
     * Set to true by getAndSetMetaFromServer. It is volatile, so a write made by a fetch on one
     * thread is visible to other threads that read it.
     */
    public volatile boolean mHadToFetch = false;

    /**
     * Table-of-contents entries that prepopulate fills and lighten empties. Because the field is
     * transient, Java serialization skips it.
     */
    private transient List<DirectoryItem> mTocItems = new ArrayList<>();

    /**
     * File URI string for the local cover, computed once by getCoverImageUri and reused on later
     * calls.
     */
    private String mDownloadedCoverImageUri;

    /**
     * Fills only the fields that are still empty (identifier, title, API URL and cover URL) from
     * the section, so values already set are kept. The identifier is filled first because the API
     * URL fallback is built from it. A null section leaves everything unchanged.
     */
    @Override
    public void copyMetaFromSection(Section section) {
        if (section == null) {
            return;
        }

        if (!Strings.validate(getIdentifier())) {
            setIdentifier(section.getParentIdentifier());
        }

        if (!Strings.validate(getTitle())) {
            setTitle(section.getWorkTitle());
        }

        String apiUrl = getApiUrl();

        if (!Strings.validate(apiUrl)) {
            setApiUrl(Works.createHeronApiUrlFromIdentifier(getIdentifier()));
        }

        String coverImage = getCoverImageUrl();

        if (!Strings.validate(coverImage)) {
            setCoverImageUrl(section.getCoverImageUrl());
        }
    }

    /**
     * Overwrites this instance's metadata with the other collection's values, even where values
     * are already set, unlike copyMetaFromSection. Authors and topics are cleared and refilled
     * through their getters, while the other fields, including chapter URLs and stylesheets, go
     * through setters. A null argument does nothing.
     */
    public void copyMeta(ChapterCollection<? extends Section> that) {

        if (that == null) { return; }

        setAcademicExcluded(that.isAcademicExcluded());
        setIdentifier(that.getIdentifier());
        setApiUrl(that.getApiUrl());
        setCoverImageUrl(that.getCoverImageUrl());

        getAuthors().clear();
        getAuthors().addAll(that.getAuthors());

        getTopics().clear();
        getTopics().addAll(that.getTopics());

        setPublishers(that.getPublishers());
        setChapterUrls(that.getChapterUrls());
        setTitle(that.getTitle());
        setFormat(that.getFormat());
        setDescription(that.getDescription());
        setIsbn(that.getIsbn());
        setPageCount(that.getPageCount());
        setIssuedDate(that.getIssuedDate());
        setLastProgress(that.getLastProgress());
        setStylesheets(that.getStylesheets());
        setDownloadDate(that.getDownloadDate());
        setLastModifiedTime(that.getLastModifiedTime());
        setWebUrl(that.getWebUrl());
        setDurationSeconds(that.getDurationSeconds());
        setHidden(that.isHidden());
    }

    /**
     * Turns the progress record's reference id into a path, then builds that chapter's API URL
     * under this collection's identifier.
     */
    @Override
    public String formatApiUrlFromUserProgress(UserProgress userProgress) {
        String path = Sections.getPathFromUrlOrRefId(userProgress.getReferenceId());
        return Chapters.getChapterApiUrl(getIdentifier(), path);
    }

    /**
     * Absolute cover URL at the detail-screen width. It is built the same way getCoverImageUri
     * falls back to, but without looking for a local copy first.
     */
    public String getRemoteCoverUri() {
        return Urls.buildAbsoluteUrl(
                getCoverUrlWithWidth(WorkDetailFragment.COVER_URL_WIDTH),
                "https://content.example/");
    }

    /**
     * Each format implements this as the blocking network call for this collection's metadata;
     * getMetaFromServer consumes the response.
     */
    public abstract <M extends Response<? extends ChapterCollection>> M getModelResponseFromServer()
            throws IOException;

    /**
     * Fetches fresh metadata from the server and copies it onto this instance.
     *
     * @return The collection returned by the server.
     */
    public ChapterCollection getAndSetMetaFromServer() throws Exception {

        /* The server result is not persisted; it is only used to enrich this object in memory. */
        ChapterCollection result = getMetaFromServer();

        // Reached only after the fetch succeeded, because an exception from getMetaFromServer
        // skips both this flag and the copy below.
        mHadToFetch = true;

        copyMeta(result);

        return result;
    }

    /**
     * Returns a parsed collection or throws, never returning null. A response that Retrofit does
     * not mark successful (status outside 200–299) and a response with an empty body are both
     * treated as errors.
     */
    public ChapterCollection getMetaFromServer() throws Exception {
        Response mockingBirdCollectionResponse = getModelResponseFromServer();

        if (!mockingBirdCollectionResponse.isSuccessful()) {
            throw new IllegalStateException("Unable to fetch book metadata. This could be a server error, or an unauthorized or expired user.");
        }

        ChapterCollection result = (ChapterCollection) mockingBirdCollectionResponse.body();
        if (result == null) {
            throw new IllegalStateException("Unable to parse book metadata.");
        }

        AppLogger.d(2382, "book id: " + result.getIdentifier() + ", from fetch: " + ServiceGenerator.getGson().toJson(result.getTopics()));

        return result;
    }

    /**
     * Downloads a changed collection again. A backup of the current download is made first. If
     * creating it throws, the status goes back to COMPLETE, the collection is saved, the partial
     * backup is cleaned up, and then the check below throws. Only once a backup file exists are
     * saved resources deleted and the meta and TOC flags cleared, after which download() starts
     * over.
     */
    protected void updateSync() {
        QueueApplication app = QueueApplication.Companion.getInstance();
        User user = app.getUser();
        ContentElementRepository contentElementRepository = app.getContentElementRepository();

        File backup = null;

        try {
            backup = DownloadedContentManager.INSTANCE.createBackupOfChapterCollection(this);
        } catch (Exception e) {
            e.getMessage();
            AppLogger.e(e);
            setDownloadStatus(Downloadable.Status.COMPLETE);
            contentElementRepository.save(user.getIdentifier(), this, true);
            DownloadedContentManager.INSTANCE.cleanupBackupOfChapterCollection(this);
        }

        // The backup is null here when creation threw, and may also be returned but missing on
        // disk. In either case the update stops before anything is wiped.
        if (backup == null || !backup.exists()) {
            throw new IllegalStateException("Couldn't create a backup. Aborting update.");
        }

        // wipe all related saved resources
        contentElementRepository.deleteSavedResources(user.getIdentifier(), this);
        // With these flags cleared, prepopulate reloads meta and TOC items instead of skipping
        // them.
        setHasFetchedMeta(false);
        setHasFetchedTocList(false);

        download();
    }

    /**
     * Settles an update once its download ends, but only if a backup exists. ERROR restores the
     * backup and COMPLETE deletes it, and each records its own analytics event. Any other status
     * records nothing.
     */
    private void reconcileUpdatedWorks() {
        DownloadedContentManager contentManager = DownloadedContentManager.INSTANCE;
        if (!contentManager.hasBackupOfChapterCollection(this)) { return; }
        Downloadable.Status currentStatus = getDownloadStatus();
        String eventName = null;

        switch (currentStatus) {
            case ERROR:
                AppLogger.d(this, "Update failed, restore backup if it exists");
                restoreBackup();
                eventName = "bookVersionUpdateFailed";
                break;

            case COMPLETE:
                AppLogger.d(this, "Update successful, cleanup backup if it exists");
                cleanupBackup();
                eventName = "bookVersionUpdateSuccessful";
                break;

            default:
                break;
        }

        // The event name stays null for statuses other than ERROR and COMPLETE, so no event is
        // built for them.
        if (Strings.validate(eventName)) {
            new AnalyticsEvent.Builder()
                    .addEventName(eventName)
                    .addPayload(AnalyticsHelper.createContentElementAttributes(this))
                    .build()
                    .recordEvent(QueueApplication.Companion.getInstance());
        }
    }

    /**
     * Restores the backup inside a DeterminativeAsyncOp, and treats a null result as a failure. On
     * failure the backup is deleted, the status is set to ERROR, a toast is shown and the error is
     * logged. On success the status returns to COMPLETE and a toast naming the restored title is
     * shown.
     */
    public void restoreBackup() {
        new DeterminativeAsyncOp<ChapterCollection>() {
            @Override
            public void onFailedToGenerateResult(Exception e) {
                DownloadedContentManager.INSTANCE.cleanupBackupOfChapterCollection(ChapterCollection.this);
                setDownloadStatus(Downloadable.Status.ERROR);
                Toast.makeText(QueueApplication.Companion.getInstance(), R.string.download_version_update_failed_error_message, Toast.LENGTH_LONG).show();
                AppLogger.e(new Exception("Failed to update book and restore backup: " + e.getMessage()));
            }

            @Override
            public ChapterCollection generateResultOnBackgroundThread() throws Exception {
                DownloadedContentManager manager = DownloadedContentManager.INSTANCE;
                return manager.restoreBackupOfChapterCollection(ChapterCollection.this);
            }

            @Override
            public void onResultGenerated(ChapterCollection result) {
                if (result == null) {
                    onFailedToGenerateResult(new Exception("Failed to restore chapter collection"));
                    return;
                }

                setDownloadStatus(Downloadable.Status.COMPLETE);
                QueueApplication context = QueueApplication.Companion.getInstance();
                String formattedMessage = context
                        .getString(R.string.download_version_update_failed_but_restored_error_message, result.getTitle());
                Toast.makeText(QueueApplication.Companion.getInstance(), formattedMessage, Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Logs the throwable's description and shows a toast that includes this collection's title.
     */
    private void updateBackupFailed(Throwable throwable) {
        AppLogger.e(Exceptions.describe(throwable));
        Context context = QueueApplication.Companion.getInstance();
        Toast.makeText(context, context.getString(R.string.download_version_update_backup_error_message, getTitle()), Toast.LENGTH_LONG).show();
    }

    public void cleanupBackup() {
        new CallbackOp(() -> DownloadedContentManager.INSTANCE.cleanupBackupOfChapterCollection(this)).start();
    }

    /**
     * Creates an empty section of this collection's section type.
     */
    public abstract T createNewSection();

    /**
     * After the parent's decoration, reads this identifier's stylesheets and chapter URLs from the
     * database, replacing whatever was set before.
     */
    @Override
    public void decorateRelatedMetaSync(Transacter transacter) {
        super.decorateRelatedMetaSync(transacter);
        setStylesheets(transacter.read(new GetChapterCollectionStylesheetsReader(getIdentifier())));
        setChapterUrls(transacter.read(new GetChapterCollectionChapterUrlsReader(getIdentifier())));
    }

    /**
     * Finds the section's position in the chapter URL list by looking for a URL that starts with
     * the section's API URL. If this collection has no URLs, the list of the section's own work is
     * used instead. Returns -1 for a null section or an empty list. For example, URLs [a/ch1.html,
     * a/ch2.html] and a section whose API URL is a/ch2 give 1.
     */
    public int getIndexOfChapter(Section chapterThatExists) {
        List<String> chapterUrls = getChapterUrls();

        if (CollectionUtils.isNullOrEmpty(chapterUrls) && chapterThatExists != null && chapterThatExists.getWork() != null) {
            chapterUrls = chapterThatExists.getWork().getChapterUrls();
        }

        if (chapterThatExists != null && !CollectionUtils.isNullOrEmpty(chapterUrls)) {
            return CollectionUtils.getIndex(chapterUrls, value -> value != null
                    && value.startsWith(chapterThatExists.getApiUrl()));
        } else {
            return -1;
        }
    }

    /**
     * Picks the list the same way getIndexOfChapter does, so the index it returned addresses this
     * list.
     */
    private List<String> getChapterUrlsFor(Section chapter) {
        List<String> chapterUrls = getChapterUrls();
        if (CollectionUtils.isNullOrEmpty(chapterUrls) && chapter != null && chapter.getWork() != null) {
            chapterUrls = chapter.getWork().getChapterUrls();
        }
        return chapterUrls;
    }

    /**
     * Returns a newly created section for the URL after the current one, with its title taken from
     * the TOC, and decorated. The result is null for a null or unfound section, or for the last
     * chapter. For example, with three URLs, index 1 gives the section for URL 2, and index 2
     * gives null.
     */
    @Override
    public T getNextSection(T currentSection) {
        if (currentSection == null) {
            return null;
        }

        T newSection = null;
        int currentIndex = getIndexOfChapter(currentSection);
        List<String> chapterUrls = getChapterUrlsFor(currentSection);

        if (currentIndex != -1 && currentIndex != chapterUrls.size() - 1) {
            newSection = createNewSection();
            newSection.setApiUrl(chapterUrls.get(currentIndex + 1));
            newSection.setTitle(ExtensionsKt.getSectionTitleFromToc(this, newSection));
            decorateSection(newSection);
        }

        return newSection;
    }

    /**
     * Mirror of getNextSection, which returns null at index 0 or -1.
     */
    @Override
    public T getPreviousSection(T currentSection) {
        if (currentSection == null) {
            return null;
        }

        T newSection = null;
        int currentIndex = getIndexOfChapter(currentSection);

        if (currentIndex != -1 && currentIndex != 0) {
            newSection = createNewSection();
            newSection.setApiUrl(getChapterUrlsFor(currentSection).get(currentIndex - 1));
            newSection.setTitle(ExtensionsKt.getSectionTitleFromToc(this, newSection));
            decorateSection(newSection);
        }

        return newSection;
    }

    /**
     * Creates a fresh section for the given URL, titled from the TOC and decorated. The URL is not
     * looked up in the chapter list.
     */
    @Override
    public T getSectionFromApiUrl(String apiUrl) {
        T newSection = createNewSection();
        newSection.setApiUrl(apiUrl);
        newSection.setTitle(ExtensionsKt.getSectionTitleFromToc(this, newSection));
        decorateSection(newSection);
        return newSection;
    }

    /**
     * Prefers the downloaded copy of the section when it is complete, else the TOC item's section.
     */
    @Override
    public T getSectionFromTocIndex(Context context, int index) {
        // List.get throws IndexOutOfBoundsException for an index outside the list; the null check
        // below covers only a null entry.
        DirectoryItem item = getTocItems().get(index);
        if (item == null) {
            throw new IllegalStateException("TOC item not found at index: " + index);
        }

        QueueApplication app = QueueApplication.Companion.from(context);
        Section section = null;

        // Only a fully downloaded section is read from the database, keyed by the current user's
        // id and the item's API URL. The transacter is closed right after the read.
        if (item.getSection().getDownloadStatus() == Downloadable.Status.COMPLETE) {
            Transacter transacter = app.getTransacter();
            String userIdentifier = app.getUser().getIdentifier();
            section = transacter.read(new GetSectionReader<>(userIdentifier, item.getSection().getApiUrl()));
            transacter.close();
        }

        // Used when the item isn't fully downloaded or the database returned no row.
        if (section == null) {
            section = item.getSection();
        }

        decorateSection(section);
        return (T) section;
    }

    @Override
    public List<DirectoryItem> getTocItems() {
        return mTocItems;
    }

    /**
     * Writes the unsupported-format marker for this content to the database inside a started
     * AsyncOp, and closes the transacter afterwards.
     */
    public void handleUnsupportedFormat() {
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                Transacter transacter = QueueApplication.Companion.getInstance().getTransacter();
                transacter.write(new UpdateContentIsSupportedFormatWriter(ChapterCollection.this));
                transacter.close();
            }
        }.start();
    }

    /**
     * Uses the in-memory chapter URLs, or reads them from the database when those are empty.
     * Returns null when both are empty. URLs read from the database are not stored on this
     * instance.
     */
    @Override
    public T getFirstSection() {
        List<String> urls = getChapterUrls();
        if (CollectionUtils.isNullOrEmpty(urls)) {
            urls = getTransacter().read(new GetChapterCollectionChapterUrlsReader(getIdentifier()));

            if (CollectionUtils.isNullOrEmpty(urls)) {
                return null;
            }

            return getChapter(urls);
        } else {
            return getChapter(urls);
        }
    }

    /**
     * Builds and decorates the section for the first URL; both callers pass a non-empty list.
     */
    private T getChapter(List<String> urls) {
        T section = createNewSection();
        section.setApiUrl(urls.get(0));
        decorateSection(section);
        return section;
    }

    /**
     * Only a TocItem carries a section here; any other DirectoryItem kind maps to null.
     */
    @Override
    protected T transformDirectoryItemToSection(DirectoryItem directoryItem) {
        if (directoryItem instanceof TocItem) {
            return (T) ((TocItem) directoryItem).getSection();
        }

        return null;
    }

    /**
     * With a cover URL, appends the width, so a trimmed URL img/abc and width 300 give
     * img/abc/300w/. Without one, builds the relative path covers/<ourn string>/300w/. Locale.US
     * keeps the digits ASCII.
     */
    private String getCoverUrlWithWidth(int width) {
        if (getCoverImageUrl() != null) {
            return String.format(Locale.US, "%s/%dw/",
                    Urls.trimTrailingSlash(getCoverImageUrl()), width);
        } else {
            return String.format(Locale.US, "covers/%s/%dw/",
                    getOurnString(), width);
        }
    }

    /**
     * Returns the local cover file URI once it has been downloaded, otherwise the absolute remote
     * cover URL.
     */
    @Override
    public String getCoverImageUri() {
        if (hasDownloadedSupplementalData()) {
            File imageFile = getLocalCoverImageFile();

            if (imageFile != null && imageFile.exists()) {
                // The URI is computed once, but the exists() check above still runs on every call,
                // so a removed file falls through to the remote URL.
                if (mDownloadedCoverImageUri == null) {
                    mDownloadedCoverImageUri = Uri.fromFile(imageFile).toString();
                }

                return mDownloadedCoverImageUri;
            }
        }

        return Urls.buildAbsoluteUrl(
                getCoverUrlWithWidth(WorkDetailFragment.COVER_URL_WIDTH),
                "https://content.example/");
    }

    /**
     * Path of the cover file, named by COVER_IMAGE_FILE_NAME, inside this collection's storage
     * directory.
     */
    public File getLocalCoverImageFile() {
        return new File(getStorageLocation(), COVER_IMAGE_FILE_NAME);
    }

    @Override
    public void populateChapters() {
        super.populateChapters();
        populateChaptersFromUrls();
    }

    /**
     * Creates one decorated section per chapter URL, in list order, using the URL as both API URL
     * and identifier. It returns early whenever content elements already exist, so repeated calls
     * don't add duplicates.
     */
    public void populateChaptersFromUrls() {
        if (!getContentElements().isEmpty()) {
            // we only need to populate chapters once.
            return;
        }

        for (String url : getChapterUrls()) {
            T chapter = createNewSection();
            chapter.setApiUrl(url);
            chapter.setIdentifier(url);
            decorateSection(chapter);
            getContentElements().add(chapter);
        }
    }

    @Override
    public boolean hasNextSection(T currentSection) {
        // True while the index is below the last position of this collection's own URL list; for
        // example, index 1 of 3 URLs gives true and index 2 gives false.
        return getIndexOfChapter(currentSection) < getChapterUrls().size() - 1;
    }

    @Override
    public boolean hasPreviousSection(T currentSection) {
        // True only for index 1 or more, so the first chapter and a section that isn't found both
        // report no previous section.
        return getIndexOfChapter(currentSection) > 0;
    }

    /**
     * Empties the TOC list after the parent's trimming, and returns this instance.
     */
    @Override
    public ContentElement lighten() {
        super.lighten();
        mTocItems.clear();
        return this;
    }

    /**
     * Loads cached data from the database, and does so only for collections whose supplemental
     * data is downloaded. Meta is copied only when the stored work is a ChapterCollection. TOC
     * items replace the in-memory list only when the read returns some, and each item's section is
     * then decorated. A flag is set only when data was found, so an empty read is tried again on
     * the next call.
     */
    public void prepopulate(Transacter transacter) {
        if (!hasDownloadedSupplementalData()) { return; }
        if (!hasFetchedMeta()) {
            Work bookOrSeries = transacter.read(new GetWorkReader(QueueApplication.Companion.getInstance().getUser().getIdentifier(), getIdentifier()));

            if (bookOrSeries instanceof ChapterCollection) {
                copyMeta((ChapterCollection) bookOrSeries);
                setHasFetchedMeta(true);
            }
        }

        if (!hasFetchedTocList()) {
            List<DirectoryItem> tocItems = transacter.read(new GetChapterCollectionTocItemsReader(this));
            if (!CollectionUtils.isNullOrEmpty(tocItems)) {
                getTocItems().clear();
                getTocItems().addAll(tocItems);

                for (DirectoryItem item : getTocItems()) {
                    decorateSection(item.getSection());
                }

                setHasFetchedTocList(true);
            }
        }
    }

    /**
     * Uses the parsed Ourn's root identifier when an Ourn object exists, and parses the ourn
     * string otherwise; either way the identifier is overwritten.
     */
    public void setIdentifierFromOurn() {
        String id;

        if (getOurn() != null) {
            id = getOurn().rootIdentifier();
            setIdentifier(id);
        } else {
            id = Ourn.Companion.getRootIdentifierFromOurn(getOurnString());
            setIdentifier(id);
        }
    }

    /**
     * Sets the section's identifier and fills in its reference id, web url and path where missing.
     *
     * @param section The section to transform.
     */
    @Override
    public void transformSection(Section section) {
        // The identifier is reset to the normalized API URL even if one is already set. The
        // reference id below is derived from it, so this must run first.
        section.setIdentifier(Urls.normalizeChapterApiUrl(section.getApiUrl()));
        if (!Strings.validate(section.getReferenceId())) {
            section.setReferenceId(Chapters.getReferenceIdFromIdentifier(section.getIdentifier(),
                    section.getContentType()));
        }

        if (!Strings.validate(section.getWebUrl())) {
            // The web URL becomes this collection's relative web URL with the section's full path
            // appended.
            section.setWebUrl(Urls.getRelativeUrl(getWebUrl()) + section.getFullPath());
        }

        if (!Strings.validate(section.getPath())) {
            section.setPath(Chapters.getPath(section.getFullPath()));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any two ChapterCollection instances, of any subclass, are equal when their identifiers
        // are equal and non-null; a null identifier on this instance makes the result false.
        if (!(o instanceof ChapterCollection)) { return false; }
        ChapterCollection other = (ChapterCollection) o;

        return getIdentifier() != null && getIdentifier().equals(other.getIdentifier());
    }

    /**
     * Knows how to find content elements the old fashioned way, in a map where reference Ids are
     * keys and api urls are values.
     */
    @Override
    public void populateReferenceIdToApiUrlMap(Map<String, String> mapToPopulate) {
        // Each URL is keyed by the reference id derived from it and this collection's content
        // type. A URL that yields the same reference id as an earlier one overwrites its entry.
        for (String apiUrl : getChapterUrls()) {
            mapToPopulate.put(Chapters.getReferenceIdFromIdentifier(apiUrl, getContentType()), apiUrl);
        }
    }

    @Override
    public void refreshDownloadStatusFromDatabase() {
        QueueApplication app = QueueApplication.Companion.getInstance();
        Transacter transacter = app.getTransacter();
        // The read's result is discarded; the reader is handed this instance and the current
        // user's id, and the transacter is closed afterwards.
        transacter.read(new DecorateChapterCollectionDownloadStatusReader(this, app.getUser().getIdentifier()));
        transacter.close();
    }
}
