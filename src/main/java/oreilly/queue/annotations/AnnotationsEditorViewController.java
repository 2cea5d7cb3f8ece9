/*
 * Shows a list of annotations in an editable adapter and handles the Save and Delete actions from
 * its rows. Saving an existing annotation calls update() on it, while deleting calls delete() and
 * removes the item from the adapter. When a ChapterAnnotationManager is set, the chapter's web
 * view is also told about each creation, update or deletion. Closing is left to the
 * AnnotationEditorListener, which must be set before any save, delete or back press, since it is
 * called without a null check. uiCreated builds the adapter that displayAnnotations fills, and a
 * broadcast subscription refreshes the list when annotations change elsewhere.
 */
package oreilly.queue.annotations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueToolbarViewController;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;

public class AnnotationsEditorViewController extends QueueToolbarViewController {

    private static final String TAG = "AnnotationsEditorViewController";

    /**
     * Invoked by the back button, by a save when exactly one annotation is being edited, and by a
     * delete that empties the list.
     */
    public interface AnnotationEditorListener {
        void onDismissEditor();
    }

    @BindView(R.id.toolbar)
    private Toolbar mToolbar;

    @BindView(R.id.recyclerview_annotations)
    private RecyclerView mRecyclerView;

    /**
     * When true, saving skips update() and only reports a creation to the chapter web view.
     */
    private boolean mIsEditingNewAnnotation = false;

    private List<Annotation> mAnnotations;

    private ChapterAnnotationManager mChapterAnnotationManager;

    private AnnotationsAdapter mAnnotationsAdapter;
    /**
     * Row callbacks from the adapter in edit mode. Only save and delete act; the other three do
     * nothing.
     */
    private AnnotationsAdapter.AnnotationClickListener mAnnotationClickListener = new AnnotationsAdapter.AnnotationClickListener() {
        @Override
        public void onSaveClick(Annotation annotation, int position) {
            hideKeyboard();

            // A new annotation is not persisted from here. It is only announced to the live
            // chapter view.
            if (mIsEditingNewAnnotation) {
                if (isEditingLive()) {
                    mChapterAnnotationManager.getChapterView().updateWebUiOnAnnotationCreated(annotation);
                }
            } else {
                // If update() throws IllegalStateException, its message is shown in a dialog. The
                // web view is then not told of the update, but the method still goes on to dismiss
                // or show the toast and to record analytics.
                try {
                    annotation.update();
                    if (isEditingLive()) {
                        mChapterAnnotationManager.getChapterView().updateWebUiOnAnnotationUpdated(annotation);
                    }
                } catch (IllegalStateException exc) {
                    QueueApplication.Companion.from(getActivity()).getDialogProvider().showMessage(null, exc.getMessage());
                }
            }

            // The count is taken from mAnnotations, the list given to setAnnotations, not from the
            // adapter's items. For example, with a single annotation, saving closes the editor,
            // and with three, a toast appears and the editor stays open.
            if (mAnnotations.size() == 1) {
                mAnnotationEditorListener.onDismissEditor();
            } else {
                Toast.makeText(getActivity(), R.string.annotationseditor_saved_message, Toast.LENGTH_SHORT).show();
            }

            // Recorded on every save click, whether the annotation is new or existing and even
            // after a failed update.
            new AnalyticsEvent.Builder()
                    .addEventName("add_note_to_text")
                    .build()
                    .recordFirebaseEvent(getContext());
        }

        @Override
        public void onDeleteClick(Annotation annotation, int position) {
            AppLogger.d("1542", "onDeleteClick");
            // The annotation is deleted first and then removed from the adapter's item list by
            // equality.
            annotation.delete();
            mAnnotationsAdapter.getItems().remove(annotation);

            if (isEditingLive()) {
                mChapterAnnotationManager.getChapterView().updateWebUiOnAnnotationDeleted(annotation);
            }

            // Deleting the last remaining row closes the editor.
            if (mAnnotationsAdapter.getItems().isEmpty()) {
                mAnnotationEditorListener.onDismissEditor();
            }
        }

        @Override
        public void onEditClick(Annotation annotation, int position) {
            // do nothing
        }

        @Override
        public void onShareClick(Annotation annotation, int position) {
            // do nothing
        }

        @Override
        public void onShowAnnotationClick(Annotation annotation, int position) {
            // do nothing
        }
    };

    private AnnotationEditorListener mAnnotationEditorListener;

    private View.OnClickListener mBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAnnotationEditorListener.onDismissEditor();
        }
    };

    /**
     * Refreshes every row when the "AnnotationsManifest:INTENT_ANNOTATIONS_CHANGED" topic fires.
     * The subscription is made in uiCreated.
     */
    private BroadcastReceiver mAnnotationsChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAnnotationsAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public View createUi(Context context) {
        // Inflated without a parent, so the layout's root layout parameters are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_annotations_editor, null);
    }

    public List<Annotation> getAnnotations() {
        return mAnnotations;
    }

    public ChapterAnnotationManager getChapterAnnotationManager() {
        return mChapterAnnotationManager;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public boolean isEditingLive() {
        // if there is an annotationManager, editor is live
        return mChapterAnnotationManager != null;
    }

    public boolean isEditingNewAnnotation() {
        return mIsEditingNewAnnotation;
    }

    // region UI Lifecycle
    @Override
    public void onUiAppear() {
        super.onUiAppear();

        getToolbar().setTitle(R.string.annotationseditor_title);
    }

    @Override
    public void onUiDisappear() {
        super.onUiDisappear();

        // hide keyboard (if present)
        hideKeyboard();
    }
    // endregion

    // region Setters
    public void setAnnotationEditorListener(AnnotationEditorListener annotationEditorListener) {
        mAnnotationEditorListener = annotationEditorListener;
    }

    /**
     * displayAnnotations depends on the adapter that uiCreated creates, so the displayed list
     * reflects these annotations only once that adapter exists.
     */
    public void setAnnotations(List<Annotation> annotations) {
        mAnnotations = annotations;

        displayAnnotations();
    }

    public void setChapterAnnotationManager(ChapterAnnotationManager chapterAnnotationManager) {
        mChapterAnnotationManager = chapterAnnotationManager;
    }

    public void setIsEditingNewAnnotation(boolean isEditing) {
        mIsEditingNewAnnotation = isEditing;
    }
    // endregion

    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);

        getToolbar().setNavigationOnClickListener(mBackButtonClickListener);

        // The adapter is built in edit mode so rows offer Save and Delete, which are routed to
        // mAnnotationClickListener.
        mAnnotationsAdapter = new AnnotationsAdapter(getActivity());
        mAnnotationsAdapter.setAnnotationClickListener(mAnnotationClickListener);
        mAnnotationsAdapter.setEditMode(true);
        mRecyclerView.setAdapter(mAnnotationsAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        getSubscriber().subscribe("AnnotationsManifest:INTENT_ANNOTATIONS_CHANGED", mAnnotationsChangedReceiver);

        // Shows any annotations that were set before the UI was created.
        displayAnnotations();
    }

    /**
     * A null list is ignored. A non-null list must hold at least one annotation, because the first
     * one is logged as JSON. The adapter's items are then replaced wholesale by the given list.
     */
    private void displayAnnotations() {
        if (mAnnotations == null) {
            return;
        }

        AppLogger.d(this, "json: " + ServiceGenerator.getGson().toJson(mAnnotations.get(0)));

        mAnnotationsAdapter.getItems().clear();
        mAnnotationsAdapter.getItems().addAll(mAnnotations);
        mAnnotationsAdapter.notifyDataSetChanged();
    }

    /**
     * Uses this controller's view window token, so it needs both an attached activity and a
     * created view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
