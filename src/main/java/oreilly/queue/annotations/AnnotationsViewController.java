/*
 * Shows the user's annotations from the app-wide manifest through a manifest-backed adapter, and
 * lets the user narrow the list to chosen books. A multi-choice dialog builds its book list from
 * the adapter's current items, with one row per epub identifier that has a valid title. Checking
 * boxes edits a pending id list, and Accept copies it into the selected list, which decides
 * whether a predicate is added to or removed from the adapter and whether the toolbar item is
 * checked. Tapping an annotation opens TotriActivity with a Book placed in the app data store and
 * the annotation, as compressed JSON, in the intent. The selected ids are saved and restored with
 * the instance state.
 */
package oreilly.queue.annotations;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueListsViewController;
import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.functional.Predicate;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.totri.TotriActivity;
import oreilly.queue.utils.Files;
import oreilly.queue.view.Views;

public class AnnotationsViewController extends BaseAnnotationsViewController
    implements BaseAnnotationsViewController.SelectedListener
{

  /**
   * Created lazily in getAnnotationsAdapter and null until then; isOffline reads the field
   * directly and reports false while it is null.
   */
  private AnnotationsAdapter mAnnotationsAdapter;
  /**
   * Rebuilt each time the dialog opens; dialog row i corresponds to element i, which the
   * multi-choice listener relies on.
   */
  private List<ChapterCollection> mChapterCollections = new ArrayList<>();
  /**
   * Ids of the books the title filter matches; an empty list means no title filter.
   * mTitleFilterPredicate reads this field on every test.
   */
  private List<String> mSelectedChapterCollectionIds = new ArrayList<>();
  /**
   * Working copy edited while the dialog is open, so Cancel leaves the real selection unchanged.
   */
  private List<String> mPendingChapterCollectionIds = new ArrayList<>();

  // region Lifecycle

  @Override
  public void uiCreated(Bundle savedInstanceState)
  {
    super.uiCreated(savedInstanceState);
    // Registers this controller so that annotation taps reach onSelected.
    setSelectedListener(this);
  }

  @Override
  public void uiAttached()
  {
    super.uiAttached();
    setupToolbar();
    // Applies any existing or restored selection to the adapter and the menu check state once the
    // toolbar is available.
    updateTitleFilterSelection();
  }

  @Override
  public void uiDetached()
  {
    super.uiDetached();
    resetToolbar();
  }

  @Override
  public View createUi(Context context)
  {
    return (View)LayoutInflater.from(context)
               .inflate(R.layout.viewcontroller_annotations, null);
  }

  @Override
  public void onRestoreInstanceState(Bundle state)
  {
    super.onRestoreInstanceState(state);
    // Replaces the list with the saved one; the key must match the one used in
    // onSaveInstanceState.
    mSelectedChapterCollectionIds = state.getStringArrayList("selected_chapter_collection_ids");
  }

  @Override
  public void onSaveInstanceState(Bundle state)
  {
    super.onSaveInstanceState(state);
    // The cast holds because every assignment in this class creates or restores an ArrayList.
    state.putStringArrayList("selected_chapter_collection_ids", (ArrayList<String>) mSelectedChapterCollectionIds);
  }

  // endregion

  // region BaseAnnotationsViewController methods

  @Override
  protected ViewGroup getModalViewParent()
  {
    // Goes up two view levels from this controller's view, then asks Views for the parent of that
    // view.
    return Views.getParent((View)getView().getParent().getParent());
  }

  @Override
  protected boolean onMenuItemClick(MenuItem item)
  {
    // The title filter item is handled here only when the base class declines the click, and this
    // method returns true only for that item.
    if (! super.onMenuItemClick(item)) {
      switch (item.getItemId())
      {
        case R.id.menu_item_annotations_filter_title:
        {
          displayTitleFilterDialog();
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public Toolbar getToolbar()
  {
    return (Toolbar)getActivity().findViewById(R.id.toolbar_annotations);
  }
 
  // endregion

  // region AnnotationsViewController methods

  @Override
  public AnnotationsAdapter getAnnotationsAdapter()
  {
    if (mAnnotationsAdapter == null) {
      mAnnotationsAdapter = new AnnotationsManifestAdapter(getActivity());
    }

    return mAnnotationsAdapter;
  }

  @Override
  public String getErrorMessage()
  {
    return null;
  }

  @Override
  public boolean hasCachedData()
  {
    // Tests the same condition as isEmpty, the manifest's annotation list being empty.
    return !getManifest().getAnnotations().isEmpty();
  }

  @Override
  public boolean hasFetched()
  {
    return getManifest().hasAttemptedFetch();
  }

  @Override
  public boolean isOffline()
  {
    AnnotationsAdapter adapter = mAnnotationsAdapter;
    return adapter != null && adapter.isOffline();
  }

  @Override
  public boolean isEmpty()
  {
    return getManifest().getAnnotations().isEmpty();
  }

  @Override
  public boolean isLoadingAnnotations()
  {
    // Loading covers both the local read and the network fetch.
    return getManifest().isFetching() || getManifest().isReading();
  }

  @Override
  public void fetchAnnotations(boolean isRefresh)
  {
    // Refreshes and first loads do the same thing: reset the state to OK and ask the manifest to
    // read and then fetch.
    setState(QueueListsViewController.State.OK);
    getManifest().readThenFetch();
  }

  // endregion

  // region SelectedListener methods

  @Override
  public void onSelected(Annotation annotation)
      throws Exception
  {
    AppLogger.d("1542","onSelected (Annotation)");
    QueueApplication app = QueueApplication.Companion.from(getActivity());
    app.getDialogProvider().showProgress();
    // Only the epub identifier is set on a new Book, and the Book reaches the activity through the
    // data store rather than the intent.
    ChapterCollection chapterCollection = new Book();
    chapterCollection.setIdentifier(annotation.getEpubIdentifier());

    Intent intent = new Intent(getActivity(), TotriActivity.class);

    app.getDataStore().put("chapter_collection_transfer_key", chapterCollection);

    intent.putExtra("clear_chapter_collection_on_destroy_key", true);

    String json = ServiceGenerator.getGson().toJson(annotation);

    AppLogger.d("1542","annotation json:" + json);

    // The annotation travels as Gson JSON compressed by Files.compress, so the receiving side has
    // to decompress it and parse it with compatible Gson settings.
    intent.putExtra(
        "annotation_transfer_key",
        Files.compress(json)
    );

    getActivity().startActivity(intent);
  }

  // endregion

  // region Internal

  private AnnotationsManifest getManifest()
  {
    // The manifest comes from the application, so every method here works on the same shared
    // instance.
    return QueueApplication.Companion.from(getActivity()).getAnnotationsManifest();
  }

  public AlertDialog displayTitleFilterDialog()
  {
    // Rebuild first, then copy the selection: toggles edit this copy and are lost unless Accept
    // copies them back.
    generateChapterCollections();
    mPendingChapterCollectionIds = new ArrayList<>(mSelectedChapterCollectionIds);

    // Collect book titles.
    boolean booleans[] = new boolean[mChapterCollections.size()];
    String titles[] = new String[booleans.length];

    for (int i = 0; i < booleans.length; ++i) {
      ChapterCollection chaptercollection = mChapterCollections.get(i);
      // A box starts checked when its book id is already selected. For example, selection [A] with
      // books A and B gives true, false.
      booleans[i] = mSelectedChapterCollectionIds.contains(chaptercollection.getIdentifier());
      titles[i] = chaptercollection.getTitle();
    }

    QueueApplication app = QueueApplication.Companion.from(getActivity());

    // Show the filter selection dialog
    AlertDialog dialog = app.getDialogProvider().getBuilder()
                             .setTitle(R.string.annotations_filters_title_dialog)
                             .setMultiChoiceItems(titles, booleans, mOnMultiChoiceClickListener)
                             .setPositiveButton(R.string.accept, mOnPositiveButtonClickListener)
                             .setNegativeButton(R.string.cancel, null)
                             .create();

    app.getDialogProvider().show(dialog);

    return dialog;
  }

  private void updateTitleFilterSelection()
  {
    // Does nothing while the activity has no annotations toolbar.
    if (getToolbar() != null) {
      MenuItem menuItem;

      // Update the 'Filter by...' item's check state
      if (! mSelectedChapterCollectionIds.isEmpty()) {
        // The predicate matches annotations whose epub identifier is in the selection.
        getAnnotationsAdapter().addPredicate(mTitleFilterPredicate);
        menuItem = getToolbar().getMenu().findItem(R.id.menu_item_annotations_filter_title);
        menuItem.setChecked(true);
      }
      else {
        getAnnotationsAdapter().removePredicate(mTitleFilterPredicate);
        menuItem = getToolbar().getMenu().findItem(R.id.menu_item_annotations_filter_title);
        menuItem.setChecked(false);
      }
    }
  }

  private void generateChapterCollections()
  {
    // Cleared first so that opening the dialog again does not duplicate rows.
    mChapterCollections.clear();

    // Construct the book title list, one entry per book identifier.
    List<String> titles = new ArrayList<>();

    for (Annotation annotation : mAnnotationsAdapter.getItems()) {
      // The list named titles holds identifiers, and each identifier is considered only at its
      // first annotation. If that annotation's title fails Strings.validate, the book gets no row.
      // For example, annotations (X, "") then (X, "Go") give no row for X.
      if (!titles.contains(annotation.getEpubIdentifier())) {
        titles.add(annotation.getEpubIdentifier());
        if (Strings.validate(annotation.getEpubTitle())) {
          ChapterCollection chaptercollection = new Book();
          chaptercollection.setIdentifier(annotation.getEpubIdentifier());
          chaptercollection.setTitle(annotation.getEpubTitle());
          mChapterCollections.add(chaptercollection);
        }
      }
    }
  }

  @Override
  protected void resetFilters()
  {
    super.resetFilters();
    // Empties the title selection after the base class has reset its filters.
    mSelectedChapterCollectionIds.clear();
  }

  private DialogInterface.OnMultiChoiceClickListener mOnMultiChoiceClickListener =
      (dialog, which, isChecked) -> {
    // which is the row index. It stays valid because mChapterCollections is rebuilt only when the
    // dialog opens.
    String identifier = mChapterCollections.get(which).getIdentifier();

    // A checked row adds its id at most once; any other click removes the first occurrence of the
    // id.
    if (isChecked && !mPendingChapterCollectionIds.contains(identifier)) {
      mPendingChapterCollectionIds.add(identifier);
    }
    else {
      mPendingChapterCollectionIds.remove(identifier);
    }
  };

  /**
   * Edits go to a pending list; Accept copies them into the selection list and pushes them to the
   * adapter predicate and the menu check mark. Cancel discards the pending edits.
   */
  private DialogInterface.OnClickListener mOnPositiveButtonClickListener =
      (dialog, which) -> {
    // An empty pending list leaves the selection empty, so updateTitleFilterSelection then removes
    // the predicate and unchecks the menu item.
    mSelectedChapterCollectionIds.clear();
    mSelectedChapterCollectionIds.addAll(mPendingChapterCollectionIds);
    updateTitleFilterSelection();
  };

  /**
   * The predicate reads the field each time it runs, so later selection changes take effect
   * without adding the predicate again.
   */
  private Predicate<Annotation> mTitleFilterPredicate =
      annotation -> mSelectedChapterCollectionIds.contains(annotation.getEpubIdentifier());

  // endregion

}
