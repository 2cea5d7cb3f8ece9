package oreilly.queue.lots

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.lots.LotSeries
import oreilly.queue.messaging.Subscriber

/**
 * Holds the series shown on the course screen across configuration changes and turns manager
 * broadcasts into loading and error state.
 */
class LotCourseViewModel: ViewModel()  {

    private var initialized = false
    private var lotManager: LotsManager? = null
    private var subscriber: Subscriber? = null

    private val EXTRA_SERIES_ID: String = "seriesId"

    var lotSeriesId: String? = null
        private set
    private val lotSeries = MutableLiveData<LotSeries?>()
    val isLoading = MutableLiveData<Boolean>()
    val hasError = MutableLiveData<Boolean>()

    init {
        isLoading.value = false
        hasError.value = false
    }
    /**
     * Subscribes once on the first call. Asking for the same id again returns the current LiveData
     * without reloading, unless nothing is loaded or loading yet. A null id is stored but starts no load.
     */
    fun getLotSeries(context: Context, seriesId: String?): MutableLiveData<LotSeries?> {
        if(!initialized) {
            initialized = true
            lotManager = QueueApplication.from(context).lotsManager
            subscriber = Subscriber(context).apply {
                setActive()
            }
            subscriber?.subscribe("LotsManager:INTENT_READ_LOT_SERIES_SUCCESSFUL", lotSeriesReadSuccessBroadcastReceiver)
            subscriber?.subscribe("LotsManager:INTENT_FETCH_LOT_SERIES_SUCCESSFUL", lotSeriesFetchSuccessBroadcastReceiver)
            subscriber?.subscribe("LotsManager:INTENT_FETCH_LOT_SERIES_FAILED", lotSeriesFetchFailedBroadcastReceiver)
        }

        // equals on a nullable String treats two nulls as equal, so null after null is a no-op.
        if (!seriesId.equals(lotSeriesId) || (lotSeries.value == null && isLoading.value == false)) {
            lotSeriesId = seriesId;
            seriesId?.also {

                lotSeries.value = lotManager?.getLotSeriesById(seriesId)

                // first make sure the lot has metadata otherwise we have to retrieve it
                // from the network.
                if (lotSeries.value != null && lotSeries.value?.hasMetadata() != false) {
                    return lotSeries
                }
                isLoading.value = true
                lotManager?.readOrFetchLotSeries(seriesId)
            }
        }

        return lotSeries
    }

    /**
     * A local read can succeed without metadata. Then isLoading stays true until the fetch
     * broadcast arrives.
     */
    private val lotSeriesReadSuccessBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lotSeries.value = lotManager?.getLotSeriesById(lotSeriesId);

            // also we need data from the net if the lot doesn't have metadata
            if (lotSeries.value?.hasMetadata() == true) {
                isLoading.value = false
            }
        }
    }

    private val lotSeriesFetchSuccessBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lotSeries.value = lotManager?.getLotSeriesById(lotSeriesId)
            hasError.value = false
            isLoading.value = false
        }
    }

    /**
     * Only flags the error. The last loaded series stays visible.
     */
    private val lotSeriesFetchFailedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hasError.value = true
            isLoading.value = false
        }
    }

    /**
     * Restores only the id. The next getLotSeries call with that same id still loads, since
     * lotSeries is empty.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        lotSeriesId = savedInstanceState.getString(EXTRA_SERIES_ID)
    }

    fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString(EXTRA_SERIES_ID, lotSeriesId)
    }

    /**
     * Fetches whatever id is current, even null, and leaves hasError as it is until a broadcast
     * answers.
     */
    fun refresh() {
        isLoading.value = true
        lotManager?.fetchLotSeries(lotSeriesId)
    }

    /**
     * The manager's broadcasts stop reaching this model once its screen is gone for good.
     */
    override fun onCleared() {
        subscriber?.destroy()
    }
}
