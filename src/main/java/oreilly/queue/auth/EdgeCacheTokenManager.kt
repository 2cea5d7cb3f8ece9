/*
 * Keeps an edge-cache token in memory, loads it from an EdgeCacheTokenStore, and renews it
 * asynchronously through EdgeCacheTokenService, with this object acting as the Retrofit callback.
 * Callers run init first, then read getToken and send the value under HEADER. A successful
 * response replaces the token and saves it to the store. A failed or unsuccessful call sets
 * gaveUp, and getToken then returns an empty string until init runs again.
 */
package oreilly.queue.auth

import oreilly.queue.data.sources.remote.auth.EdgeCacheToken
import oreilly.queue.data.sources.remote.auth.EdgeCacheTokenService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EdgeCacheTokenManager(
    private val edgeCacheTokenStore: EdgeCacheTokenStore,
    private val tokenService: EdgeCacheTokenService,
    private val isOnline: () -> Boolean
) : Callback<EdgeCacheToken> {

    companion object {
        const val HEADER = "Oreilly-Edge-Authorization"
    }

    private var gaveUp: Boolean = false
    private var isRenewing: Boolean = false
    private var edgeCacheToken: EdgeCacheToken? = null

    /**
     * Returns the current token even when it is due for renewal; the renewal it starts only
     * changes what later calls see.
     */
    fun getToken(): String = when {
        gaveUp -> ""
        else -> edgeCacheToken?.let {
            if (it.shouldRenew()) {
                renew()
            }
            it.token
        } ?: ""
    }

    fun init() {
        synchronized(this) {
            gaveUp = false
        }

        edgeCacheToken = edgeCacheTokenStore.getToken()?.let { EdgeCacheToken(it) }

        // True when nothing was stored (null != false) or when the loaded token reports it should
        // renew.
        if (edgeCacheToken?.shouldRenew() != false) {
            renew()
        }
    }

    private fun renew() {
        // isRenewing stops a second request from being queued while one is still in flight.
        if (!isRenewing && isOnline()) {
            synchronized(this) {
                isRenewing = true
            }
            tokenService.getToken().enqueue(this)
        }
    }

    private fun giveUp() {
        gaveUp = true
        isRenewing = false
    }

    override fun onResponse(call: Call<EdgeCacheToken>, response: Response<EdgeCacheToken>?) {
        synchronized(this) {
            if (response?.isSuccessful == false) {
                giveUp()
                edgeCacheToken = null
            } else {
                edgeCacheToken = response?.body()?.also {
                    edgeCacheTokenStore.setToken(it.token)
                    isRenewing = false
                }
            }
        }
    }

    override fun onFailure(call: Call<EdgeCacheToken>, t: Throwable) {
        synchronized(this) {
            giveUp()
        }
    }
}
