/*
 * Holds the registered lot series and the loading and error flags for the lots screen, along with
 * the filter state that is saved in and restored from a Bundle. The first getRegisteredLotSeries
 * call gets the LotsManager from the application, seeds the LiveData from its current lists and
 * subscribes four receivers for read and fetch outcomes. Later calls only start a read when no
 * lots are held. A read that comes back empty or fails falls back to fetchRegistered. A successful
 * fetch replaces the series and clears loading and error, while a failed fetch sets the error
 * flag.
 */
package oreilly.queue.lots

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.lots.LotSeriesFilterQuery
import oreilly.queue.logging.QueueLogger
import oreilly.queue.messaging.Subscriber

private const val EXTRA_FILTER_QUERY = "filterQuery"
private const val EXTRA_IS_FILTER_VIEW_VISIBLE = "filterViewVisible"

class LotsViewModel : ViewModel() {

    private var subscriber: Subscriber? = null
    private var lotManager: LotsManager? = null
    /**
     * Guards the one-time setup in getRegisteredLotSeries, so repeated calls neither resubscribe
     * the receivers nor replace the manager.
     */
    private var initialized: Boolean = false

    val isLoading = MutableLiveData<Boolean>()
    val hasError = MutableLiveData<Boolean>()

    init {
        isLoading.value = false
        hasError.value = false
    }

    /**
     * These are plain properties rather than LiveData, and they survive recreation only through
     * onSaveInstanceState and onRestoreInstanceState.
     */
    var isFilterViewShowing: Boolean = false
    var lotSeriesFilterQuery = LotSeriesFilterQuery()

    private val registeredLotSeries = MutableLiveData<RegisteredLotSeries>()

    /**
     * Returns the same LiveData instance on every call, and its value changes later whenever a
     * read or fetch receiver fires.
     */
    fun getRegisteredLotSeries(context: Context): MutableLiveData<RegisteredLotSeries> {
        if (!initialized) {
            initialized = true
            lotManager = QueueApplication.from(context).lotsManager

            // Initialize lot series to the values currently held by LotsManager; the
            // BroadcastReceivers below update them once the lots are read or fetched.
            registeredLotSeries.value = RegisteredLotSeries().apply {
                upcomingLotSeries = lotManager?.upcomingRegisteredLots ?: emptyList()
                archivedLotSeries = lotManager?.archivedRegisteredLots ?: emptyList()
            }

            subscriber = Subscriber(context).apply {
                setActive()
                subscribe("LotsManager:INTENT_READ_REGISTERED_LOTS_SUCCESSFUL", lotsReadSuccessBroadcastReceiver)
                subscribe("LotsManager:INTENT_READ_REGISTERED_LOTS_FAILED", lotsReadFailedBroadcastReceiver)
                subscribe("LotsManager:INTENT_FETCH_REGISTERED_LOTS_SUCCESSFUL", lotsFetchSuccessBroadcastReceiver)
                subscribe("LotsManager:INTENT_FETCH_REGISTERED_LOTS_FAILED", lotsFetchFailedBroadcastReceiver)
            }
        }

        // Only set loading to true if we don't have the lots.
        if (registeredLotSeries.value == null || registeredLotSeries.value?.isEmpty() == true) {
            isLoading.value = true

            // The read result is delivered to the receivers below, which update registeredLotSeries
            lotManager?.readRegistered()
        }

        return registeredLotSeries
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restore the filter query without updating any view information
        savedInstanceState.getString(EXTRA_FILTER_QUERY)?.let {
            // Only the sortBy string is saved, so the query is rebuilt from that string, and the
            // current query is kept when the key is absent.
            lotSeriesFilterQuery = LotSeriesFilterQuery(it)
        }

        // getBoolean yields false when the key is missing, so the filter view starts hidden by
        // default.
        isFilterViewShowing = savedInstanceState.getBoolean(EXTRA_IS_FILTER_VIEW_VISIBLE)
    }

    fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.apply {
            putString(EXTRA_FILTER_QUERY, lotSeriesFilterQuery.sortBy)
            putBoolean(EXTRA_IS_FILTER_VIEW_VISIBLE, isFilterViewShowing)
        }
    }

    /**
     * Skips the local read and asks the manager to fetch, and the fetch receivers later clear
     * isLoading. This relies on getRegisteredLotSeries having run first, because lotManager is
     * null until then.
     */
    fun refresh() {
        isLoading.value = true
        lotManager?.fetchRegistered()
    }

    /**
     * A successful read publishes the manager's lists but leaves isLoading as it is. When both
     * lists are empty it starts a fetch, and the fetch receivers then end the loading state.
     */
    private val lotsReadSuccessBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            QueueLogger.d("2018", "lotsReadSuccessBroadcastReceiver")
            registeredLotSeries.value = RegisteredLotSeries().apply {
                lotManager?.let {
                    upcomingLotSeries = it.getUpcomingRegisteredLots()
                    archivedLotSeries = it.getArchivedRegisteredLots()
                    if (upcomingLotSeries.isEmpty() && archivedLotSeries.isEmpty()) {
                        QueueLogger.d("2018", "Both upcoming and archived lot series are empty")
                        it.fetchRegistered()
                    }
                }
            }
        }
    }

    /**
     * apply returns the non-null manager, so the run block executes only when lotManager is null.
     * Otherwise a failed read falls back to a fetch, and loading stays on until that fetch's
     * result arrives.
     */
    private val lotsReadFailedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            QueueLogger.d("2018", "lotsReadFailedBroadcastReceiver")
            lotManager?.apply {
                fetchRegistered()
            } ?: run {
                hasError.value = true
                isLoading.value = false
            }
        }
    }

    /**
     * Replaces the series with the manager's lists after a fetch and ends loading, clearing any
     * error left by an earlier failure.
     */
    private val lotsFetchSuccessBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            QueueLogger.d("2018", "lotsFetchSuccessBroadcastReceiver")
            registeredLotSeries.value = RegisteredLotSeries().apply {
                lotManager?.let {
                    upcomingLotSeries = it.getUpcomingRegisteredLots()
                    archivedLotSeries = it.getArchivedRegisteredLots()
                }
            }

            hasError.value = false
            isLoading.value = false
        }
    }

    private val lotsFetchFailedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            QueueLogger.d("2018", "lotsFetchFailedBroadcastReceiver")
            hasError.value = true
            isLoading.value = false
        }
    }
}
