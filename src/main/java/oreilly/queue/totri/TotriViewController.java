/*
 * createUi builds the TotriView, gives its template the chapter page and applies the stored
 * display settings. setWork must come after createUi, since it hands the work and a
 * TotriChapterRenderer to that view and then signals readiness. The display methods pass a href,
 * chapter index or anchor to the TotriView, which loads the chapter. A last read place whose
 * chapter view is not there yet waits in mLastReadProgress until onChapterViewMarkupLoaded sees
 * that chapter. Settings and search open as overlays from createOverlay on the same container and
 * remove themselves when done, and captured scroll positions are written back to the work as a
 * read fraction.
 */
package oreilly.queue.totri;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quadalor.queue.R;
import com.quadalor.queue.databinding.ViewcontrollerTotriBinding;

import java.util.List;
import java.util.Locale;

import oreilly.queue.ContentPresenterViewController;
import oreilly.queue.QueueViewController;
import oreilly.queue.annotations.domain.Annotation;
import oreilly.queue.annotations.presentation.view.AnnotationsEditorDialogFragment;
import oreilly.queue.annotations.presentation.viewmodel.TotriAnnotationViewModel;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.learningpaths.LearningPathContainerViewController;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.sitb.SitbViewController;
import oreilly.queue.sitb.data.domain.SitbResult;
import oreilly.queue.totri.widget.ChapterNavigator;
import oreilly.queue.totri.widget.ChapterView;
import oreilly.queue.totri.widget.Template;
import oreilly.queue.totri.widget.TotriView;

/**
 * The reader: shows a work's chapters in a {@link TotriView}, opens them at a table of contents
 * entry, an annotation, a search result or the last read position, saves the reading position and
 * shows the search in the book and the display settings over the chapters.
 */
public class TotriViewController extends ContentPresenterViewController implements TotriView.Listener {

    /**
     * The page each chapter is rendered into: the reader's styles, the book's and the chapter's
     * stylesheets, the chapter's markup, and the script that reports its loading to the
     * ChapterView through the AndroidBridge and answers the Oreilly calls it makes.
     */
    private static final String CHAPTER_TEMPLATE = "<!DOCTYPE html><html><head><title>{OREILLY||CHAPTERTITLE}</title>"
            + "<meta charset=\"UTF-8\" /><meta name=\"viewport\" content=\"width={OREILLY||WIDTH}, initial-scale=1\" />"
            + "{OREILLY||APPLICATIONHEAD}{OREILLY||BOOKHEAD}{OREILLY||CHAPTERHEAD}</head>"
            + "<body class=\"{OREILLY||NIGHTMODE}\">{OREILLY||BOOKBODY}{OREILLY||CHAPTERHTML}{OREILLY||CHAPTERBODY}"
            + "<script>var Oreilly = {"
            + " determineContentSize: function() { AndroidBridge.onContentSizeDetermined(document.body.scrollHeight); },"
            + " scrollToId: function(id) { var e = document.getElementById(id); AndroidBridge.onElementPositionFound(e ? e.offsetTop / document.body.scrollHeight : 0); },"
            + " addRule: function(selector, style) { document.styleSheets[0].insertRule(selector + ' {' + style + '}', 0); },"
            + " setNavigationMode: function(mode) {}, recomputePagingLayout: function() {} };"
            + " document.addEventListener('click', function(e) { if (e.target.tagName == 'IMG') AndroidBridge.showZoomableImage(e.target.src);"
            + " else if (!e.target.closest('a')) AndroidBridge.onUnconsumedTap(); });"
            + " document.addEventListener('DOMContentLoaded', function() { AndroidBridge.onMarkupLoaded(); Oreilly.determineContentSize(); });"
            + " window.addEventListener('load', function() { {OREILLY||BOOKLOAD}{OREILLY||CHAPTERLOAD} AndroidBridge.onAllAssetsLoaded(); });"
            + "</script></body></html>";
    /**
     * Base font size in pixels, multiplied by the stored font factor. A factor of 1.25 gives
     * 20.0px.
     */
    private static final int BASE_FONT_SIZE = 16;

    private TotriView mTotriView;
    /**
     * The root view, to which overlays are also added.
     */
    private ViewGroup mContainer;
    private Work mWork;
    private TotriChapterRenderer mChapterRenderer;
    private LearningPathContainerViewController.SectionUpdateListener mContainerViewListener;
    /** The last read place, until its chapter's view has loaded its page. */
    private UserProgress mLastReadProgress;

    @Override
    public View createUi(Context context) {
        ViewcontrollerTotriBinding binding = ViewcontrollerTotriBinding.inflate(LayoutInflater.from(context));
        mContainer = binding.getRoot();
        mTotriView = new TotriView(context);
        mTotriView.setListener(this);
        mTotriView.getTemplate().setStructure(CHAPTER_TEMPLATE);
        // applyUserCustomization reads mTotriView's template, so it must follow the view's
        // creation.
        applyUserCustomization();
        binding.container.addView(mTotriView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // BottomSheetBehavior.from throws unless the sheet is a CoordinatorLayout child with that
        // behavior.
        mTotriView.setBottomSheetBehavior(BottomSheetBehavior.from(mContainer.findViewById(R.id.totri_bottom_sheet)));
        return mContainer;
    }

    public TotriView getTotriView() {
        return mTotriView;
    }

    public Work getWork() {
        return mWork;
    }

    /**
     * When no listener is set, unsupported sections only show a toast.
     */
    public void setContainerViewListener(LearningPathContainerViewController.SectionUpdateListener listener) {
        mContainerViewListener = listener;
    }

    /**
     * Lays out the work's chapters; navigation requests can be made once this has run.
     */
    public void setWork(Work work) {
        mWork = work;
        // The ViewModel is scoped to the activity, so every caller in that activity gets the same
        // instance.
        TotriAnnotationViewModel annotationViewModel = new ViewModelProvider((FragmentActivity) getActivity()).get(TotriAnnotationViewModel.class);
        mChapterRenderer = new TotriChapterRenderer(work, annotationViewModel);
        // exists is false for a new annotation, which opens the editor in its new-annotation mode.
        mChapterRenderer.setAnnotationEditor((annotations, manager, exists) -> {
            AnnotationsEditorDialogFragment editor = AnnotationsEditorDialogFragment.Companion.newInstance();
            editor.setAnnotations(annotations);
            editor.setChapterAnnotationManager(manager);
            editor.setIsEditingNewAnnotation(!exists);
            editor.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), AnnotationsEditorDialogFragment.TAG);
        });
        mTotriView.setChapterRenderer(mChapterRenderer);
        mTotriView.setChapterCollection(work);
        // Called only after the renderer and chapters are set, so listeners can navigate at once.
        notifyReady();
    }

    public void displayChapter(String baseUrl, String href) {
        // baseUrl ch01.html with href #s2 gives ch01.html#s2, href ch02.html is used as is, and a
        // null href falls back to baseUrl.
        mTotriView.setHref(href != null && href.startsWith("#") ? baseUrl + href : (href != null ? href : baseUrl));
    }

    public void displayChapter(Section section, boolean fromStart) {
        mTotriView.setHref(section.getApiUrl());
    }

    public void displayChapterFromTocIndex(int tocIndex) {
        List<DirectoryItem> tocItems = mWork.getTocItems();
        // An index of -1 or one equal to the item count falls back to the last read place.
        if (tocIndex < 0 || tocIndex >= tocItems.size()) {
            displayDocumentAtLastRead();
            return;
        }
        // The index is stored before the href is set, so the view knows which entry is being
        // opened.
        mTotriView.setLastTocIndex(tocIndex);
        mTotriView.setHref(tocItems.get(tocIndex).getHref());
    }

    public void displayChapterForAnnotation(Annotation annotation, boolean animate) {
        // The chapter is chosen first, then the anchor within it.
        mTotriView.setChapterIndexByUrl(annotation.getChapterApiUrl());
        mTotriView.setAnchorIdentifier(annotation.getFragment());
    }

    public void displayChapterForSearchResult(SitbResult searchResult) {
        mTotriView.setHref(searchResult.getUrl());
    }

    public void displayDocumentAtLastRead() {
        UserProgress lastProgress = mWork.getLastProgress();
        // setChapterIndexByUrl must succeed for the saved place to be used. With no progress, no
        // URL or an unknown URL, the first section opens instead.
        if (lastProgress != null && lastProgress.getApiUrl() != null && mTotriView.setChapterIndexByUrl(lastProgress.getApiUrl())) {
            // The saved place in the chapter: at once when its view is there, else when its page loads.
            ChapterView lastReadView = mTotriView.getChapterNavigator().getCurrentChapterView();
            if (lastReadView != null) {
                lastReadView.scrollToRelativePosition((float) lastProgress.getLatestProgressEndPercentage());
            } else {
                // Consumed by onChapterViewMarkupLoaded once this chapter's page has loaded.
                mLastReadProgress = lastProgress;
            }
            return;
        }
        // When the work has no first section, nothing is opened.
        Section firstSection = (Section) mWork.getFirstSection();
        if (firstSection != null) {
            mTotriView.setChapterIndexByUrl(firstSection.getApiUrl());
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onAfterLoadingNewUrl() {
    }

    @Override
    public void onAnnotationClicked(Annotation annotation) {
        displayChapterForAnnotation(annotation, true);
    }

    @Override
    public void onBeforeLoadingNewUrl(String href) {
        AppLogger.d("967", "loading " + href);
    }

    @Override
    public void onChapterViewAllAssetsLoaded(Section chapter, ChapterView view) {
    }

    @Override
    public void onChapterViewMarkupLoaded(Section chapter, ChapterView view) {
        // The stored progress always has an API URL, because it is set only after that check. Only
        // the active view of the same chapter scrolls, and clearing the field stops later loads
        // from scrolling again.
        if (mLastReadProgress != null && view.isActive() && mLastReadProgress.getApiUrl().equals(chapter.getApiUrl())) {
            view.scrollToRelativePosition((float) mLastReadProgress.getLatestProgressEndPercentage());
            mLastReadProgress = null;
        }
    }

    @Override
    public void onExplodeElement() {
    }

    @Override
    public void onHighlightConflictDetected(String quoteText, List<Annotation> possibleMatches) {
        // Shows only the quoted text; the possible matches are not shown.
        Toast.makeText(getContext(), quoteText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitialContentShown(Section chapter, ChapterView view) {
    }

    @Override
    public void onPagingModeChanged(boolean isPaging) {
    }

    /**
     * The display settings open over the chapters; a change to the layout lays the chapters out
     * again.
     */
    @Override
    public void onRequestShowCustomizationEditor() {
        // A null controller means creation failed and was logged, so no editor is shown.
        TotriUserCustomizationViewController controller = createOverlay(TotriUserCustomizationViewController.class);
        if (controller == null) return;
        controller.setPaint(mTotriView.getPaint());
        controller.setListener(new TotriUserCustomizationViewController.Listener() {
            @Override
            public void onChangesSaved(TotriUserCustomizationViewController c, boolean shouldResetDocument) {
                // The template styles are updated before the paint is passed to the navigator, so
                // later renders use the new settings.
                applyUserCustomization();
                mTotriView.getChapterNavigator().setOrInvalidateDrawingPaint(mTotriView.getPaint());
                if (shouldResetDocument) {
                    // The chapters are rendered again with the new settings, at the same place.
                    for (ChapterNavigator.ChapterController chapter : mTotriView.getChapterNavigator().getChapterControllers()) {
                        // Only chapters that already have a view are torn down.
                        if (chapter.getChapterView() != null) {
                            mChapterRenderer.destroy(chapter.getChapterView(), chapter.getChapter());
                            chapter.destroy();
                        }
                    }
                    // Setting the collection again and refilling creates fresh chapter views from
                    // the updated template.
                    mTotriView.setChapterCollection(mWork);
                    mTotriView.getChapterNavigator().fillChapterViews();
                }
                // The overlay is removed whether or not the chapters were laid out again.
                c.remove();
            }

            @Override
            public void onDismiss(TotriUserCustomizationViewController c) {
                c.remove();
            }
        });
    }

    /**
     * The search in the book opens over the chapters; a picked result is shown in its chapter.
     */
    @Override
    public void onRequestShowSearchInBook() {
        SitbViewController controller = createOverlay(SitbViewController.class);
        if (controller == null) return;
        // Only a Book is given to the search; any other kind of work gets null.
        controller.setBook(mWork instanceof Book ? (Book) mWork : null);
        Section chapter = mTotriView.getCurrentChapter();
        controller.setChapterUrl(chapter == null ? null : chapter.getApiUrl());
        controller.setListener(new SitbViewController.Listener() {
            @Override
            public void onDismiss(SitbViewController c) {
                c.remove();
            }

            @Override
            public void onResult(SitbResult result) {
                // The overlay is removed before navigating, so the result's chapter shows
                // uncovered.
                controller.remove();
                displayChapterForSearchResult(result);
            }
        });
    }

    /**
     * The reader's settings (TotriUserCustomizationViewController) as styles of the chapter page.
     */
    private void applyUserCustomization() {
        // Margins 20, font factor 1.25 and line height 1.5 give padding 20px, font-size 20.0px and
        // line-height 1.50. Locale.US keeps a dot as the decimal mark, which CSS needs, and %%
        // writes a literal percent sign.
        SharedPreferences preferences = SharedPreferencesManager.getSharedPreferencesForCurrentUser();
        boolean night = preferences.getBoolean("PREFS_NIGHT_MODE", false);
        Template.Values values = mTotriView.getTemplate().getValues();
        values.set(Template.PLACEHOLDER_APPLICATIONHEAD, String.format(Locale.US,
                "<style>#sbo-rt-content { padding: %dpx !important; font-size: %.1fpx !important; line-height: %.2f !important; }"
                        + " #sbo-rt-content img { max-width: 100%%; } body.night { background-color: #222; color: #ddd; }</style>",
                preferences.getInt("PREFS_READER_MARGINS", 20),
                BASE_FONT_SIZE * preferences.getFloat("PREFS_FONT_SIZE", 1f),
                preferences.getFloat("PREFS_LINE_HEIGHT", 1.5f)));
        // The "night" class on the body turns on the body.night rule above.
        values.set(Template.PLACEHOLDER_NIGHTMODE, night ? "night" : "");
    }

    /**
     * Failures to create the controller by reflection are logged and give null, and each caller
     * checks for it.
     */
    private <T extends QueueViewController> T createOverlay(Class<T> type) {
        try {
            T controller = new QueueViewController.Factory(getActivity()).create(type);
            controller.addTo(mContainer);
            return controller;
        } catch (IllegalAccessException | InstantiationException e) {
            AppLogger.e(e);
            return null;
        }
    }

    @Override
    public void onSyncPosition() {
        // Reopens the work at its stored last read place.
        displayDocumentAtLastRead();
    }

    @Override
    public void onUnsupportedDirectoryItemTapped(String href, DirectoryItem item, int childIndex) {
        // The table of contents item's section is passed on with the same child index.
        onUnsupportedSectionRequested((Section) mWork.getSectionFromTocItem(item), childIndex);
    }

    /**
     * A section the reader can't show (a video in a learning path) goes to the container.
     */
    @Override
    public void onUnsupportedSectionRequested(Section chapter, int childIndex) {
        // The container presents the section when it is listening; otherwise the reader reports
        // that it cannot show it.
        if (mContainerViewListener != null) {
            mContainerViewListener.onPresentSectionFromDirectory(chapter, childIndex);
        } else {
            Toast.makeText(getContext(), R.string.work_unable_to_parse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUsageEnd(String rootUrl, int scrollPositionPixels, int durationSeconds, int verticalScrollableRangePixels, boolean isLockedToChapter, boolean completedDirectoryItem) {
    }

    /**
     * The position is kept as the chapter's read fraction, as the work's last progress.
     */
    @Override
    public void onUsagePositionCaptured(Section chapter, int scrollPositionPixels, int durationSeconds, int verticalScrollableRangePixels, boolean isLockedToChapter) {
        // Nothing is saved without a chapter or a work.
        if (chapter == null || mWork == null) return;
        // A scroll of 500 over a range of 2000 gives 0.25. A range of 0 gives 0 rather than
        // dividing by zero.
        float position = verticalScrollableRangePixels > 0 ? (float) scrollPositionPixels / verticalScrollableRangePixels : 0f;
        // The progress is updated in memory first, then saved with the same fraction and chapter
        // identifier.
        mWork.setLastProgress(chapter.createUserProgressForWork(position));
        mWork.saveProgress(getContext(), position, chapter.getIdentifier());
    }
}
