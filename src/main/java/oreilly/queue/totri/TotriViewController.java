package oreilly.queue.totri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quadalor.queue.R;
import com.quadalor.queue.databinding.ViewcontrollerTotriBinding;

import java.util.List;

import oreilly.queue.ContentPresenterViewController;
import oreilly.queue.QueueViewController;
import oreilly.queue.annotations.domain.Annotation;
import oreilly.queue.annotations.presentation.viewmodel.TotriAnnotationViewModel;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.learningpaths.LearningPathContainerViewController;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.sitb.SitbViewController;
import oreilly.queue.sitb.data.domain.SitbResult;
import oreilly.queue.totri.widget.ChapterView;
import oreilly.queue.totri.widget.TotriView;

/**
 * The reader: shows a work's chapters in a {@link TotriView}, opens them at a table of contents
 * entry, an annotation, a search result or the last read position, saves the reading position and
 * shows the search in the book and the display settings over the chapters.
 */
public class TotriViewController extends ContentPresenterViewController implements TotriView.Listener {

    private TotriView mTotriView;
    private ViewGroup mContainer;
    private Work mWork;
    private TotriChapterRenderer mChapterRenderer;
    private LearningPathContainerViewController.SectionUpdateListener mContainerViewListener;

    @Override
    public View createUi(Context context) {
        ViewcontrollerTotriBinding binding = ViewcontrollerTotriBinding.inflate(LayoutInflater.from(context));
        mContainer = binding.getRoot();
        mTotriView = new TotriView(context);
        mTotriView.setListener(this);
        binding.container.addView(mTotriView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mContainer;
    }

    public TotriView getTotriView() {
        return mTotriView;
    }

    public Work getWork() {
        return mWork;
    }

    public void setContainerViewListener(LearningPathContainerViewController.SectionUpdateListener listener) {
        mContainerViewListener = listener;
    }

    /**
     * Lays out the work's chapters; navigation requests can be made once this has run.
     */
    public void setWork(Work work) {
        mWork = work;
        TotriAnnotationViewModel annotationViewModel = new ViewModelProvider((FragmentActivity) getActivity()).get(TotriAnnotationViewModel.class);
        mChapterRenderer = new TotriChapterRenderer(work, annotationViewModel);
        mTotriView.setChapterRenderer(mChapterRenderer);
        mTotriView.setChapterCollection(work);
        notifyReady();
    }

    public void displayChapter(String baseUrl, String href) {
        mTotriView.setHref(href != null && href.startsWith("#") ? baseUrl + href : (href != null ? href : baseUrl));
    }

    public void displayChapter(Section section, boolean fromStart) {
        mTotriView.setHref(section.getApiUrl());
    }

    public void displayChapterFromTocIndex(int tocIndex) {
        List<DirectoryItem> tocItems = mWork.getTocItems();
        if (tocIndex < 0 || tocIndex >= tocItems.size()) {
            displayDocumentAtLastRead();
            return;
        }
        mTotriView.setLastTocIndex(tocIndex);
        mTotriView.setHref(tocItems.get(tocIndex).getHref());
    }

    public void displayChapterForAnnotation(Annotation annotation, boolean animate) {
        mTotriView.setChapterIndexByUrl(annotation.getChapterApiUrl());
        mTotriView.setAnchorIdentifier(annotation.getFragment());
    }

    public void displayChapterForSearchResult(SitbResult searchResult) {
        mTotriView.setHref(searchResult.getUrl());
    }

    public void displayDocumentAtLastRead() {
        UserProgress lastProgress = mWork.getLastProgress();
        if (lastProgress != null && lastProgress.getApiUrl() != null && mTotriView.setChapterIndexByUrl(lastProgress.getApiUrl())) {
            return;
        }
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
    }

    @Override
    public void onExplodeElement() {
    }

    @Override
    public void onHighlightConflictDetected(String quoteText, List<Annotation> possibleMatches) {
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
        TotriUserCustomizationViewController controller = createOverlay(TotriUserCustomizationViewController.class);
        if (controller == null) return;
        controller.setListener(new TotriUserCustomizationViewController.Listener() {
            @Override
            public void onChangesSaved(TotriUserCustomizationViewController c, boolean shouldResetDocument) {
                if (shouldResetDocument) {
                    mTotriView.setChapterCollection(mWork);
                }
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
                controller.remove();
                displayChapterForSearchResult(result);
            }
        });
    }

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
        displayDocumentAtLastRead();
    }

    @Override
    public void onUnsupportedDirectoryItemTapped(String href, DirectoryItem item, int childIndex) {
        onUnsupportedSectionRequested((Section) mWork.getSectionFromTocItem(item), childIndex);
    }

    /**
     * A section the reader can't show (a video in a learning path) goes to the container.
     */
    @Override
    public void onUnsupportedSectionRequested(Section chapter, int childIndex) {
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
        if (chapter == null || mWork == null) return;
        float position = verticalScrollableRangePixels > 0 ? (float) scrollPositionPixels / verticalScrollableRangePixels : 0f;
        mWork.setLastProgress(chapter.createUserProgressForWork(position));
        mWork.saveProgress(getContext(), position, chapter.getIdentifier());
    }
}
