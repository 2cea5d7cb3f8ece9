/*
 * Shows one part of a learning path: the path title in the toolbar, the part's title and HTML
 * content, a "continue" button naming the next section, and a table of contents that a
 * WorkContentsViewController draws into this view. setLearningPath must run before
 * setLearningPathPart, because the part setter reads mLearningPath and the table of contents is
 * built from it. setLearningPathPart fills the views with what the part already holds, shows the
 * loading overlay, then runs fetchContent through a CallbackOp. That CallbackOp ends in
 * populateViews or showErrorMessage. Table-of-contents picks either swap the part in place or go
 * to the container listener, and pausing the activity saves the current part as progress.
 */
package oreilly.queue.learningpaths;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;

import com.quadalor.queue.R;

import oreilly.queue.ContentPresenterViewController;
import oreilly.queue.QueueViewController;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.binding.spatula.OnClick;
import oreilly.queue.content.AnchorIdentifiers;
import oreilly.queue.content.TableOfContentsEvents;
import oreilly.queue.content.WorkContentsViewController;
import oreilly.queue.content.WorkDirectoryAdapter;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.learningpaths.LearningPath;
import oreilly.queue.data.entities.learningpaths.LearningPathPart;
import oreilly.queue.data.entities.learningpaths.LearningPathTocItem;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.os.CallbackOp;

public class LearningPathPartViewController extends ContentPresenterViewController
        implements WorkDirectoryAdapter.Listener,
        WorkDirectoryAdapter.ViewProvider,
        WorkDirectoryAdapter.LocationProvider {
    /**
     * Stays null if creation in initializeTableOfContents throws, which is why every use below
     * checks it first.
     */
    private WorkContentsViewController mTableOfContents;

    /**
     * Looked up by id rather than bound; handed to the table of contents through getContainer and
     * getTableOfContentsToolbar.
     */
    private LinearLayout mDirectoryLayout;
    private Toolbar mDirectoryToolbar;
    @BindView(R.id.toolbar)
    private Toolbar mToolbar;
    @BindView(R.id.textview_section_title)
    private TextView mTitleLabel;
    @BindView(R.id.textview_section_content)
    private TextView mContentLabel;
    @BindView(R.id.button_next)
    private Button mNextButton;
    @BindView(R.id.imageview_right_arrow)
    private ImageView mRightArrow;
    @BindView(R.id.relativelayout_loading_overlay)
    private ViewGroup mLoadingView;
    @BindView(R.id.framelayout_learning_path_part_container)
    private FrameLayout mContainerView;

    private LearningPath mLearningPath;
    private LearningPathPart mLearningPathSection;
    private LearningPathContainerViewController.SectionUpdateListener mContainerViewListener;

    /**
     * Loads the part's metadata synchronously; any exception propagates to the failure callback of
     * the CallbackOp in setLearningPathPart.
     */
    private void fetchContent() throws Exception {
        mLearningPathSection.readAndSetMetaSync(true);
    }

    /**
     * Alpha is forced to 1 first so the fade always starts from fully opaque; the overlay becomes
     * GONE only when the fade finishes.
     */
    private void hideLoadingView() {
        mLoadingView.setAlpha(1.0f);
        mLoadingView.animate().alpha(0.0f).withEndAction(() -> mLoadingView.setVisibility(View.GONE));
    }

    /**
     * Needs getView() to exist, so it can only run once the UI is created; the controller
     * registers this object as its view, location and event provider before being given the
     * learning path as its work.
     */
    private void initializeTableOfContents() {
        mDirectoryLayout = (LinearLayout) getView().findViewById(R.id.totri_linearlayout_toc_container);
        mDirectoryToolbar = (Toolbar) getView().findViewById(R.id.toolbar_toc);
        final ViewGroup viewTarget = (ViewGroup) mDirectoryLayout.findViewById(R.id.framelayout_container);

        try {
            mTableOfContents = new QueueViewController.Factory(getActivity()).create(WorkContentsViewController.class);
            mTableOfContents.setInContentModule(true);
            mTableOfContents.setViewProvider(this);
            mTableOfContents.setLocationProvider(this);
            mTableOfContents.setListener(this);
            mTableOfContents.addTo(viewTarget);
            mTableOfContents.setWork(mLearningPath);
            mTableOfContents.setPreventLoad(false);
        }
        catch (Exception ex) {
            // A String first argument selects QueueLogger.d(Object, String), so "1159" is used as
            // the sender name.
            QueueLogger.d("1159", "Error initializing table of contents view: " + ex.getMessage());
        }
    }

    /**
     * Returns false for any other item so the click is not consumed; the contents item is consumed
     * even when no table of contents exists.
     */
    private boolean menuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.menu_item_contents)
            return false;

        if (mTableOfContents != null)
            mTableOfContents.showDirectory();

        return true;
    }

    @OnClick(R.id.button_next)
    private void nextButtonTapped(View sender) {
        // Asks the container to present the section after the current part; nothing happens if no
        // listener has been set.
        if (mContainerViewListener != null)
            mContainerViewListener.onPresentNextSection(mLearningPath.getNextSection(mLearningPathSection));
    }

    @OnClick(R.id.framelayout_next_container)
    private void nextContainerTapped(View sender) {
        nextButtonTapped(sender);
    }

    /**
     * Runs twice per part: once with the data already on hand, and again after fetchContent
     * succeeds. Each run also starts a fade-out of the loading overlay.
     */
    private void populateViews() {
        hideLoadingView();

        mToolbar.setTitle(mLearningPath.getTitle());
        mTitleLabel.setText(mLearningPathSection.getTitle());

        // Content is replaced only when the HTML passes Strings.validate; otherwise the label
        // keeps whatever text it held before.
        if (Strings.validate(mLearningPathSection.getContentHtml()))
            mContentLabel.setText(Strings.asHtml(mLearningPathSection.getContentHtml()));

        // With a next section, the button shows "continue" text formatted with that section's
        // title; on the last part it is hidden.
        if (mLearningPath.hasNextSection(mLearningPathSection)) {
            mNextButton.setVisibility(View.VISIBLE);
            ContentElement nextSection = mLearningPath.getNextSection(mLearningPathSection);
            mNextButton.setText(getActivity().getString(R.string.learning_path_part_continue, nextSection.getTitle()));
        } else mNextButton.setVisibility(View.GONE);
    }

    private void showErrorMessage(Throwable exception) {
        hideLoadingView();
        // The error text replaces the content label, built from a string resource with the
        // exception message inserted.
        mContentLabel.setText(getActivity().getString(R.string.learning_path_part_error_message, exception.getMessage()));
        QueueLogger.e(this, exception.getMessage());
    }

    private void showLoadingView() {
        // Cancelling first stops a fade-out started by populateViews, so its end action cannot set
        // the overlay to GONE after it is shown again.
        mLoadingView.animate().cancel();
        mLoadingView.setAlpha(0.0f);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.animate().alpha(1.0f);
    }

    private void updateForCustomization() {
        SharedPreferences preferences = SharedPreferencesManager.getSharedPreferencesForCurrentUser();
        // Night mode is off when the current user's preferences hold no value for this key.
        boolean isNightMode = preferences.getBoolean("PREFS_NIGHT_MODE", false);
        updateUiForNightMode(isNightMode);

    }

    /**
     * Picks colour resources per mode and applies them to the container background, the labels,
     * the next button text and the arrow tint. The button text shares the arrow colour, not the
     * label colour.
     */
    private void updateUiForNightMode(boolean isNightMode) {
        @ColorRes int backgroundColor = isNightMode
                ? R.color.totri_reader_background_night_mode
                : R.color.totri_reader_background_day_mode;
        @ColorRes int textColor = isNightMode
                ? R.color.white
                : R.color.vsg_iron;
        @ColorRes int rightArrowColor = isNightMode
                ? R.color.white
                : R.color.vsg_red;

        mContainerView.setBackgroundResource(backgroundColor);
        mTitleLabel.setTextColor(mTitleLabel.getResources().getColor(textColor));
        mContentLabel.setTextColor(mContentLabel.getResources().getColor(textColor));
        mNextButton.setTextColor(mNextButton.getResources().getColor(rightArrowColor));
        mRightArrow.setColorFilter(mRightArrow.getResources().getColor(rightArrowColor));
    }

    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_learning_path_part, null);
    }

    @Override
    public String getAnchorIdentifier() {
        return AnchorIdentifiers.identifierFor(this);
    }

    @Override
    public LinearLayout getContainer() {
        return mDirectoryLayout;
    }

    @Override
    public String getHref() {
        // Null until a part has been set.
        return mLearningPathSection == null ? null : mLearningPathSection.getApiUrl();
    }

    @Override
    public Toolbar getTableOfContentsToolbar() {
        return mDirectoryToolbar;
    }

    @Override
    public void onActivityPaused(Activity sender) {
        super.onActivityPaused(sender);
        // Requires both the path and a part to be set by the time the activity pauses.
        mLearningPath.setLastProgress(mLearningPathSection.createUserProgressForWork(0.0f));
        mLearningPath.saveProgress(getActivity(), -1.0f, null);
    }

    @Override
    public boolean onBackPressed() {
        // An open table of contents takes the back press and is closed; otherwise the parent
        // decides.
        if (mTableOfContents != null && mTableOfContents.isShowing()) {
            mTableOfContents.hideDirectory();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDirectoryItemSelected(String anchorIdentifier, DirectoryItem directoryItem, int index) {
        // Choosing the part already shown does nothing, which avoids a reload.
        if (mLearningPathSection != null && mLearningPathSection.getApiUrl().equals(directoryItem.getHref()))
            return;

        // Every directory item reaching here must be a LearningPathTocItem, or the cast throws.
        Section section = mLearningPath.getSectionFromTocItem((LearningPathTocItem) directoryItem);
        // Parts are shown in this controller; any other section is passed to the container with
        // its index, and is dropped if no listener is set.
        if (section instanceof LearningPathPart) {
            setLearningPathPart((LearningPathPart) section);
        } else if (mContainerViewListener != null) {
            mContainerViewListener.onPresentSectionFromDirectory(section, index);
        }
    }

    @Override
    public void onTableOfContentsDismissed() {
        TableOfContentsEvents.dismissed(this);
    }

    @Override
    public void onTableOfContentsShown() {
        TableOfContentsEvents.shown(this);
    }

    public void setContainerViewListener(LearningPathContainerViewController.SectionUpdateListener listener) {
        mContainerViewListener = listener;
    }

    /**
     * Besides storing the path, builds the table of contents and applies night mode, so the bound
     * views must already exist.
     */
    public void setLearningPath(LearningPath learningPath) {
        mLearningPath = learningPath;
        initializeTableOfContents();
        updateForCustomization();
    }

    public void setLearningPathPart(LearningPathPart learningPathSection) {
        mLearningPathSection = learningPathSection;
        // Reads mLearningPath, so setLearningPath must have been called first.
        mLearningPathSection.setParentIdentifier(mLearningPath.getIdentifier());
        populateViews();

        if (mTableOfContents != null)
            mTableOfContents.scrollTocToCurrentPosition();

        // Must follow populateViews, whose fade-out it cancels; the reverse order would leave the
        // overlay hidden during the fetch.
        showLoadingView();
        // Runs fetchContent; on success the views are filled again with the loaded data, and on
        // failure the error message is shown and the overlay hidden.
        new CallbackOp(() -> {
            fetchContent();
        }, () -> {
            populateViews();
        }, (exception) -> {
            showErrorMessage(exception);
        }).start();
    }

    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);
        mToolbar.inflateMenu(R.menu.overflow_learning_path_part);
        mToolbar.setOnMenuItemClickListener((item) -> menuItemClick(item));
        // The toolbar's navigation button finishes the whole activity instead of going back one
        // part.
        mToolbar.setNavigationOnClickListener((sender) -> {
            getActivity().finish();
        });
    }
}
