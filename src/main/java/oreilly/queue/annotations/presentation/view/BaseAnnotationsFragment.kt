/*
 * Shows the user's annotations in a swipe-to-refresh list inside a full-screen dialog, with a
 * toolbar menu that filters by highlight or note and sorts by date or chapter. It also reacts to
 * edit, share, delete and show taps that the adapter sends back. Subclasses supply the toolbar,
 * the adapter, the loading check and the refresh action. onCreateView binds the adapter and calls
 * setupToolbar, which applies the stored filter and sort menu ids to the adapter. Those ids and
 * the selected position live in fields, are written to the saved-state bundle and are reset to
 * defaults by resetFilters. Item actions report to the activity-scoped view models and send local
 * broadcasts so other screens can react.
 */
package oreilly.queue.annotations.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerAnnotationsBinding

import dagger.hilt.android.AndroidEntryPoint

import oreilly.queue.QueueApplication
import oreilly.queue.annotations.AnnotationsAdapter
import oreilly.queue.annotations.data.mapper.AnnotationMapper
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.presentation.viewmodel.AnnotationSharedViewModel
import oreilly.queue.annotations.presentation.viewmodel.AnnotationViewModel
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.functional.Predicate
import oreilly.queue.logging.AppLogger
import oreilly.queue.totri.TotriActivity
import oreilly.queue.utils.extensions.isTablet
import oreilly.queue.view.Views
import oreilly.queue.widget.SafeLinearLayoutManager

/**
 * Abstract base that implements the adapter's click listener, so every item action tapped in the
 * list arrives at the overrides below.
 */
@AndroidEntryPoint
abstract class BaseAnnotationsFragment : Hilt_BaseAnnotationsFragment(), AnnotationsAdapter.AnnotationClickListener {

    /**
     * Set in onCreateView; the binding getter throws if it is read before then, so view-touching
     * methods such as updateSwipeRefreshLayout need the view to exist.
     */
    private var _binding: ViewcontrollerAnnotationsBinding? = null
    /**
     * Created on first use by getAnnotationsEditorDialogFragment and then reused, so later edits
     * show the same dialog instance.
     */
    private var editorDialogFragment: AnnotationsEditorDialogFragment? = null
    private var isInError = false
    private var selectedListener: SelectedListener? = null
    /**
     * Scoped to the activity, so every fragment in that activity shares this instance; edit and
     * show taps both call onButtonClick on it.
     */
    private val sharedViewModel: AnnotationSharedViewModel by activityViewModels()

    /**
     * These defaults equal the starting values of the selected ids below, so resetFilters returns
     * the menu to its first state.
     */
    private val defaultSortFilterMenuId = R.id.menu_item_annotations_sort_date_added
    private val defaultTypeFilterMenuId = R.id.menu_item_annotations_all
    /**
     * Read once when the fragment object is built; if the user has no identifier, onDeleteClick
     * skips the view model delete.
     */
    protected val userId: String? = QueueApplication.instance.user.identifier

    protected val annotationViewModel: AnnotationViewModel by activityViewModels()


    protected open val modalViewParent: ViewGroup?
        get() = Views.getParent(view)

    abstract val toolbar: Toolbar?

    abstract val annotationsAdapter: AnnotationsAdapter?

    val binding: ViewcontrollerAnnotationsBinding get() = _binding!!

    /**
     * Called by the swipe-to-refresh gesture set up in onCreateView.
     */
    abstract fun refresh()

    /**
     * Polled by updateSwipeRefreshLayout to decide whether the spinner shows.
     */
    abstract fun isLoadingAnnotations(): Boolean

    /**
     * Posted to the root view so it runs on a later main-thread pass after the view is attached,
     * and only then sets the spinner state.
     */
    private val afterMeasureRefreshingRunnable = Runnable { this.updateSwipeRefreshLayout() }

    /**
     * -1 means no annotation is selected; onEditClick sets it and resetFilters clears it.
     */
    private var selectedAnnotationPosition = -1
    private var selectedTypeFilterMenuId = R.id.menu_item_annotations_all
    private var selectedSortMenuId = R.id.menu_item_annotations_sort_date_added

    /**
     * The same predicate objects are passed to both addPredicate and removePredicate, and
     * toggleItemSelected never leaves both added at once.
     */
    private val highlightsOnlyPredicate = Predicate<Annotation> { annotation -> !annotation.isNote }

    private val notesOnlyPredicate = Predicate<Annotation> { annotation -> annotation.isNote }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout, which should have a recyclerView
        this._binding = ViewcontrollerAnnotationsBinding.inflate(
            inflater,
            container,
            false
        )
        this.binding.annotationresultsemptyview.setAnimateFakeSelection(true)
        val adapter = this.annotationsAdapter

        this.setupToolbar()
        adapter?.setAnnotationClickListener(this)
        if (adapter != null) {
            // The list is marked offline only when a network state is known and reports no
            // connection; a null state counts as online.
            val networkState = QueueApplication.from(QueueApplication.instance).networkState
            adapter.setOffline(networkState != null && !networkState.hasConnection())
        }

        // Set us up!
        val recyclerView = this.binding.recyclerviewAnnotations
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(SafeLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))
        this.binding.swiperefreshlayoutAnnotations.setOnRefreshListener { this.refresh() }

        // If we are loading annotations...
        if (this.isLoadingAnnotations()) {
            this.binding.root
                .post(this.afterMeasureRefreshingRunnable)
        }

        return this.binding.root
    }

    /**
     * Records the position, opens the editor and notifies the shared view model. Tablets also get
     * an INTENT_HIGHLIGHT_ITEM_EDIT local broadcast.
     */
    override fun onEditClick(annotation: Annotation, position: Int) {
        this.selectedAnnotationPosition = position
        this.showAnnotationsEditor(annotation)
        sharedViewModel.onButtonClick()
        if (this.context?.isTablet() == true) {
            val intent = Intent("INTENT_HIGHLIGHT_ITEM_EDIT")
            LocalBroadcastManager.getInstance(QueueApplication.instance).sendBroadcast(intent)
        }

        // This is the title of the checked sort menu item, sent as analytics context; when the
        // toolbar or item is missing, the null title becomes the string "null".
        val menuItemId = this.toolbar?.menu?.findItem(this.selectedSortMenuId)?.title.toString()
        annotationViewModel.sendAnalytics(annotation, "edit note", menuItemId)
    }

    /**
     * Returns true for the sort, clear and type-filter ids, so the toolbar treats them as handled;
     * a null item or any other id returns false.
     */
    protected open fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == null) {
            return false
        }
        return when (item.itemId) {
            R.id.menu_item_annotations_sort_date_added, R.id.menu_item_annotations_sort_chapter -> {
                this.sortItemSelected(item)
                true
            }
            R.id.menu_item_annotations_filter_clear -> {
                this.resetFilters()
                true
            }
            R.id.menu_item_annotations_all, R.id.menu_item_annotations_highlights, R.id.menu_item_annotations_notes -> {
                this.toggleItemSelected(item)
                true
            }
            else -> false
        }
    }

    /**
     * The filter group is hidden only when this instance is a BookAnnotationsFragment.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val filterMenu = menu.findItem(R.id.menu_group_annotations_filters)
        filterMenu?.isVisible = this !is BookAnnotationsFragment
    }

    /**
     * Writes the selected position, type filter id and sort id under the companion keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Remember where we are
        outState.putInt(SELECTED_ANNOTATION_POSITION, this.selectedAnnotationPosition)
        outState.putInt(SELECTED_TYPE_FILTER_MENU_ID, this.selectedTypeFilterMenuId)
        outState.putInt(SELECTED_SORT_MENU_ID, this.selectedSortMenuId)
    }

    /**
     * Builds the share text in order: the quote, then the note if one exists, then a link or book
     * line if there is a title. Example: quote "Q", empty note, title "T" and chapter URL "c.html"
     * give the quote line plus a link line with the formatted "T" and an absolute URL resolved
     * from "c.html".
     */
    override fun onShareClick(annotation: Annotation, position: Int) {
        val message = annotation.text
        var title = annotation.epubTitle
        val chapterUrl = annotation.chapterUrl
        val messageBuilder = StringBuilder()
        messageBuilder.append(
            this.getString(
                R.string.share_annotation_message_quote,
                annotation.quote
            )
        )
        if (!Strings.isNullOrEmpty(message)) {
            messageBuilder.append(this.getString(R.string.share_annotation_message_note, message))
        }
        if (!Strings.isNullOrEmpty(title)) {
            title = this.getString(R.string.share_annotation_title, title)
            if (!Strings.isNullOrEmpty(chapterUrl)) {
                messageBuilder.append(
                    this.getString(
                        R.string.share_annotation_message_link, title, Urls.buildAbsoluteUrl(
                            chapterUrl, "https://learning.example/"
                        )
                    )
                )
            } else {
                messageBuilder.append(this.getString(R.string.share_annotation_message_book, title))
            }
        }

        // Share it
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The subject is the formatted title when the book title is not empty; otherwise it is the
        // raw title as given.
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, messageBuilder.toString())
        val context = this.activity
        context?.startActivity(Intent.createChooser(intent, this.getString(R.string.share_title)))
        val menuItemId = this.toolbar?.menu?.findItem(this.selectedSortMenuId)?.title.toString()
        annotationViewModel.sendAnalytics(annotation, "share highlight", menuItemId)
    }

    /**
     * The view model delete and analytics run only when both the user id and the annotation are
     * present. A note sends both the highlight and note removal events.
     */
    override fun onDeleteClick(annotation: Annotation?, position: Int) {
        if (userId != null && annotation != null) {
            annotationViewModel.delete(userId, annotation, position)

            val menuItemId = this.toolbar?.menu?.findItem(this.selectedSortMenuId)?.title.toString()
            annotationViewModel.sendAnalytics(annotation, "remove highlight", menuItemId)
            if (annotation.isNote) {
                annotationViewModel.sendAnalytics(annotation, "remove note", menuItemId)
            }
        }
        // Removal from the adapter's filtered list and the full refresh happen even when the
        // guarded delete above was skipped.
        this.annotationsAdapter?.filteredItems?.remove(annotation)
        this.annotationsAdapter?.notifyDataSetChanged()
    }

    /**
     * Saving is handled elsewhere; this listener does nothing for it.
     */
    override fun onSaveClick(annotation: Annotation, position: Int) {
        // ignore
    }

    override fun getTheme(): Int {
        return R.style.OrmTheme_FullScreen_Dialog
    }

    /**
     * Sends a local broadcast whose extra key matches its action, carrying the annotation mapped
     * to its model form. Then it calls the selected listener, if one is set.
     */
    override fun onShowAnnotationClick(annotation: Annotation, position: Int) {
        sharedViewModel.onButtonClick()
        val intent = Intent("INTENT_HIGHLIGHT_ITEM_CHANGED")
        intent.putExtra("INTENT_HIGHLIGHT_ITEM_CHANGED", AnnotationMapper.mapAnnotationToAnnotationModel(annotation))
        LocalBroadcastManager.getInstance(QueueApplication.instance).sendBroadcast(intent)
        this.selectedListener?.let {
            try {
                it.onSelected(annotation)
            } catch (e: Exception) {
                e.message?.let { message -> AppLogger.e(message) }
                QueueApplication.from(QueueApplication.instance).dialogProvider
                    .showMessage(R.string.oops, e.message)
            }
        }
    }

    /**
     * The dialog is null when this DialogFragment is not shown as a dialog, so the slide animation
     * is set only when both dialog and window exist.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
            }
        }
    }

    /**
     * Drops every adapter predicate and re-sorts by date. It then checks the default menu items
     * and resets all three selection fields to their starting values.
     */
    protected open fun resetFilters() {
        this.annotationsAdapter?.removeAllPredicates()
        val menu = this.toolbar?.menu
        menu?.findItem(R.id.menu_item_annotations_filter_title)?.isChecked = false
        menu?.findItem(this.defaultTypeFilterMenuId)?.isChecked = true
        this.annotationsAdapter?.sort(Annotation.getSortByDateComparator())
        menu?.findItem(this.defaultSortFilterMenuId)?.isChecked = true
        this.selectedAnnotationPosition = -1
        this.selectedTypeFilterMenuId = this.defaultTypeFilterMenuId
        this.selectedSortMenuId = this.defaultSortFilterMenuId
    }

    /**
     * Removes only the click listener and menu items; the title and navigation listener set in
     * setupToolbar stay.
     */
    protected open fun resetToolbar() {
        val toolbar = this.toolbar ?: return

        // clear the menu and listener
        toolbar.setOnMenuItemClickListener(null)
        toolbar.menu.clear()
    }

    open fun setSelectedListener(selectedListener: SelectedListener) {
        this.selectedListener = selectedListener
    }

    /**
     * Does nothing until the fragment is attached and a toolbar exists. The menu must be inflated
     * before the stored selections are applied below.
     */
    protected open fun setupToolbar() {
        val toolbar = this.toolbar
        if ((toolbar == null) || (this.activity == null)) {
            return
        }

        // Initialize the toolbar
        toolbar.setTitle(R.string.annotations_title)
        toolbar.setOnMenuItemClickListener { item -> this.onMenuItemClick(item) }
        toolbar.inflateMenu(R.menu.overflow_annotations)
        toolbar.setNavigationOnClickListener { this.dialog?.dismiss() }
        val menu = toolbar.menu

        // Apply the selections
        this.toggleItemSelected(menu.findItem(this.selectedTypeFilterMenuId))
        this.sortItemSelected(menu.findItem(this.selectedSortMenuId))
    }

    /**
     * Takes the host activity's fragment manager. If that throws, it falls back to the
     * application's current activity when it is a TotriActivity. The editor gets a one-item list
     * and is shown only if a manager was found.
     */
    open fun showAnnotationsEditor(annotation: Annotation) {
        val manager = try {
            this.requireActivity().supportFragmentManager
        } catch (e: Exception) {
            e.printStackTrace()
            var context = QueueApplication.instance.currentActivity
            if (context is TotriActivity) {
                context.supportFragmentManager
            } else {
                null
            }
        }
        this.getAnnotationsEditorDialogFragment()
            ?.setAnnotations(listOf(annotation))

        if (manager != null) {
            this.getAnnotationsEditorDialogFragment()
                ?.show(manager, "AnnotationsEditorFragment")
        }
    }

  /**
   * Slides the editor's view out when it is visible and reports whether it did, so onBackPressed
   * can consume the back press.
   */
  private fun hideAnnotationsEditor(): Boolean {
    if (this.editorDialogFragment?.view?.visibility == View.VISIBLE) {
      Views.slideOut(this.editorDialogFragment?.view)
      return true
    }
    return false
  }

    /**
     * Creates the editor on the first call. If creation throws one of the caught exceptions, the
     * field stays null and callers see null.
     */
    open fun getAnnotationsEditorDialogFragment(): AnnotationsEditorDialogFragment? {
        if (this.editorDialogFragment == null) {
            try {
                this.editorDialogFragment = AnnotationsEditorDialogFragment.newInstance()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return this.editorDialogFragment
    }

    open fun onBackPressed(): Boolean {
        return this.hideAnnotationsEditor()
    }

    /**
     * Flips the item's checked state and stores its id even for ids outside the three cases.
     * Example: choosing notes removes the highlights predicate and adds the notes predicate, so
     * only annotations with isNote remain; choosing all removes both.
     */
    open fun toggleItemSelected(item: MenuItem) {
        item.isChecked = !item.isChecked
        this.selectedTypeFilterMenuId = item.itemId
        val adapter = this.annotationsAdapter
        when (item.itemId) {
            R.id.menu_item_annotations_all -> {
                adapter?.removePredicate(this.notesOnlyPredicate)
                adapter?.removePredicate(this.highlightsOnlyPredicate)
                return
            }
            R.id.menu_item_annotations_highlights -> {
                adapter?.removePredicate(this.notesOnlyPredicate)
                adapter?.addPredicate(this.highlightsOnlyPredicate)
                return
            }
            R.id.menu_item_annotations_notes -> {
                adapter?.removePredicate(this.highlightsOnlyPredicate)
                adapter?.addPredicate(this.notesOnlyPredicate)
                return
            }
            else -> return
        }
    }

    private val mAfterMeasureRefreshingRunnable = Runnable {
        updateSwipeRefreshLayout()
    }

    /**
     * Refreshes the whole list, then syncs the spinner with the current loading state.
     */
    protected open fun notifyAndUpdateState() {
        // use a simple adapter notification
        AppLogger.d("2059", "has an error? $isInError")
        val adapter = this.annotationsAdapter
        adapter?.notifyDataSetChanged()
        this.updateSwipeRefreshLayout()
    }

    protected open fun notifyItemsInserted() {
        // use a simple adapter notification
        val adapter = this.annotationsAdapter
        if (adapter != null) {
            val itemCount = adapter.itemCount
            // Notifies for the last index; callers are expected to call this after the adapter
            // has grown.
            adapter.notifyItemInserted(itemCount - 1)
        }
        this.updateSwipeRefreshLayout()
    }

    /**
     * Needs the binding, so it is only valid between onCreateView and view destruction.
     */
    protected open fun updateSwipeRefreshLayout() {
        this.binding.swiperefreshlayoutAnnotations.isRefreshing = isLoadingAnnotations()
    }

    /**
     * Both known sort ids map to a comparator from Annotation; any other id passes null to the
     * adapter's sort.
     */
    private fun sortItemSelected(item: MenuItem) {
        item.isChecked = !item.isChecked
        this.selectedSortMenuId = item.itemId
        var comparer = when (item.itemId) {
            R.id.menu_item_annotations_sort_date_added -> Annotation.getSortByDateComparator(
            )
            R.id.menu_item_annotations_sort_chapter -> Annotation.getSortByChapterComparator(
            )
            else -> null
        }

        this.annotationsAdapter?.sort(comparer)
    }

    /**
     * onSelected may throw; onShowAnnotationClick catches this and shows it to the user.
     */
    interface SelectedListener {
        @Throws(Exception::class)
        fun onSelected(annotation: Annotation?)
    }


    /**
     * Bundle keys for the state written in onSaveInstanceState.
     */
    companion object {
        const val SELECTED_CHAPTER_COLLECTION_IDS: String = "selected_chapter_collection_ids"
        const val SELECTED_ANNOTATION_POSITION: String = "selected_annotation_position"
        const val SELECTED_TYPE_FILTER_MENU_ID: String = "selected_filter_menu_id"
        const val SELECTED_SORT_MENU_ID: String = "selected_sort_menu_id"
    }
}
