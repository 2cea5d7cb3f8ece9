/*
 * Holds a browser screen's state (a URL, a keep-screen-on flag, an in-app link flag and a set of
 * domains), which is restored from a Bundle and saved back to one under the same four keys. As
 * soon as it is created, it launches a JWT refresh and reports when that finishes through
 * didRefresh.
 */
package oreilly.queue.browser

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import oreilly.queue.data.sources.remote.auth.domain.repository.AuthorizationJwtRepository

@HiltViewModel
class BrowserViewModel @Inject constructor(
    var authorizationJwtRepository: AuthorizationJwtRepository,
) : ViewModel() {
    var url = ""
    var keepScreenOn = false
    var openLinksInsideApp = false
    var domainsToHandleInsideApp = emptySet<String>()

    /**
     * Starts false and turns true once the coroutine launched from init ends.
     */
    val didRefresh = MutableLiveData(false)

    init {
        refreshJwt()
    }

    /**
     * Keys missing from the bundle leave url empty and both flags false. An absent or empty domain
     * array keeps the current set.
     */
    fun hydrateFromBundle(bundle: Bundle) {
        url = bundle.getString("BROWSER_URL", "")
        keepScreenOn = bundle.getBoolean("BROWSER_KEEP_SCREEN_ON")
        openLinksInsideApp = bundle.getBoolean("OPEN_LINKS_INSIDE_APP")
        bundle.getStringArray("DOMAINS_TO_HANDLE_INSIDE_APP")?.let { domains ->
            if (domains.isNotEmpty()) {
                domainsToHandleInsideApp = domains.toHashSet()
            }
        }
    }

    /**
     * Writes the same keys that hydrateFromBundle reads, so the saved bundle can be passed back to
     * it.
     */
    fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString("BROWSER_URL", url)
        savedInstanceState.putBoolean("BROWSER_KEEP_SCREEN_ON", keepScreenOn)
        savedInstanceState.putBoolean("OPEN_LINKS_INSIDE_APP", openLinksInsideApp)
        savedInstanceState.putStringArray(
            "DOMAINS_TO_HANDLE_INSIDE_APP",
            domainsToHandleInsideApp.toTypedArray()
        )
    }

    fun refreshJwt() {
        viewModelScope.launch {
            // didRefresh is signalled whether or not the refresh succeeded
            try {
                authorizationJwtRepository.refreshJwt()
                didRefresh.value = true
            } catch (ex: Throwable) {
                didRefresh.value = true
            }
        }
    }
}
