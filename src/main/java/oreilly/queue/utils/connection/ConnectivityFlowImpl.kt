/*
 * Tracks the device's default network and reports whether the service can be reached. An available
 * network from the callback is trusted as it is, while a lost network starts an HTTP probe whose
 * result decides the status: 200 means available and anything else means lost. Each result updates
 * lastKnownConnectionStatus, which getCurrentConnectionStatus returns without blocking, and a
 * probe at construction fills it in first. Collecting the flow registers the callback under the
 * mutex, and closing the flow unregisters it.
 */
package oreilly.queue.utils.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import oreilly.queue.AppCoroutineScope
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.BaseUrls
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.connection.ConnectivityFlow.ConnectionStatus

/**
 * Implementation for Connectivity Manager network Call Backs
 * Also handles the connectivity changes and emits the status as a flow
 * Registers [ConnectivityManager.NetworkCallback] as the default callback using [callbackFlow]
 * [appCoroutineScope] is used to check the connection again after the network is lost
 * [context] to get the connectivity manager service
 */

class ConnectivityFlowImpl @Inject constructor(
    @ApplicationContext val context: Context,
    @AppCoroutineScope val appCoroutineScope : CoroutineScope,
    dispatcherFacade: DispatcherFacade
) :
    ConnectivityFlow {

    /**
     * Resolved once from the application context and used both to register and to unregister the
     * callback.
     */
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * A new connection object is opened for every probe, and it is disconnected after each attempt.
     */
    val url: HttpURLConnection
        get() = FirebasePerfUrlConnection.instrument(
        URL(BaseUrls.of("https://learning.example")).openConnection()
    ) as HttpURLConnection
    private val mutex = Mutex()
    /**
     * Guards against registering twice; it is reset when the flow closes, so a later collection
     * can register again.
     */
    private var isRegistered = false
    /**
     * Holds the probe started by the latest onLost, so that a newer loss can cancel an older
     * probe.
     */
    private var checkForConnectionJob: Job? = null
    /**
     * Stays NETWORK_UNKNOWN until the init probe or a callback first sets it.
     */
    private var lastKnownConnectionStatus : ConnectionStatus = ConnectionStatus.NETWORK_UNKNOWN

    init {
        AppLogger.d(
            ConnectivityFlowImpl::class.java.simpleName,
            "Creating ConnectivityFlow"
        )
        // The probe does blocking network I/O, so it runs on the IO dispatcher instead of the
        // constructing thread.
        val scope = CoroutineScope(dispatcherFacade.ioDispatcher)
        scope.launch {
            lastKnownConnectionStatus = computeConnectionStatus()
        }
    }

    /**
     * Flow of distinct connection statuses reported by the network callback
     */
    private val connectivityStatus : Flow<ConnectionStatus> =
        callbackFlow {
            // A new callback is made per collection, and statuses then pass through
            // distinctUntilChanged: AVAILABLE followed by AVAILABLE reaches the collector once,
            // while AVAILABLE, LOST, AVAILABLE all pass.
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // trySend is used because callbacks aren't suspending and must not wait for
                    // the collector.
                    this@callbackFlow.trySend(ConnectionStatus.NETWORK_AVAILABLE)
                    lastKnownConnectionStatus = ConnectionStatus.NETWORK_AVAILABLE
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    // Cancellation is cooperative and the probe never suspends, so a blocking
                    // connect isn't interrupted; the isCancelled check below is what keeps a
                    // cancelled result from being published.
                    checkForConnectionJob?.cancel()
                    checkForConnectionJob = appCoroutineScope.launch {
                        val currentConnectionStatus = computeConnectionStatus()
                        // The result is published only if the job now held in
                        // checkForConnectionJob hasn't been cancelled.
                        if(checkForConnectionJob?.isCancelled == false){
                            lastKnownConnectionStatus = currentConnectionStatus
                            this@callbackFlow.trySend(currentConnectionStatus)
                        }
                    }
                    checkForConnectionJob?.start()
                }
            }
            mutex.withLock {
                try {
                    // Registers only when no callback is already registered.
                    if (!isRegistered) {
                        AppLogger.d(
                            ConnectivityFlowImpl::class.java.simpleName,
                            "Register Connectivity Manager callback"
                        )
                        connectivityManager.registerDefaultNetworkCallback(networkCallback)
                        isRegistered = true
                    }
                    // Suspends until the collector cancels or the channel closes, then unregisters
                    // this callback instance.
                    awaitClose {
                        if (isRegistered) {
                            AppLogger.d(
                                ConnectivityFlowImpl::class.java.simpleName,
                                "Unregister Connectivity Manager callback"
                            )
                            connectivityManager.unregisterNetworkCallback(networkCallback)
                            isRegistered = false
                            channel.close()
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while registering or awaiting are logged here, not
                    // rethrown.
                    AppLogger.e(ConnectivityFlowImpl::class.java.simpleName,e)
                }
            }
        }.distinctUntilChanged()


    companion object{
        // Only this code counts as connected, so a 301 or a 404 both yield NETWORK_LOST.
        private const val HTTP_STATUS_OK = 200
    }

    /**
     * A function to check active Network connection by hitting the http connection
     * It returns the HttpURLResponseCode if successful otherwise returns the specific error Code
     */
    private fun checkForActiveNetworkConnection(): Int = url.let { url ->
        try{
            // let keeps one connection from the url getter, which opens a new one on each read, so
            // the setup, responseCode and disconnect all act on the same instance.
            url.run {
                setRequestProperty("User-Agent", "Android-Test")
                setRequestProperty("Connection", "close")
                // In milliseconds; no read timeout is set here.
                connectTimeout = 1500
                connect()
            }
            // Sends the request and reads the status line of the response.
            url.responseCode
        }catch (e :Exception){
            // Any exception, a timeout included, gives a code other than 200, which
            // computeConnectionStatus maps to NETWORK_LOST.
            999
        }finally {
            // Runs on both success and failure, so every probe releases its connection.
            url.disconnect()
        }
    }


    /**
     * Returns Network Connection Status
     */
    private fun computeConnectionStatus(): ConnectionStatus {
        // A blocking call, so it is only invoked from coroutines and never directly on the
        // callback thread.
        val urlConnectionStatusCode = checkForActiveNetworkConnection()
        return if (urlConnectionStatusCode == HTTP_STATUS_OK) ConnectionStatus.NETWORK_AVAILABLE
        else ConnectionStatus.NETWORK_LOST
    }

    /**
     * Returns the same cold flow each time; each collection runs the registration block again.
     */
    override suspend fun emits(): Flow<ConnectionStatus> = connectivityStatus

    /**
     * Returns without blocking and may be NETWORK_UNKNOWN until the first probe finishes.
     */
    override fun getCurrentConnectionStatus(): ConnectionStatus = lastKnownConnectionStatus

}
