/*
 * Keeps a history screen's item list, loading flag and error flag as LiveData, and fills the list
 * from HistoryRepository in coroutines on viewModelScope. Construction runs init(), which clears
 * both flags and loads history without a hard refresh. refresh() first clears the fetch and read
 * flags, then turns on loading and reloads. Exceptions from either launch go to handler. The
 * active ContentElementsFilterQuery is saved to, and rebuilt from, a Bundle under four keys.
 */
package oreilly.queue.history

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewModel
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.history.ContentElementsFilterQuery
import oreilly.queue.data.sources.HistoryRepository
import oreilly.queue.logging.AppLogger

class HistoryViewModel(
    application: QueueApplication,
    val historyRepository: HistoryRepository,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : QueueViewModel(application) {
    private var _history: MutableLiveData<List<ContentElement>> = MutableLiveData(listOf())
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    private val _hasError: MutableLiveData<Boolean> = MutableLiveData()

    private val isFetchingHistory = AtomicBoolean(false)
    val hasFetchedHistory = AtomicBoolean(false)
    private val hasReadHistory = AtomicBoolean(false)
    private val isReadingHistory = AtomicBoolean(false)
    private var isShowingFilterView: Boolean = false

    /**
     * Catches exceptions from the coroutines launched in init and refresh. It logs the message,
     * turns loading off and sets the error flag; the history list keeps its previous value.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        AppLogger.d("2889", exception.message)

        setLoading(false)
        _hasError.value = true
    }

    val history: LiveData<List<ContentElement>>
        get() = _history

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val hasError: LiveData<Boolean>
        get() = _hasError

    var isDirty: AtomicBoolean = AtomicBoolean(false)

    /**
     * Set in the init block and replaced as a whole by restoreInstanceState.
     */
    var contentElementsFilterQuery: ContentElementsFilterQuery

    // Current value of the dirty flag
    fun isDirty(): Boolean = isDirty.get()

    // Current loading state, false while unset
    fun isLoading(): Boolean = isLoading.value ?: false

    /**
     * The query has no initializer, so it must be assigned here before init() starts the first
     * load.
     */
    init {
        contentElementsFilterQuery = ContentElementsFilterQuery()

        init()
    }

    fun setDirty(isDirty: Boolean) {
        this.isDirty.set(isDirty)
    }

    fun setLoading(loading: Boolean = false) {
        _isLoading.value = loading
    }

    fun clearHistory() {
        _history.value = emptyList()
    }

    /**
     * The history list starts as an empty list, so this stays false until a load returns items,
     * and again after clearHistory.
     */
    fun hasCachedData(): Boolean = _history.value?.isNotEmpty()!!

    fun hasFetched(): Boolean = hasFetchedHistory.get()

    fun init() {
        viewModelScope.launch(handler) {
            _hasError.value = false
            _isLoading.value = false

            _history.value = historyRepository.getHistory(false)
        }
    }

    fun isShowingFilterView(): Boolean = isShowingFilterView

    fun setShowingFilterView(isShowingFilterView: Boolean) {
        this.isShowingFilterView = isShowingFilterView
    }

    /**
     * hardRefresh is passed straight to getHistory, whereas init always passes false.
     */
    fun refresh(hardRefresh: Boolean) {
        viewModelScope.launch(handler) {
            reset()

            _isLoading.value = true

            _history.value = historyRepository.getHistory(hardRefresh)
        }
    }

    /**
     * Clears only the four fetch and read flags; isDirty and the filter query are left unchanged.
     */
    fun reset() {
        hasReadHistory.set(false)
        hasFetchedHistory.set(false)
        isFetchingHistory.set(false)
        isReadingHistory.set(false)
    }

    fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Each missing value falls back to a default: sort "sortByDateRead", filter null, search
        // empty, formats empty. For example, a null bundle gives
        // ContentElementsFilterQuery("sortByDateRead", null) with no formats and an empty search.
        val sortQuery = savedInstanceState?.getString("sortQuery") ?: "sortByDateRead"
        val filterQuery = savedInstanceState?.getString("filterQuery")
        val searchQuery = savedInstanceState?.getString("searchQuery") ?: ""
        val selectedFormats = savedInstanceState?.getStringArray("selectedFormats") ?: arrayOf()

        contentElementsFilterQuery =
            ContentElementsFilterQuery(sortQuery, filterQuery).also {
                it.selectedFormats = selectedFormats.toList()
                it.searchQuery = searchQuery
            }
    }

    /**
     * Writes the same four keys that restoreInstanceState reads, with the formats list turned into
     * an array.
     */
    fun saveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString("sortQuery", contentElementsFilterQuery.sortBy)
        savedInstanceState.putString("filterQuery", contentElementsFilterQuery.filterBy)
        savedInstanceState.putString("searchQuery", contentElementsFilterQuery.searchQuery)
        savedInstanceState.putStringArray(
            "selectedFormats",
            contentElementsFilterQuery.selectedFormats.toTypedArray()
        )
    }

    fun updateFormatsForItems() {
        // Does nothing while history has no value; otherwise it passes the current list, cast to
        // MutableList, to the query.
        history.value?.let {
            contentElementsFilterQuery.updateFormatsForItems(it as MutableList<ContentElement>)
        }
    }
}
