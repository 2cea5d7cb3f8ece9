/*
 * Shows one learning path in a single container view and swaps in a video, Totri chapter or part
 * presenter to match the content type of the section being shown. On a fresh start uiCreated takes
 * the path from the application data store, saves it, fetches metadata through WorkViewModel and
 * then picks the opening section from the intent extras: a TOC index, a chapter placed in the data
 * store, or the last viewed progress. Each route ends in loadSection, which records
 * mCurrentSection and hands the section to the matching presenter. Presenters move to other
 * sections through SectionUpdateListener. Saved state keeps only the path identifier and the
 * current section URL, and restoring re-reads metadata before loading that section. Load failures
 * are logged to Crashlytics and shown in a dialog that finishes the activity when dismissed.
 */
package oreilly.queue.learningpaths;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quadalor.queue.R;

import java.util.HashMap;

import oreilly.queue.ContentPresenterViewController;
import oreilly.queue.QueueApplication;
import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.content.WorkViewModel;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.VideoClip;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.learningpaths.LearningPath;
import oreilly.queue.data.entities.learningpaths.LearningPathPart;
import oreilly.queue.data.entities.learningpaths.LearningPathSection;
import oreilly.queue.data.entities.learningpaths.LearningPathSections;
import oreilly.queue.data.entities.learningpaths.LearningPathTocItem;
import oreilly.queue.data.entities.utils.Chapters;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.totri.TotriActivity;
import oreilly.queue.totri.TotriViewController;
import oreilly.queue.totri.widget.ChapterView;
import oreilly.queue.video.VideoViewController;

public class LearningPathContainerViewController extends ContentPresenterViewController {
    /**
     * Handed to each presenter so it can ask the container to replace it with another section.
     */
    public interface SectionUpdateListener {
        void onPresentNextSection(ContentElement contentElement);

        void onPresentPreviousSection(ContentElement contentElement);

        void onPresentSectionFromDirectory(ContentElement contentElement, int index);
    }

    /**
     * Which section opens first; getInitialDisplay picks it from the intent extras, and
     * LAST_VIEWED is the default.
     */
    private enum InitialDisplay {
        TOC,
        LAST_VIEWED,
        SECTION
    }

    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String EXTRA_LEARNING_PATH_IDENTIFIER = "EXTRA_LEARNING_PATH_IDENTIFIER";
    private static final String EXTRA_SECTION_API_URL = "EXTRA_SECTION_API_URL";
    @BindView(R.id.framelayout_container)
    private ViewGroup mContainer;
    private Section mCurrentSection;
    private ContentPresenterViewController mCurrentViewController;
    private InitialDisplay mInitialDisplay = InitialDisplay.LAST_VIEWED;
    private LearningPath mLearningPath;
    /**
     * All three callbacks do the same thing: they cast the element to Section and go through
     * clearCurrentViewControllerAndLoadSection, so the old presenter's views are removed first and
     * the new section loads with fromStart false.
     */
    private SectionUpdateListener mListener = new SectionUpdateListener() {
        public void onPresentNextSection(ContentElement contentElement) {
            QueueLogger.d("963", "Container has to present next section");
            clearCurrentViewControllerAndLoadSection((Section) contentElement);
        }

        public void onPresentPreviousSection(ContentElement contentElement) {
            QueueLogger.d("963", "Container has to present previous section");
            clearCurrentViewControllerAndLoadSection((Section) contentElement);
        }

        public void onPresentSectionFromDirectory(ContentElement contentElement, int index) {
            QueueLogger.d("963", "onPresentSectionFromDirectory");
            clearCurrentViewControllerAndLoadSection((Section) contentElement);
        }
    };
    /**
     * Passed to showSyncDialogIfNecessary from loadLastViewedSection, after the first section has
     * already been loaded. onSync jumps to the section whose API URL contains the best progress
     * URL and fetches its metadata first; when no section matches, the first section stays.
     * Cancelling reloads the last viewed section with the dialog turned off, so the dialog is not
     * offered again.
     */
    Work.ProgressSyncListener mProgressSyncListeners = new Work.ProgressSyncListener() {
        public void onSync() {
            Work work = mViewModel.getWork();
            String apiUrl = work.getProgresses().getBestProgress().getApiUrl();
            if (Strings.validate(apiUrl)) {
                Section sectionFromApiUrlContains = ((LearningPath) work).getSectionFromApiUrlContains(apiUrl);
                if (sectionFromApiUrlContains != null) {
                    fetchMetadataAndLoadSection(sectionFromApiUrlContains);
                }
            }
        }

        public void onSyncCancel() {
            loadLastViewedSection(false);
        }

        public void onSyncDialogShown() {
        }
    };
    private LearningPathPartViewController mPartViewController;
    private TotriViewController mTotriViewController;
    private VideoViewController mVideoViewController;
    private WorkViewModel mViewModel;

    /**
     * The video and part presenters are nulled so the next section of that type builds a new one,
     * while mTotriViewController is kept and reused. Nothing happens when no presenter is current.
     */
    private void clearCurrentViewController() {
        ContentPresenterViewController contentPresenterViewController = this.mCurrentViewController;
        if (contentPresenterViewController != null) {
            if (contentPresenterViewController == this.mVideoViewController) {
                this.mVideoViewController = null;
            }
            if (this.mCurrentViewController == this.mPartViewController) {
                this.mPartViewController = null;
            }
            this.mContainer.removeAllViews();
            this.mCurrentViewController = null;
        }
    }

    /**
     * Every section change requested through mListener comes through here.
     */
    private void clearCurrentViewControllerAndLoadSection(Section section) {
        QueueLogger.d("968", "clear current and load section, format is " + section.getFormat());
        clearCurrentViewController();
        loadSection(section);
    }

    /**
     * Runs only after the metadata fetch in loadMetaIfNeeded succeeds, so the TOC and sections are
     * available to the chosen route.
     */
    private void determineAndExecuteDisplayState() {
        InitialDisplay initialDisplay = this.mInitialDisplay;
        if (initialDisplay == InitialDisplay.TOC) {
            loadSectionFromTocItemIndexInBundle();
        } else if (initialDisplay == InitialDisplay.SECTION) {
            loadSectionInDataStore();
        } else {
            loadLastViewedSection(true);
        }
    }

    /**
     * The first lambda reads metadata synchronously and only for LearningPathSection; other
     * Section types skip straight to loading. On success the section loads from the start. On
     * failure the error is recorded and the screen closes.
     */
    private void fetchMetadataAndLoadSection(final Section section) {
        QueueApplication.Companion.from(getContext()).getUser();
        new CallbackOp(() -> {
            if (section instanceof LearningPathSection) {
                ((LearningPathSection) section).readAndSetMetaSync(true);
            }
        }, () -> loadSection(section, true), th -> showErrorMessageAndClose(th)).start();
    }

    /**
     * Walks the TOC from index i, recursing with i + 1 until an item has content. It returns null
     * when the TOC is empty (also recorded as an exception) or when the item at i is null. For
     * example, if items 0 and 1 have no content and item 2 has content, a call with 0 returns item
     * 2 after three calls.
     */
    private LearningPathTocItem getFirstTocItemWithContent(int i) {
        if (CollectionUtils.isNullOrEmpty(this.mLearningPath.getTocItems())) {
            StringBuilder sb = new StringBuilder();
            sb.append("Learning path has no toc items: ");
            sb.append(this.mLearningPath.getIdentifier());
            String message = sb.toString();
            QueueLogger.e(message);
            CrashlyticsHelper.INSTANCE.recordException(new Exception(message));
            return null;
        }
        LearningPathTocItem learningPathTocItem = (LearningPathTocItem) this.mLearningPath.getTocItems().get(i);
        if (learningPathTocItem == null) {
            return null;
        }
        return learningPathTocItem.hasContent() ? learningPathTocItem : getFirstTocItemWithContent(i + 1);
    }

    /**
     * toc_index wins when both keys are present. No extras, or neither key, gives LAST_VIEWED.
     */
    private InitialDisplay getInitialDisplay() {
        Bundle extras = getActivity().getIntent().getExtras();
        return extras != null ? extras.containsKey("toc_index") ? InitialDisplay.TOC : extras.containsKey("chapter_key") ? InitialDisplay.SECTION : InitialDisplay.LAST_VIEWED : InitialDisplay.LAST_VIEWED;
    }

    /**
     * URL handler for the Totri view; returning false leaves the link to the view. Only links that
     * start with the chapter view's base URL are handled here. For a base URL B and the link B +
     * "/ch02.html#s3", the leading slash is dropped to give "ch02.html#s3", and the part before
     * "#" is compared with the current section's path.
     */
    private boolean handleTotriUrl(String url, ChapterView chapterView, Section section) {
        String baseUrl = chapterView.getBaseUrl();
        if (!Strings.validate(baseUrl) || !url.startsWith(baseUrl)) {
            return false;
        }
        String relativeUrl = url.substring(baseUrl.length());
        // The remainder is empty when the link equals the base URL exactly.
        if (!relativeUrl.isEmpty() && relativeUrl.charAt(0) == '/') {
            relativeUrl = relativeUrl.substring(1);
        }
        String requestedPath = Strings.substringTo(relativeUrl, "#");
        if (!Strings.validate(requestedPath)) {
            return false;
        }
        String pathFromUrlOrRefId = LearningPathSections.getPathFromUrlOrRefId(section.getReferenceId());
        StringBuilder sb = new StringBuilder();
        sb.append("requested path=");
        sb.append(requestedPath);
        sb.append(", current path=");
        sb.append(pathFromUrlOrRefId);
        QueueLogger.d("971", sb.toString());
        // When the link points into the section already shown and Totri is the current presenter,
        // it only scrolls to the anchor instead of reloading.
        if (requestedPath.equals(pathFromUrlOrRefId) && this.mCurrentViewController == this.mTotriViewController) {
            String anchorIdentifier = Strings.substringFrom(relativeUrl, "#");
            StringBuilder sb2 = new StringBuilder();
            sb2.append("jumping to ");
            sb2.append(anchorIdentifier);
            QueueLogger.d("971", sb2.toString());
            this.mTotriViewController.getTotriView().setAnchorIdentifier(anchorIdentifier);
            return true;
        }
        // Otherwise the chapter opens in a separate TotriActivity. The book identifier is the
        // reference id up to the first "-". The Book and HtmlChapter go through the data store
        // under the keys that activity reads, the chapter_key extra only flags that, and href
        // carries the text after the last "#".
        String bookIdentifier = Strings.substringTo(section.getReferenceId(), "-");
        String chapterApiUrl = Chapters.getChapterApiUrl(bookIdentifier, requestedPath);
        ContentElement book = new Book();
        book.setIdentifier(bookIdentifier);
        ContentElement htmlChapter = new HtmlChapter();
        htmlChapter.setApiUrl(chapterApiUrl);
        HashMap dataStore = QueueApplication.Companion.from(getActivity()).getDataStore();
        dataStore.put("chapter_collection_transfer_key", book);
        dataStore.put("chapter_key", htmlChapter);
        Intent intent = new Intent(getActivity(), TotriActivity.class);
        intent.putExtra("chapter_key", true);
        if (relativeUrl.contains("#")) {
            intent.putExtra("href", Strings.substringFromLast(relativeUrl, "#"));
        }
        getActivity().startActivity(intent);
        return true;
    }

    /**
     * Fallback opening route. When no TOC item has content it shows the error dialog and records
     * the path identifier with an exception.
     */
    private void loadFirstSection() {
        LearningPathTocItem firstTocItemWithContent = getFirstTocItemWithContent(0);
        if (firstTocItemWithContent == null) {
            showErrorMessageAndClose();
            CrashlyticsHelper crashlyticsHelper = CrashlyticsHelper.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("Learning Path ID: ");
            sb.append(this.mLearningPath.getIdentifier());
            crashlyticsHelper.log(sb.toString());
            crashlyticsHelper.recordException(new Exception("Unable to load first TOC item in a Learning Path"));
            return;
        }
        loadSection(this.mLearningPath.getSectionFromTocItem(firstTocItemWithContent));
    }

    /**
     * allowSyncDialog lets the sync dialog be shown. When the dialog is shown, the first section loads now
     * and mProgressSyncListeners may switch to the synced section later. Any lookup failure also
     * falls back to the first section.
     */
    private void loadLastViewedSection(boolean allowSyncDialog) {
        Work work = this.mLearningPath;
        if (work == null || !work.hasValidLastViewed() || (allowSyncDialog && this.mViewModel.getWork().showSyncDialogIfNecessary(getContext(), this.mProgressSyncListeners))) {
            loadFirstSection();
            return;
        }
        // The best progress URL selects the section. A section without fetched metadata goes
        // through fetchMetadataAndLoadSection, and both branches load it from the start.
        String apiUrl = this.mLearningPath.getProgresses().getBestProgress().getApiUrl();
        Section sectionFromApiUrl = this.mLearningPath.getSectionFromApiUrl(apiUrl);
        if (sectionFromApiUrl != null) {
            if (!sectionFromApiUrl.hasFetchedMeta()) {
                fetchMetadataAndLoadSection(sectionFromApiUrl);
            } else {
                loadSection(sectionFromApiUrl, true);
            }
        } else {
            loadFirstSection();
        }
    }

    /**
     * The display state is chosen only on success; a failure shows the error dialog, which closes
     * the activity when dismissed.
     */
    private void loadMetaIfNeeded() {
        this.mViewModel.fetchMetadata(getActivity(), () -> determineAndExecuteDisplayState(), th -> showError(th));
    }

    private void loadSection(Section section) {
        loadSection(section, false);
    }

    /**
     * fromStart is handed to the video and Totri presenters unchanged. A null or unsupported content type
     * shows an error and closes the screen.
     */
    private void loadSection(Section section, boolean fromStart) {
        // mCurrentSection is set before the type check, so a failed load still reports this
        // section in showErrorMessageAndClose and onSaveInstanceState.
        QueueLogger.d("968", "trying to load section: " + section.getTitle() + ", format: " + section.getFormat());
        this.mCurrentSection = section;
        FormattedContent.ContentType contentType = section.getContentType();
        if (contentType != null) {
            // The casts rely on each content type matching its section subclass: VideoClip for
            // VIDEO_CLIP and LearningPathPart for HTML_SNIPPET.
            switch (contentType) {
                case VIDEO_CLIP:
                    loadSectionInVideoPlayer((VideoClip) section, fromStart);
                    return;
                case HTML_CHAPTER:
                    loadSectionInTotri(section, fromStart);
                    return;
                case HTML_SNIPPET:
                    loadSectionInPartView((LearningPathPart) section);
                    return;
                default:
                    break;
            }
        }
        showErrorMessageAndClose();
    }

    /**
     * The TOC item is not checked for content here, unlike in loadFirstSection.
     */
    private void loadSectionFromTocItemIndex(int i) {
        LearningPathTocItem learningPathTocItem = (LearningPathTocItem) this.mLearningPath.getTocItems().get(i);
        loadSection(this.mLearningPath.getSectionFromTocItem(learningPathTocItem));
    }

    /**
     * The -1 default applies only when toc_index is missing, which getInitialDisplay rules out
     * whenever it chose TOC. With no extras nothing is loaded.
     */
    private void loadSectionFromTocItemIndexInBundle() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            loadSectionFromTocItemIndex(extras.getInt("toc_index", -1));
        }
    }

    /**
     * Loads the section stored under chapter_key by the screen that opened this one.
     */
    private void loadSectionInDataStore() {
        loadSection((Section) QueueApplication.Companion.from(getActivity()).getDataStore().fetch("chapter_key"));
    }

    /**
     * The part presenter is built once and then reused until clearCurrentViewController nulls it.
     * The listener and path are set only when it is created, while the part is updated on every
     * call.
     */
    private void loadSectionInPartView(LearningPathPart learningPathPart) {
        QueueLogger.d("963", "load section in part view: " + learningPathPart.getTitle());
        if (this.mPartViewController == null) {
            try {
                this.mPartViewController = new QueueViewController.Factory(getActivity()).create(LearningPathPartViewController.class);
                this.mPartViewController.setContainerViewListener(this.mListener);
                this.mPartViewController.setLearningPath(this.mLearningPath);
            } catch (IllegalAccessException | InstantiationException e) {
                QueueLogger.e(e);
            }
        }
        this.mPartViewController.setLearningPathPart(learningPathPart);
        setCurrentViewController(this.mPartViewController);
    }

    /**
     * Created once and kept for the controller's lifetime. The view is locked to one section, and
     * its links go through handleTotriUrl. The chapter is shown from an on-ready listener, so
     * display waits until the Totri view is ready; a listener is added on each call.
     */
    private void loadSectionInTotri(final Section section, final boolean fromStart) {
        if (this.mTotriViewController == null) {
            try {
                this.mTotriViewController = new QueueViewController.Factory(getActivity()).create(TotriViewController.class);
                this.mTotriViewController.setContainerViewListener(this.mListener);
                this.mTotriViewController.setWork(this.mLearningPath);
                this.mTotriViewController.getTotriView().setIsLockedToSection(true);
                this.mTotriViewController.getTotriView().setUrlHandler(
                        (url, chapterView, urlSection) -> handleTotriUrl(url, chapterView, urlSection));
            } catch (Exception e) {
                QueueLogger.e(e);
            }
        }
        this.mTotriViewController.addOnReadyListener(() -> mTotriViewController.displayChapter(section, fromStart));
        setCurrentViewController(this.mTotriViewController);
    }

    /**
     * The video presenter is created once per load of this type and starts playing the clip before
     * it is attached to the container.
     */
    private void loadSectionInVideoPlayer(VideoClip videoClip, boolean fromStart) {
        QueueLogger.d("968", "load section in video player: " + videoClip.getTitle());
        if (this.mVideoViewController == null) {
            try {
                this.mVideoViewController = new QueueViewController.Factory(getActivity()).create(VideoViewController.class);
                this.mVideoViewController.setContainerViewListener(this.mListener);
                this.mVideoViewController.setWork(this.mLearningPath);
            } catch (Exception e) {
                QueueLogger.e(e);
            }
        }
        this.mVideoViewController.startPlayingSection(videoClip, fromStart);
        setCurrentViewController(this.mVideoViewController);
    }

    /**
     * Persists the path for the signed-in user through the content repository. Skipped when there
     * is no path.
     */
    private void saveWork() {
        if (this.mLearningPath != null) {
            QueueApplication application = QueueApplication.Companion.from(getContext());
            User user = application.getUser();
            application.getContentElementRepository().save(user.getIdentifier(), this.mLearningPath, true);
        }
    }

    /**
     * Re-adding is skipped when the same presenter is already current, so a reused Totri presenter
     * keeps its view in place for the next chapter.
     */
    private void setCurrentViewController(ContentPresenterViewController contentPresenterViewController) {
        if (this.mCurrentViewController != contentPresenterViewController) {
            this.mContainer.removeAllViews();
            contentPresenterViewController.addTo(this.mContainer);
            this.mCurrentViewController = contentPresenterViewController;
        }
    }

    /**
     * Used for metadata fetch failures. Unlike showErrorMessageAndClose, nothing is sent to
     * Crashlytics. When the dialog provider returns no dialog, the activity is not finished.
     */
    private void showError(Throwable th) {
        QueueLogger.e(this, th.getMessage());
        Dialog dialog = QueueApplication.Companion.from(getActivity()).getDialogProvider().showMessage(R.string.oops, th.getMessage());
        if (dialog == null) {
            return;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                getActivity().finish();
            }
        });
    }

    /**
     * Wraps the generic learning path load error text in a Throwable so it takes the logging and
     * dialog path below.
     */
    private void showErrorMessageAndClose() {
        showErrorMessageAndClose(new Throwable(getActivity().getString(R.string.learning_path_load_error_message)));
    }

    /**
     * Logs the path and current section to Crashlytics before showing the message. A null
     * mLearningPath is logged as a null identifier.
     */
    private void showErrorMessageAndClose(Throwable th) {
        CrashlyticsHelper crashlyticsHelper = CrashlyticsHelper.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("Learning Path ID: ");
        sb.append(this.mLearningPath != null ? this.mLearningPath.getIdentifier() : null);
        crashlyticsHelper.log(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Learning Path Current Section ");
        if (this.mCurrentSection != null) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("apiUrl = ");
            sb3.append(this.mCurrentSection.getApiUrl());
            sb2.append(sb3.toString());
        } else {
            sb2.append("is null");
        }
        crashlyticsHelper.log(sb2.toString());
        crashlyticsHelper.recordException(th);
        QueueLogger.e(this, th.getMessage());
        // With no dialog returned, no dismiss listener is set and the activity stays open.
        Dialog dialog = QueueApplication.Companion.from(getActivity()).getDialogProvider().showMessage(R.string.oops, th.getMessage());
        if (dialog == null) {
            return;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                getActivity().finish();
            }
        });
    }

    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_learning_path_container, null);
    }

    /**
     * Delegates to the current presenter, so it needs a section to have been loaded.
     */
    public Integer getContextMenuResourceId() {
        return this.mCurrentViewController.getContextMenuResourceId();
    }

    /**
     * Back goes to the current presenter first and falls back to the base behaviour only when no
     * presenter is shown.
     */
    public boolean onBackPressed() {
        ContentPresenterViewController contentPresenterViewController = this.mCurrentViewController;
        return contentPresenterViewController != null ? contentPresenterViewController.onBackPressed() : super.onBackPressed();
    }

    /**
     * Delegates to the current presenter, like getContextMenuResourceId.
     */
    public boolean onContextualMenuItemClicked(MenuItem menuItem) {
        return this.mCurrentViewController.onContextualMenuItemClicked(menuItem);
    }

    /**
     * Rebuilds the path from its identifier alone; the repository read fills in its metadata, and
     * the section is then matched by the saved API URL. If no section matches, an
     * IllegalStateException is thrown from the success callback.
     */
    public void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        String learningPathIdentifier = bundle.getString(EXTRA_LEARNING_PATH_IDENTIFIER);
        if (Strings.validate(learningPathIdentifier)) {
            this.mLearningPath = new LearningPath();
            this.mLearningPath.setIdentifier(learningPathIdentifier);
            QueueApplication application = QueueApplication.Companion.from(getContext());
            final ContentElementRepository contentElementRepository = application.getContentElementRepository();
            final String identifier = application.getUser().getIdentifier();
            new CallbackOp(() -> contentElementRepository.readAndSetMetaSync(getContext(), identifier, mLearningPath), () -> {
                String sectionApiUrl = bundle.getString(EXTRA_SECTION_API_URL);
                Section sectionFromApiUrl = mLearningPath.getSectionFromApiUrl(sectionApiUrl);
                if (sectionFromApiUrl != null) {
                    loadSection(sectionFromApiUrl);
                } else {
                    throw new IllegalStateException("Section is null");
                }
            }, th -> showErrorMessageAndClose(th)).start();
        }
    }

    /**
     * Only the identifiers needed to rebuild state are saved; the path and section themselves are
     * re-read on restore.
     */
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        LearningPath learningPath = this.mLearningPath;
        if (learningPath != null) {
            bundle.putString(EXTRA_LEARNING_PATH_IDENTIFIER, learningPath.getIdentifier());
        }
        ContentElement contentElement = this.mCurrentSection;
        if (contentElement != null) {
            bundle.putString(EXTRA_SECTION_API_URL, contentElement.getApiUrl());
        }
    }

    /**
     * A fresh start reads the path from the shared data store. On recreation, bundle is non-null
     * and onRestoreInstanceState does the loading instead. When no path is found, the error dialog
     * is shown and nothing more is loaded.
     */
    public void uiCreated(Bundle bundle) {
        super.uiCreated(bundle);
        if (bundle == null) {
            this.mLearningPath = (LearningPath) QueueApplication.Companion.from(getActivity()).getDataStore().fetch("chapter_collection_transfer_key");
            // Scoped to the activity, so other controllers in the same activity see the same work.
            // It is set before the null check, so a missing path is stored as null.
            this.mViewModel = new ViewModelProvider((ViewModelStoreOwner) getActivity()).get(WorkViewModel.class);
            this.mViewModel.setWork(this.mLearningPath);
            if (this.mLearningPath == null) {
                showErrorMessageAndClose();
                return;
            }
            this.mInitialDisplay = getInitialDisplay();
            // Saving comes before the metadata fetch, so the path is stored even if the fetch
            // fails.
            saveWork();
            loadMetaIfNeeded();
        }
    }
}
