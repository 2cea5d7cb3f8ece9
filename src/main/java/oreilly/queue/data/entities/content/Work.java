/*
 * Defines the shared model behind a readable work: its chapter list, table of contents, duration
 * and virtual pages, and the reconciliation of reading progress kept locally with progress fetched
 * from the server. Local reads and writes go through a Transacter taken from the application, each
 * opened, used with readers or writers, then closed. Remote progress comes from a synchronous
 * Retrofit call, is turned into a display record and filed into a nested Progresses holder that
 * keeps one local and one server record. The holder then drives the reading position estimate, the
 * sync dialog and the section progress written back to storage. Format specific behaviour (section
 * navigation, table of contents fetching, presentation activity) is left to abstract methods that
 * subclasses implement.
 */
package oreilly.queue.data.entities.content;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quadalor.queue.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oreilly.queue.ContentPresenterActivity;
import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.Publisher;
import oreilly.queue.data.entities.chaptercollection.Stylesheet;
import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.usercontent.UserProgresses;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.DecorateChapterCollectionChaptersReader;
import oreilly.queue.data.sources.local.transacter.readers.DecorateProgressesReader;
import oreilly.queue.data.sources.local.transacter.readers.DecorateWorkReader;
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionTocItemsReader;
import oreilly.queue.data.sources.local.transacter.readers.GetContentAuthorsReader;
import oreilly.queue.data.sources.local.transacter.readers.GetContentPublishersReader;
import oreilly.queue.data.sources.local.transacter.readers.GetContentTopicsReader;
import oreilly.queue.data.sources.local.transacter.writers.SaveHistoryItemWriter;
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionProgressWriter;
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkProgressWriter;
import oreilly.queue.data.sources.local.transacter.writers.UpdateSectionLastPosition;
import oreilly.queue.data.sources.remote.networking.NoConnectionFoundException;
import oreilly.queue.downloads.in_memory.data.DownloadRecord;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.CallbackOp;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import retrofit2.Response;

/**
 * Parameterised by the section type T it yields and the directory item type D its table of
 * contents holds; getSectionFromTocItem links the two by converting a D into a T and then
 * decorating it.
 */
public abstract class Work<T extends Section, D extends DirectoryItem>
        extends ContentCollection<T>
        implements DirectoryProvider<D> {
    /**
     * The EXTRA_ constants are string keys meant for passing a work's identity and kind between
     * components.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_IDENTIFIER = "WORK_EXTRA_IDENTIFIER";

    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_API_URL = "WORK_EXTRA_API_URL";

    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_CLASS_TYPE = "WORK_EXTRA_CLASS";

    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_API_FORMAT = "WORK_EXTRA_FORMAT";

    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_MARKETING_TYPE = "WORK_EXTRA_MARKETING_TYPE";

    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_API_OURN = "WORK_EXTRA_OURN";

    public static final int MINUTES_CONSIDERED_RECENT = 5;

    public static final int PROMPT_NEW_VERSION_DEFAULT_AGE = 30;

    private static final double SECONDS_PER_VIRTUAL_PAGE = 69.0;
    /**
     * Built from the class's canonical name so the key carries this class as a prefix.
     */
    public static final String INTENT_LAST_READ_SAVED = Work.class.getCanonicalName() + ":INTENT_LAST_READ_SAVED";

    /**
     * Plain per-instance state follows; the download record, chapter count and storage location
     * are instead held by the application's in-memory downloads and reached through it.
     */
    private boolean mIsHidden;
    private DateTime mDownloadDate;
    private String mIsbn;
    private int mDurationSeconds;
    private List<String> mChapterUrls = new ArrayList<>();

    private DateTime mLastModifiedTime;
    private UserProgress mLastProgress;

    private int mPageCount;

    /**
     * Volatile so that a flag set by a background fetch is seen by other threads reading it; the
     * fields are only stored and read here, never checked and set together.
     */
    private volatile boolean mIsFetchingTocList;
    private volatile boolean mHasFetchedTocList;
    private volatile boolean mIsFetchingMeta;
    private volatile boolean mHasFetchedMeta;

    private List<Topic> mTopics = new ArrayList<>();
    private List<Publisher> mPublishers = new ArrayList<>();

    /**
     * Filled lazily by getReferenceIdToApiUrlMap on first access while empty; fetchLatestProgress
     * uses it to turn a progress record's reference id into a section URL.
     */
    private transient Map<String, String> mReferenceIdToApiUrlMap = new HashMap<>();

    /**
     * Joined strings cached by getConcatenatedTopics and getConcatenatedPublishers; setTopics and
     * setPublishers do not reset them, so once a non-empty string is cached it stays.
     */
    private transient String mConcatenatedTopics;
    private transient String mConcatenatedPublishers;

    private transient List<Stylesheet> mStylesheets = new ArrayList<>();
    /**
     * Holds at most one local and one server progress record; getBestProgress, getMostRecent and
     * the sync dialog all read from this single holder.
     */
    private Progresses mProgresses = new Progresses();

    /**
     * Fills authors, publishers and topics from the given open transacter without closing it, so
     * the caller owns closing; authors are replaced in place in the existing list while publishers
     * and topics replace the list objects.
     */
    public void decorateRelatedMetaSync(Transacter transacter) {
        //get authors
        List authors = transacter.read(new GetContentAuthorsReader(getIdentifier()));
        getAuthors().clear();
        getAuthors().addAll(authors);

        //get publishers
        setPublishers(transacter.read(new GetContentPublishersReader(getIdentifier())));

        //get topics
        setTopics(transacter.read(new GetContentTopicsReader(getIdentifier())));
    }

    /**
     * Reads the work, its chapters and its related meta from the local store
     */
    public void decorateSync() {
        // The order matters: the work payload is read first, then chapters in all four download
        // statuses, then the related meta, all on one transacter that is closed only at the end.
        QueueApplication app = QueueApplication.Companion.getInstance();
        Transacter transacter = app.getTransacter();
        String userId = app.getUser().getIdentifier();

        //get the data payload
        transacter.read(new DecorateWorkReader(userId, this));

        //get chapters
        transacter.read(new DecorateChapterCollectionChaptersReader((ChapterCollection) this, userId,
                Downloadable.Status.NOT_STARTED, Downloadable.Status.STARTED, Downloadable.Status.COMPLETE, Downloadable.Status.ERROR));

        //get the meta
        decorateRelatedMetaSync(transacter);

        //clean up the transation
        transacter.close();
    }

    /**
     * Delegates with atomic hydration on; in this class populateChaptersFromToc does nothing, so
     * the effect depends on a subclass overriding it.
     */
    public void populateChapters() {
        populateChaptersFromToc(true);
    }

    /**
     * Loads the stored content tree and then mirrors the server's section progress into local
     * storage; any failure, network errors included, is logged and swallowed, so callers get no
     * signal that either step failed.
     */
    public void ensureContentElementDataAvailable() {
        try {
            QueueApplication app = QueueApplication.Companion.getInstance();
            User user = app.getUser();
            String userId = user.getIdentifier();
            //read the content tree
            app.getContentElementRepository().readAndSetWorkTocSync(userId, this);
            //store the server's section progress locally
            fetchAndSaveServerProgress();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Checks connectivity before calling the subclass fetch, so offline callers get
     * NoConnectionFoundException instead of an IOException from the network layer.
     */
    public List<DirectoryItem> fetchTocSync() throws NoConnectionFoundException, IOException {
        if (!getApplication().getNetworkState().hasConnection()) {
            throw new NoConnectionFoundException();
        }

        // Unchecked cast of the subclass's list; no element is converted.
        return (List<DirectoryItem>) fetchTocItems();
    }

    /**
     * Opens its own transacter, reads the stored table of contents for this work and closes it
     * before returning.
     */
    public List<DirectoryItem> readTocSync() {
        Transacter transacter = getApplication().getTransacter();
        List items = transacter.read(new GetChapterCollectionTocItemsReader(this));
        transacter.close();
        return items;
    }

    /**
     * Raw cast so any DirectoryItem can be appended to the typed table of contents list; the
     * element type is not checked at runtime.
     */
    public void addDirectoryItem(DirectoryItem item) {
        ((List) getTocItems()).add(item);
    }

    /**
     * Appends in order through addDirectoryItem; an empty list adds nothing.
     */
    public void addDirectoryItems(List<DirectoryItem> items) {
        for (int i = 0; i < items.size(); i++) {
            DirectoryItem item = items.get(i);
            addDirectoryItem(item);
        }
    }

    /**
     * Empty in this class; a subclass may override it.
     */
    public void refreshDownloadStatusFromDatabase() {

    }

    public void copyMetaFromSection(T section) {
        //default no op
    }

    /**
     * Copies the work's identity onto the section so it can find its parent later;
     * transformSection runs last so the subclass sees every field already set.
     */
    public void decorateSection(Section section) {
        section.setWork(this);
        section.setWorkEndpoint(getApiUrl());
        section.setWorkTitle(getTitle());
        section.setParentIdentifier(getIdentifier());
        section.setParentFormat(getFormat());
        //fall back to the app's key map when the section has no key
        if (!Strings.validate(section.getContentKey())) {
            section.setContentKey("oreilly.queue.app.InstallationSettings:KEY_ENCRYPTION_KEY_MAP");
        }
        transformSection(section);
    }

    /**
     * Conversion is the subclass's job; decoration is always applied here afterwards.
     */
    public T getSectionFromTocItem(D tocItem) {
        T section = transformDirectoryItemToSection(tocItem);
        decorateSection(section);
        return section;
    }

    protected abstract T transformDirectoryItemToSection(D tocItem);


    /**
     * Called from getReferenceIdToApiUrlMap whenever the cached map is empty, with that map to
     * fill; if it adds nothing, it is called again on the next access.
     */
    public abstract void populateReferenceIdToApiUrlMap(Map<String, String> map);


    public abstract void transformSection(Section section);

    public abstract T getSectionFromTocIndex(Context context, int i);

    public abstract T getFirstSection();

    public abstract T getNextSection(T currentSection);

    public abstract T getPreviousSection(T currentSection);

    public abstract boolean hasNextSection(T currentSection);

    public abstract boolean hasPreviousSection(T currentSection);

    public abstract T getSectionFromApiUrl(String apiUrl);

    //each format binds its own presentation activity
    public abstract Class<? extends ContentPresenterActivity> getPresentationActivityClass();

    public abstract DirectoryItem createNewTocItem();

    /**
     * Sums over the full chapter list, loading any unknown chapter duration on the way.
     */
    public float getTotalDurationForWork() {
        return getTotalDurationForChapters(getContentElements());
    }

    /**
     * Adds the stored durations of chapters 0 to chapterIndex - 1, with no lazy loading; e.g.
     * durations 100, 200, 300 and index 2 give 300. An index above the chapter count throws from
     * get.
     */
    public float getDurationUpToChapterIndex(int chapterIndex) {
        float runningTotal = 0;

        for (int i = 0; i < chapterIndex; i++) {
            runningTotal += getContentElements().get(i).getDurationSeconds();
        }

        return runningTotal;
    }

    /**
     * Counts only Section elements, and chapters still without a positive duration after one load
     * attempt add nothing; e.g. 100, 0 (load fails) and 300 give 400.
     */
    private float getTotalDurationForChapters(List<T> chapters) {
        float runningTotal = 0.0f;

        for (ContentElement element : chapters) {
            if (element instanceof Section) {

                Section section = (Section) element;

                long length = section.getDurationSeconds();
                if (length <= 0) {
                    // load the duration when it is not known yet; sections still without one are skipped
                    section.loadSectionDuration(QueueApplication.Companion.getInstance());
                    length = section.getDurationSeconds();

                    if (length <= 0) {
                        continue;
                    }
                }

                runningTotal += length;
            }
        }

        return runningTotal;
    }

    /**
     * Returns a fraction of the work read, or -1 when there is no progress, no chapter URLs or no
     * URL on the progress; the best progress is the local one if it exists, else the server one.
     */
    public float getApproximatePosition()  {
        final String DEBUG_TAG = "2593";

        UserProgress progress = getProgresses().getBestProgress();

        if (progress == null || CollectionUtils.isNullOrEmpty(getChapterUrls())) {
            return -1;
        }

        final String lastReadUrl = progress.getApiUrl();

        if (!Strings.validate(lastReadUrl)) {
            AppLogger.d(DEBUG_TAG, "No last read url, can't draw last position marker");
            return -1;
        }

        AppLogger.d(DEBUG_TAG, "Found last read chapter url: " + lastReadUrl);
        AppLogger.d(DEBUG_TAG, "We have a total of " + getChapterUrls().size() + " chapters");

        // A downloaded work has its sections locally, so the estimate can weigh chapters by
        // duration; otherwise every chapter counts equally.
        if (isDownloaded()) {
            // Chapters must be present before the duration path indexes into getContentElements.
            if (CollectionUtils.isNullOrEmpty(getContentElements())) {
                populateChapters();
            }

            AppLogger.d(DEBUG_TAG, "Calculating position by durations");
            return getPositionByDurations(lastReadUrl, progress.getLatestProgressEndPercentage());
        } else {
            AppLogger.d(DEBUG_TAG, "Calculating position by chapter");
            return getPositionByChapter(lastReadUrl);
        }
    }

    /**
     * Treats the last read chapter as finished and divides by the chapter URL count; e.g. index 3
     * of 10 URLs gives 4 / 10 = 0.4, and an unmatched URL gives index 0, so 1 / 10.
     */
    public float getPositionByChapter(String lastReadUrl) {
        final String DEBUG_TAG = "2593";

        int chapterIndex = getLastReadChapterIndex(lastReadUrl);

        chapterIndex += 1; // The chapter provides where the user actually has gotten to, but since the indexes are 0 based, we need to bump it along one to include the chapter index

        AppLogger.d(DEBUG_TAG, "Last chapter index: " + chapterIndex);

        float position = (float) chapterIndex / getChapterUrls().size();

        AppLogger.d(DEBUG_TAG, "Approximate position percentage: " + position);

        return position;
    }

    /**
     * Position = (durations of chapters before the last read one + that chapter's duration ×
     * lastReadPercentage) / total duration of the work.
     */
    public float getPositionByDurations(String lastReadUrl, double lastReadPercentage) {
        final String DEBUG_TAG = "2593";

        // Relies on getChapterUrls and getContentElements being in the same order, since an index
        // from one list picks a chapter from the other.
        int chapterIndex = getLastReadChapterIndex(lastReadUrl);
        Section lastViewedChapter = getContentElements().get(chapterIndex);
        // Loaded first so the last read chapter has a duration for secondsInChapter below.
        lastViewedChapter.loadSectionDuration(QueueApplication.Companion.getInstance());

        // all of the chapters before the last read one (the end index is exclusive)
        List<T> chaptersLeftOut = getContentElements().subList(0, chapterIndex);

        // The whole work total also loads any missing chapter durations.
        float totalDurationForWork = getTotalDurationForWork();

        AppLogger.d(DEBUG_TAG, "Total duration " + totalDurationForWork);

        // total duration of previous chapters
        float totalDurationForChapters = getTotalDurationForChapters(chaptersLeftOut);

        AppLogger.d(DEBUG_TAG, "Total duration up to last read: " + totalDurationForChapters);

        // last read position
        AppLogger.d(DEBUG_TAG, "Last read position " + lastReadPercentage);
        // total duration of last read chapter
        AppLogger.d(DEBUG_TAG, "Last read total duration: " + lastViewedChapter.getDurationSeconds());
        // Worked example: durations 100, 200 and 300 with the last read chapter at index 1 and
        // percentage 0.5 give 100 + 200 × 0.5 = 200 over 600, so about 0.333.
        float secondsInChapter = (float) lastViewedChapter.getDurationSeconds() * (float) lastReadPercentage;

        AppLogger.d(DEBUG_TAG, "We are " + secondsInChapter + " seconds into the chapter");

        //We have totalDurationForChapters of previous chaps, secondsInChapter into the last read chap
        totalDurationForChapters += secondsInChapter;

        AppLogger.d(DEBUG_TAG, "New total duration including last read: " + totalDurationForChapters);

        // Float division, so a zero total gives NaN or Infinity instead of throwing.
        float position = (totalDurationForChapters / totalDurationForWork);

        AppLogger.d(DEBUG_TAG, "Final position: " + position);

        return position;
    }

    /**
     * First URL that contains lastReadUrl as a substring wins, so a short or partial URL can match
     * an earlier chapter; no match returns 0, the first chapter.
     */
    private int getLastReadChapterIndex(String lastReadUrl) {
        List<String> urls = getChapterUrls();

        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);

            if (url.contains(lastReadUrl)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Returns the first chapter URL ending with the suffix, or null when none does.
     */
    public String getChapterUrl(String urlSuffix) {
        for (String url : getChapterUrls()) {
            if (url.endsWith(urlSuffix)) {
                return url;
            }
        }
        return null;
    }

    /**
     * True for a complete download or a partly downloaded one.
     */
    public boolean hasDownloadedSupplementalData() {
        return isDownloaded() || getDownloadStatus() == Downloadable.Status.PARTIALLY_DOWNLOADED;
    }

    /**
     * A work downloads all of its sections at once
     */
    public boolean canIndividualSectionsBeDownloaded() {
        return false;
    }


    /**
     * Runs a synchronous Retrofit call, so it blocks the calling thread and network errors surface
     * as IOException; Android does not allow network access on the main thread.
     */
    public UserProgress fetchProgressFromServer() throws IOException {
        AppLogger.d("2050", "getLastViewedSectionFromServer");
        QueueApplication app = getApplication();

        // Returns null without a network call when there is no valid user or the user has no JWT.
        if (app.hasValidUser()) {
            User user = app.getUser();

            if (user.getJwt() == null) {
                return null;
            }

            // Asks for progress on just this work's identifier, wrapped in a one-element list.
            final Response<UserProgress> response = app.getServiceStore().getUserProgressService()
                    .getProgressForRefIds(user.getIdentifier(), Collections.singletonList(getIdentifier()))
                    .execute();

            UserProgress progress = response.body();
            // An unsuccessful status or an empty body both map to null, so callers cannot tell
            // them apart.
            if (!response.isSuccessful() || progress == null) {
                return null;
            }
            AppLogger.d("2050", "got last viewed sections");
            return progress;
        }

        return null;
    }

    /**
     * Turns the raw server record into the one shown to the user and attaches the section URL
     * looked up from the reference id map; it may still return null after the transform.
     */
    public UserProgress fetchLatestProgress() throws IOException {
        UserProgress progress = fetchProgressFromServer();
        if (progress != null) {
            progress = UserProgresses.getUserProgressResponseForDisplay(progress);
            if (progress != null) {
                String apiUrl = getReferenceIdToApiUrlMap().get(progress.getReferenceId());
                progress.setApiUrl(apiUrl);
                // Marked as not local so that Progresses.addProgress files it as the server
                // record.
                progress.setLocalProgress(false);
            }
        }
        return progress;
    }

    /**
     * Lifts the first section progress up to the work-level record (its URL and end percentage,
     * with the history usage time as latest time) and files the record in Progresses; with no
     * section progresses the record is filed unchanged under its own local flag.
     */
    public void decorateUserProgressesFromLastRead(UserProgress userProgress) {
        if (!CollectionUtils.isNullOrEmpty(userProgress.getSectionsUserProgresses())) {
            UserProgress progress = userProgress.getSectionsUserProgresses().get(0);
            if (progress != null) {
                double totalProgress = progress.getLatestProgressEndPercentage();
                String apiUrl = formatApiUrlFromUserProgress(progress);
                userProgress.setApiUrl(apiUrl);
                userProgress.setLatestProgressEndPercentage(totalProgress);
                userProgress.setLatestUsageDateTime(userProgress.getHistoryLatestUsageDatetime());
                userProgress.setLocalProgress(false);
            }
        }
        getProgresses().addProgress(userProgress);
    }

    /**
     * Writes every section progress from the server into local storage for the current user;
     * nothing is written when the fetch returns null or has no sections.
     */
    private void fetchAndSaveServerProgress() throws IOException {
        UserProgress serverProgressRecord = fetchProgressFromServer();
        if (serverProgressRecord != null) {
            QueueApplication app = getApplication();
            Transacter transacter = app.getTransacter();
            String userId = app.getUser().getIdentifier();

            List<UserProgress> progresses = serverProgressRecord.getSectionsUserProgresses();

            if (!CollectionUtils.isNullOrEmpty(progresses)) {
                for (UserProgress progress : progresses) {
                    transacter.write(new SaveSectionProgressWriter(progress, this, userId));
                }
            }

            transacter.close();
        }
    }

    /**
     * Runs on a CallbackOp so the storage writes leave the caller's thread; the history item and
     * work progress are always written, the section position only when one is supplied.
     */
    public void saveProgress(Context context, float position, String sectionId) {
        new CallbackOp(() -> {
            QueueApplication app = getApplication(context);
            String userId = app.getUser().getIdentifier();
            Transacter transacter = app.getTransacter();
            transacter.write(new SaveHistoryItemWriter(this, userId, true));
            transacter.write(new SaveWorkProgressWriter(this, userId));
            // -1 or lower, or a null section id, means no section position to store.
            if (position > -1.0f && sectionId != null) {
                transacter.write(new UpdateSectionLastPosition(position, sectionId, userId));
            }
            transacter.close();
        }).start();
    }


    /**
     * Can this work reliably save progress such that, if the user is back in offline mode
     * and quits and relaunches,  their position is saved
     */
    public boolean canViewLastSectionOffline() {
        // This class always returns false; a subclass may override it.
        return false;
    }


    /**
     * Prefers a positive chapter count stored on the in-memory download record, then the number of
     * chapter URLs, else 0; e.g. a record count of 0 with 12 URLs gives 12.
     */
    public int getSectionCount() {
        //a chapter count stored on the in-memory download record takes precedence
        DownloadRecord inMemoryDownload = QueueApplication.Companion.getInstance().getInMemoryDownloads().getByContentElement(this);
        if (inMemoryDownload != null && inMemoryDownload.getChapterCount() > 0) {
            return inMemoryDownload.getChapterCount();
        } else if (getChapterUrls() != null) {
            return getChapterUrls().size();
        }

        return 0;
    }

    /**
     * Stores the count on the in-memory download record, creating the record if needed, which
     * getSectionCount then prefers over the URL count.
     */
    public void setSectionCount(int sectionCount) {
        QueueApplication.Companion.getInstance().getInMemoryDownloads().getOrCreateRecord(this).setChapterCount(sectionCount);
    }

    public abstract boolean canSupportAnnotations();

    /**
     * Uses the work's stored duration in seconds, not the sum over chapters.
     */
    public int getTotalAmountOfVirtualPagesForWork() {
        return getAmountOfVirtualPages(getDurationSeconds());
    }

    /**
     * Rounds duration / SECONDS_PER_VIRTUAL_PAGE to the nearest whole page; e.g. 690 seconds gives
     * 10 pages, as does 700 (10.14), while 725 (10.5) rounds up to 11.
     */
    public int getAmountOfVirtualPages(float durationSeconds) {
        float secondsPerPage = (float) SECONDS_PER_VIRTUAL_PAGE;
        return (int) Math.round((double) durationSeconds / (double) secondsPerPage);
    }


    /**
     * Storage location lives on the in-memory download record, not on this object.
     */
    @Override
    public File getStorageLocation() {
        return QueueApplication.Companion.getInstance().getInMemoryDownloads().getStorageLocation(this);
    }

    @Override
    public void setStorageLocation(File file) {
        QueueApplication.Companion.getInstance().getInMemoryDownloads().getOrCreateRecord(this).setStorageLocation(file);
    }

    @Override
    public boolean isAddable() {
        return true;
    }


    /**
     * Callbacks from the sync dialog: onSync after the user accepts and the server progress is
     * copied to local, onSyncCancel after a refusal or dismissal.
     */
    public interface ProgressSyncListener {
        void onSyncDialogShown();

        void onSync();

        void onSyncCancel();
    }

    /**
     * Offers to sync with the server progress when it is the most recent and differs from the local one
     *
     * @param context
     * @param syncListener
     * @return true if show, false if not
     */
    public boolean showSyncDialogIfNecessary(Context context, final ProgressSyncListener syncListener) {
        // Both records must exist before a comparison is meaningful.
        Progresses progresses = getProgresses();
        if (!progresses.hasBothProgresses()) {
            return false;
        }

        UserProgress mostRecent = progresses.getMostRecent();
        UserProgress serverProgress = progresses.getServerProgress();
        UserProgress localProgress = progresses.getLocalProgress();

        boolean progressApproximatelyEqual = Progresses.checkApproximateEquality(serverProgress, localProgress);

        // Shown only when the newer record came from the server and the two differ in URL, end
        // percentage, usage time or kind.
        boolean showDialog = !mostRecent.isLocalProgress() && !progressApproximatelyEqual;

        if (showDialog) {
            showSyncDialog(context, syncListener);
            return true;
        }

        return false;
    }

    public Progresses getProgresses() {
        return mProgresses;
    }

    public void setProgresses(Progresses progresses) {
        mProgresses = progresses;
    }

    /**
     * Runs the progress reader against this work on its own transacter and returns this work's
     * mProgresses field once the transacter is closed.
     */
    private Progresses readProgresses(Context context) {
        QueueApplication app = QueueApplication.Companion.from(context);
        User user = app.getUser();
        Transacter transacter = app.getTransacter();
        transacter.read(new DecorateProgressesReader(user.getIdentifier(), this));
        transacter.close();
        return mProgresses;
    }

    /**
     * Synchronized so that concurrent calls merge and write one at a time; a null map or a missing
     * user id returns early, the latter also recorded as a non-fatal exception.
     */
    public synchronized void updateTotalProgress(Map<String, UserProgress> progressMap, Context context) {
        if (progressMap == null) {
            return;
        }

        AppLogger.d("3613", "Work.updateTotalProgress()");

        QueueApplication app = QueueApplication.Companion.from(context);
        String userId = app.getUser().getIdentifier();
        if (userId == null) {
            AppLogger.e("User id is null when trying to save total progress");
            CrashlyticsHelper.INSTANCE.recordException(new Exception("User id is null when trying to save total progress"));
            return;
        }

        // The transacter is opened only after both early returns, so those paths have nothing to
        // close.
        Transacter transacter = app.getTransacter();

        UserProgress bestProgress = mProgresses.getBestProgress();

        // Merges the best progress into the map before writing, so what is stored reflects both
        // sources.
        updateProgressMapValues(bestProgress, progressMap);

        // Every map entry is written, including those that had no match in the best progress.
        for (UserProgress progress : progressMap.values()) {
            transacter.write(new SaveSectionProgressWriter(progress, this, userId));
        }

        transacter.close();
    }

    /**
     * For each section in the best progress whose reference id is in the map, both sides get the
     * larger total percentage and the best side takes the map's latest end percentage; e.g. map
     * 0.4 and best 0.7 both become 0.7.
     */
    private void updateProgressMapValues(UserProgress bestProgress, Map<String, UserProgress> progressMap) {
        if (bestProgress != null) {
            List<UserProgress> sectionsUserProgresses = bestProgress.getSectionsUserProgresses();

            if (!CollectionUtils.isNullOrEmpty(sectionsUserProgresses)) {
                for (UserProgress progress : sectionsUserProgresses) {
                    String refId = progress.getReferenceId();

                    UserProgress sectionProgress = progressMap.get(refId);

                    if (sectionProgress != null) {
                        double bestTotalProgress = Math.max(sectionProgress.getTotalProgressPercentage(), progress.getTotalProgressPercentage());
                        sectionProgress.setTotalProgressPercentage(bestTotalProgress);
                        progress.setTotalProgressPercentage(bestTotalProgress);
                        progress.setLatestProgressEndPercentage(sectionProgress.getLatestProgressEndPercentage());

                        // Puts back the same object already in the map, so the map's contents do
                        // not change.
                        progressMap.put(refId, sectionProgress);
                    }
                }
            }
        }
    }

    /**
     * This class always returns false; a subclass may override it.
     */
    public boolean newVersionAvailable() {
        return false;
    }

    public abstract String getUsageEventWorkFormat();

    //helpers for driving ui
    public String getFormattedDuration() {
        // Formats the stored duration with the hours and minutes pattern shown.
        return Dates.secondsToFormattedHoursAndMinutes(mDurationSeconds, "%dh %dm");
    }

    @Override
    public abstract String getCoverImageUri();

    public DateTime getDownloadDate() {
        return mDownloadDate;
    }

    public void setDownloadDate(DateTime downloadDate) {
        this.mDownloadDate = downloadDate;
    }

    public String getIsbn() {
        return mIsbn;
    }

    public void setIsbn(String isbn) {
        this.mIsbn = isbn;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.mDurationSeconds = durationSeconds;
    }

    /**
     * Converts minutes to seconds, dropping any fraction; e.g. 2.5 becomes 150 and 1.01 becomes
     * 60.
     */
    public void setDurationSecondsFromMinutesRequired(double durationMinutes) {
        setDurationSeconds((int) (durationMinutes * 60));
    }

    /**
     * The inverse of getAmountOfVirtualPages, truncated to whole seconds.
     */
    public void setDurationSecondsFromVirtualPages(int virtualPages) {
        setDurationSeconds((int) (virtualPages * SECONDS_PER_VIRTUAL_PAGE));
    }

    public List<String> getChapterUrls() {
        return mChapterUrls;
    }

    public void setChapterUrls(List<String> chapterUrls) {
        mChapterUrls = chapterUrls;
    }

    public List<Publisher> getPublishers() {
        return mPublishers;
    }

    public void setPublishers(List<Publisher> publishers) {
        mPublishers = publishers;
    }

    public List<Topic> getTopics() {
        return mTopics;
    }

    public void setTopics(List<Topic> topics) {
        mTopics = topics;
    }

    public List<Stylesheet> getStylesheets() {
        return mStylesheets;
    }

    public void setStylesheets(List<Stylesheet> stylesheets) {
        mStylesheets = stylesheets;
    }

    /**
     * Lazy filling happens only while the map is empty; once filled, the same map instance is
     * returned without being refreshed.
     */
    @NonNull
    public Map<String, String> getReferenceIdToApiUrlMap() {
        if (mReferenceIdToApiUrlMap.isEmpty()) {
            populateReferenceIdToApiUrlMap(mReferenceIdToApiUrlMap);
        }

        return mReferenceIdToApiUrlMap;
    }

    /**
     * Fills the chapters from the table of contents; no-op by default
     *
     * @param hydrateAtomicProperties - fill the fields on the chapter that are atomic
     */
    public void populateChaptersFromToc(boolean hydrateAtomicProperties) {
        //no-op for now
    }

    /**
     * Joins the topics once and caches the result; it returns null while there are no topics and
     * nothing has been cached.
     */
    public String getConcatenatedTopics() {
        if (!Strings.validate(mConcatenatedTopics) && !CollectionUtils.isNullOrEmpty(mTopics)) {
            mConcatenatedTopics = Strings.join(mTopics);
        }
        return mConcatenatedTopics;
    }

    public String getConcatenatedPublishers() {
        if (!Strings.validate(mConcatenatedPublishers) && !CollectionUtils.isNullOrEmpty(mPublishers)) {
            mConcatenatedPublishers = Strings.join(mPublishers);
        }
        return mConcatenatedPublishers;
    }

    /**
     * Called by fetchTocSync after its connectivity check.
     */
    public abstract List<? extends DirectoryItem> fetchTocItems() throws IOException;

    /**
     * Only COMPLETE counts as downloaded; a partial download is handled by
     * hasDownloadedSupplementalData.
     */
    public boolean isDownloaded() {
        return getDownloadStatus() == Downloadable.Status.COMPLETE;
    }

    /**
     * A work whose download has not started is read by streaming.
     */
    public boolean isStreaming() {
        return getDownloadStatus() == Downloadable.Status.NOT_STARTED;
    }

    /**
     * Empty in this class; a subclass may override it.
     */
    public void update() {
        //no-op for sub classes
    }

    public boolean hasFetchedTocList() {
        return mHasFetchedTocList;
    }

    public void setHasFetchedTocList(boolean hasFetchedTocList) {
        mHasFetchedTocList = hasFetchedTocList;
    }

    public boolean isFetchingTocList() {
        return mIsFetchingTocList;
    }

    public void setFetchingTocList(boolean fetchingTocList) {
        mIsFetchingTocList = fetchingTocList;
    }

    public boolean hasFetchedMeta() {
        return mHasFetchedMeta;
    }

    public void setHasFetchedMeta(boolean hasFetchedMeta) {
        mHasFetchedMeta = hasFetchedMeta;
    }

    public boolean isFetchingMeta() {
        return mIsFetchingMeta;
    }

    public void setFetchingMeta(boolean fetchingMeta) {
        mIsFetchingMeta = fetchingMeta;
    }

    public DateTime getLastModifiedTime() {
        return mLastModifiedTime;
    }

    public void setLastModifiedTime(DateTime lastModifiedTime) {
        mLastModifiedTime = lastModifiedTime;
    }

    /**
     * Valid only when the best progress exists and carries a usable API URL, which
     * getApproximatePosition also requires.
     */
    public boolean hasValidLastViewed() {
        UserProgress progress = getProgresses().getBestProgress();

        return progress != null && Strings.validate(progress.getApiUrl());
    }

    public UserProgress getLastProgress() {
        return mLastProgress;
    }

    public void setLastProgress(UserProgress lastProgress) {
        mLastProgress = lastProgress;
    }

    /**
     * Reads local progress first and keeps it as the last progress; when asked and online it also
     * fetches the server progress and stores whichever is more recent, logging rather than
     * throwing if that step fails.
     */
    public void updateMostRecentProgress(boolean fetchRemote, Context context) throws Exception {
        //attempt to get progress from the local store
        UserProgress localProgress = readProgresses(context).getBestProgress();
        if (localProgress != null) {
            setLastProgress(localProgress);
        }

        // Without fetchRemote or a connection, the local value set above stands; if there is none,
        // the last progress is left as it was.
        if (fetchRemote && QueueApplication.Companion.from(context).getNetworkState().hasConnection()) {
            AppLogger.d("1834", "check server is true and we have a connection");
            try {
                UserProgress remoteProgress = fetchLatestProgress();
                UserProgress bestProgress = UserProgress.mostRecent(localProgress, remoteProgress);
                AppLogger.d("1834", "comparing last best and from server, most recent is " + bestProgress);
                setLastProgress(bestProgress);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Builds the offer around the server record's usage time, falling back to its history time,
     * and copies the server record over the local one only when the user confirms.
     */
    private void showSyncDialog(final Context context, final ProgressSyncListener syncListener) {
        QueueApplication app = QueueApplication.Companion.from(context);
        DialogProvider dialogProvider = app.getDialogProvider();
        String title = app.getString(R.string.totri_sync_offer_title);

        Progresses progresses = getProgresses();
        UserProgress serverProgress = progresses.getServerProgress();

        DateTime dateTime = serverProgress.getLatestUsageDateTime() != null ?
                serverProgress.getLatestUsageDateTime()
                :
                serverProgress.getHistoryLatestUsageDatetime();

        // Two separate strings; the message with the date is used only when both are valid,
        // otherwise the dateless message.
        String date = Dates.dateToString(dateTime, "MMM d, YYYY");
        String time = Dates.dateToString(dateTime, "h:mm a");

        String message = Strings.validate(date, time) ?
                app.getString(R.string.totri_sync_offer_message_with_date, date, time)
                :
                app.getString(R.string.totri_sync_offer_message_without_date);

        dialogProvider.confirmWithMessage(title, message, success -> {
            if (syncListener != null) {
                if (success) {
                    // Copying first means the listener's onSync already sees the server record as
                    // the local one.
                    getProgresses().copyServerToLocal();
                    syncListener.onSync();
                } else {
                    syncListener.onSyncCancel();
                }
            }
        }, R.string.yes, R.string.no).setOnCancelListener(dialogInterface -> syncListener.onSyncCancel());
    }



    /**
     * Holds one local and one server progress record; the best record always prefers local,
     * whatever the times, while the most recent is chosen by UserProgress.mostRecent.
     */
    public static class Progresses {
        /**
         * Tolerances for checkApproximateEquality: usage times within 30 seconds and end
         * percentages within 0.01.
         */
        private static final double DATETIME_SECONDS_DELTA = 30;
        private static final double PROGRESS_DELTA = 0.01;

        private UserProgress mLocalProgress = null;
        private UserProgress mServerProgress = null;

        /**
         * The same reference, including both null, counts as equal; otherwise all four tests must
         * pass, and a missing usage time on either side makes the records unequal.
         */
        public static boolean checkApproximateEquality(UserProgress serverProgress, UserProgress localProgress) {
            if (serverProgress == localProgress) {
                return true;
            }

            boolean apiEqual = serverProgress.getApiUrl() != null && serverProgress.getApiUrl().equals(localProgress.getApiUrl());
            // E.g. end percentages 0.50 and 0.505 differ by 0.005 and count as equal, 0.50 and
            // 0.52 do not.
            boolean progressEqual = Math.abs(serverProgress.getLatestProgressEndPercentage() - localProgress.getLatestProgressEndPercentage()) <= PROGRESS_DELTA;
            boolean datetimeEqual = false;
            if (serverProgress.getLatestUsageDateTime() != null && localProgress.getLatestUsageDateTime() != null) {
                // Counts from the server time to the local time; e.g. server at 10:00:00 and local
                // at 10:00:20 gives 20, within the limit.
                int secondsBetween = Seconds.secondsBetween(serverProgress.getLatestUsageDateTime(), localProgress.getLatestUsageDateTime()).getSeconds();
                datetimeEqual = secondsBetween <= DATETIME_SECONDS_DELTA;
            }

            return  serverProgress.isContentIsTheWork() == localProgress.isContentIsTheWork() &&
                    progressEqual
                    && datetimeEqual
                    && apiEqual;
        }

        /**
         * A null record is ignored; otherwise it replaces the earlier record on the side named by
         * its local flag.
         */
        public void addProgress(UserProgress userProgress) {
            if (userProgress == null) {
                return;
            }

            if (userProgress.isLocalProgress()) {
                setLocalProgress(userProgress);
            } else {
                setServerProgress(userProgress);
            }
        }

        /**
         * Both fields then point to the same object, so a change made through one is seen through
         * the other.
         */
        public void copyServerToLocal() {
            mLocalProgress = mServerProgress;
        }


        public boolean hasAnyProgress() {
            return mLocalProgress != null || mServerProgress != null;
        }

        public boolean hasBothProgresses() {
            return mLocalProgress != null && mServerProgress != null;
        }

        public UserProgress getLocalProgress() {
            return mLocalProgress;
        }

        public void setLocalProgress(UserProgress localProgress) {
            this.mLocalProgress = localProgress;
        }

        public UserProgress getServerProgress() {
            return mServerProgress;
        }

        public void setServerProgress(UserProgress serverProgress) {
            this.mServerProgress = serverProgress;
        }

        public UserProgress getMostRecent() {
            return UserProgress.mostRecent(mLocalProgress, mServerProgress);
        }

        public UserProgress getBestProgress() {
            if (mLocalProgress != null) {
                return mLocalProgress;
            }

            if (mServerProgress != null) {
                return mServerProgress;
            }

            return null;
        }
    }

    /**
     * Picks the record with the larger overall progress and rounds its fraction to a whole
     * percent; e.g. 0.456 gives 46, and no record gives 0.
     */
    public int getApproximateOverallProgress() {
        Progresses progresses = getProgresses();
        UserProgress bestProgress = UserProgress.hasBiggestOverallProgress(progresses.getLocalProgress(), progresses.getServerProgress());

        if (bestProgress != null) {
            double percentage = bestProgress.getTotalProgressPercentage();
            percentage *= 100;
            return (int) Math.round(percentage);
        }

        return 0;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    public void setHidden(boolean hidden) {
        this.mIsHidden = hidden;
    }
}
