/*
 * Both loads run on the IO dispatcher inside viewModelScope and report back by posting to
 * LiveData: results go to featuredResults, and failures set hasError. A read yields either the
 * cached list or an error, which the screen answers with a fetch. A successful fetch writes the
 * cache before posting, so the next read finds it.
 */
package oreilly.queue.tv.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.remote.content.TitledContentElementResultSet
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.Caches

/**
 * The featured rows of the TV main screen: read from the current user's cache, or fetched from
 * the TV api (and cached). A failure of either sets hasError.
 */
class FeaturedViewModel : ViewModel() {
    private val _featuredResults = MutableLiveData<List<TitledContentElementResultSet>>()
    private val _hasError = MutableLiveData(false)

    val featuredResults: LiveData<List<TitledContentElementResultSet>>
        get() = _featuredResults

    val hasError: LiveData<Boolean>
        get() = _hasError

    fun readFeaturedResults(context: Context) {
        // Only the application context is kept by the coroutine, so the coroutine does not hold on
        // to the activity after it ends.
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            val cached = try {
                Caches.readCacheSync<List<TitledContentElementResultSet>>(appContext, Caches.CACHE_FILE_NAME_TV_FEATURED, FEATURED_RESULTS_TYPE)
            } catch (e: Exception) {
                AppLogger.e(e)
                null
            }
            // An empty cached list counts as a failure too, so a stored empty response still leads
            // to a fetch.
            if (cached.isNullOrEmpty()) {
                _hasError.postValue(true)
            } else {
                _featuredResults.postValue(cached)
            }
        }
    }

    /**
     * Called on the main thread; a new fetch clears the last error first, so an observer attached
     * just before it is not handed that stale error.
     */
    fun fetchFeaturedResults(context: Context) {
        _hasError.value = false
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // execute() is a blocking call, which is why it runs off the main thread.
                val response = QueueApplication.from(appContext).getServiceStore().tvService.getFeaturedResults().execute()
                val results = response.body()
                // A non-2xx status or a missing body, for example a 204, is reported as an error
                // and leaves the cache unchanged.
                if (response.isSuccessful && results != null) {
                    Caches.writeCacheSync(appContext, results, Caches.CACHE_FILE_NAME_TV_FEATURED)
                    _featuredResults.postValue(results)
                } else {
                    _hasError.postValue(true)
                }
            } catch (e: Exception) {
                AppLogger.e(e)
                _hasError.postValue(true)
            }
        }
    }

    companion object {
        /**
         * Carries the full generic List type for Gson, which erasure would otherwise reduce to a
         * raw List.
         */
        private val FEATURED_RESULTS_TYPE = object : TypeToken<List<TitledContentElementResultSet>>() {}.type
    }
}
