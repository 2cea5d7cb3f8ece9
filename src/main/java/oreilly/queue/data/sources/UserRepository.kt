package oreilly.queue.data.sources

import android.content.Context
import android.content.Intent

import androidx.annotation.VisibleForTesting
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson

import java.io.IOException
import java.net.HttpURLConnection

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.CrashlyticsHelper
import oreilly.queue.data.entities.auth.Jwt
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.user.LocalUserSource
import oreilly.queue.data.sources.remote.auth.IdentityProvider
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse
import oreilly.queue.data.sources.remote.user.RemoteUserSource
import oreilly.queue.functional.ErrorHandler
import oreilly.queue.functional.SuccessHandler
import oreilly.queue.logging.AppLogger
import oreilly.queue.os.CallbackOp
import oreilly.queue.os.ResultOp

import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * The user repository handles operations related to user details and jwt validation. It
 * is also responsible for surfacing the correct authentication path for a given user.
 */
open class UserRepository(
    internal val remoteUserSource: RemoteUserSource,
    internal val localUserSource: LocalUserSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        internal val TAG: String = UserRepository::class.java.simpleName

        // user data broadcast that is sent when a user's details have been fetched successfully.
        const val BROADCAST_USER_DETAILS_FETCHED = "user_details_fetched"

        // user data broadcast that is sent when a user's details have not been fetched successfully.
        const val BROADCAST_USER_DETAILS_ERRORED = "user_details_errored"
    }

    /**
     * An [IdentityProvider] lists a specific provider that a user can use to authenticate along with
     * a url. If it is the only enabled auth provider... this just takes them directly there.
     */
    private var _identityProviders: List<IdentityProvider> = listOf()
    val identityProviders: List<IdentityProvider>
        get() = _identityProviders

    /**
     * Whether or not password authentication is allowed for the email address that was set during
     * the lookup call.
     */
    private var _passwordAuthAllowed: Boolean = false
    val passwordAuthAllowed: Boolean
        get() = _passwordAuthAllowed

    /**
     * The [AuthenticationType] lists the different types of authentication that can occur. A user
     * will authenticate in one of these ways after the user of the app must input their email address.
     * Any predicate logic that is used to check if one type is true should exist in this repository
     * layer.
     */
    enum class AuthenticationType {
        PASSWORD,
        SINGLE_SSO,
        MULTI_SSO,
        PAIRING_CODE
    }

    suspend fun fetchSocialProviders(): Map<String, String?>? {
        return withContext(dispatcher) {
            val providers: Map<String, String?>? = remoteUserSource.fetchSocialProviders()

            providers?.let {
                // The shared map is refreshed in a separate launch, so it may still hold old
                // values when this function returns the providers.
                CoroutineScope(dispatcher).launch {
                    QueueApplication.getInstance().socialProviders.clear()
                    QueueApplication.getInstance().socialProviders.putAll(it)
                }
            }

            return@withContext providers
        }
    }

    suspend fun readSocialProviders(): Map<String, String?>? {
        return withContext(dispatcher) {
            return@withContext localUserSource.readSocialProviders()
        }
    }

    suspend fun performPairingCodeRequest(email: String): Boolean {
        return withContext(dispatcher) {
            // TV is checked before tablet, so a device reporting both is described as a TV
            // console.
            val executor = if (remoteUserSource.application.isTv())
                "TV console"
            else if (remoteUserSource.application.isTablet())
                "tablet"
            else "phone"

            val result = remoteUserSource.performPairingCodeSignIn(executor, email)
            // Success only means the service returned a response; its contents are not inspected.
            return@withContext result != null
        }
    }

    suspend fun performLookup(email: String): AuthenticationType {
        return withContext(dispatcher) {
            val response = remoteUserSource.performSingleSignOnLookup(email)
            // A null lookup response defaults to password login and leaves the stored providers
            // and password flag from any earlier lookup unchanged.
            response?.let {
                val authType = getAuthenticationType(it)
                // Assigned after the type is computed; both fields are read later for the email
                // entered in this lookup.
                _passwordAuthAllowed = it.passwordLoginAllowed == true
                _identityProviders = it.identityProviders
                return@withContext authType
            } ?: run {
                return@withContext AuthenticationType.PASSWORD
            }
        }
    }

    /**
     * Check whether or not they are on a pairing code user. This comes in as a prop from performing
     * the lookup.
     *
     * Do they only have 1 identity provider? If so then we will use them.
     *
     * Finally we will end up on a password screen... worst case scenario.
     */
    @VisibleForTesting
    open fun getAuthenticationType(lookupResponse: IdpLookupResponse): AuthenticationType {
        val numberOfProviders: Int = lookupResponse.identityProviders.size
        val passwordAuthAllowed: Boolean = lookupResponse.passwordLoginAllowed

        /**
         * 1. Do they have to use a pairing code?
         */
        if (lookupResponse.pairingCodeRequiredForUser) {
            return AuthenticationType.PAIRING_CODE
        }

        /**
         * 2. Do they have more than 1 identity provider, or 1 provider along with password login? If so
         * they get dropped into the multi select list.
         */
        if (numberOfProviders > 1 || numberOfProviders == 1 && passwordAuthAllowed) {
            return AuthenticationType.MULTI_SSO
        }

        /**
         * 3. Do they have only 1 provider (URL)? Send em straight there.
         */
        if (numberOfProviders == 1) {
            val identityProvider = lookupResponse.identityProviders.firstOrNull()
            if (Strings.validate(identityProvider?.url)) return AuthenticationType.SINGLE_SSO
        }

        /**
         * 4. Its all for naught. Send the user to the password fallback screen.
         */
        return AuthenticationType.PASSWORD
    }

    suspend fun performCodeExchange(code: String): User? {
        return withContext(dispatcher) {
            AppLogger.d(TAG, "performCodeExchange()")

            // The user is built from the exchange response without jwt validation or a details
            // fetch, unlike finishLogin.
            return@withContext User().apply {
                authenticationResponse = remoteUserSource.executeCodeExchange(code)
            }
        }
    }

    suspend fun performEmailPassSignIn(email: String, password: String): User? {
        return withContext(dispatcher) {
            // A null response is turned into an exception so callers never get a user without a
            // completed login.
            val response = remoteUserSource.performEmailPassSignIn(email, password) ?: throw Exception("Unknown error occurred")
            return@withContext finishLogin(response)
        }
    }

    suspend fun validatePairingCode(pairingCode: String, email: String): User? {
        return withContext(dispatcher) {
            val response =
                remoteUserSource.performPairingCodeValidation(pairingCode, email)

            response?.let {
                return@withContext finishLogin(it)
            } ?: run {
                throw Exception("Unspecified login error")
            }
        }
    }

    /**
     * Copies the fetched details onto the user, saves the user and sends out a broadcast to inform
     * listeners that the user details were fetched.
     */
    private fun onUserDetailsFetched(context: Context, user: User, refreshedUserDetails: User?) {
        // Null details skip the copy and save but the fetched broadcast is still sent, so
        // listeners cannot tell whether anything changed.
        refreshedUserDetails?.let {
            AppLogger.d(TAG, "onUserDetailsFetched, details not null, setting them")
            user.username = it.username
            user.userType = it.userType
            user.isPublicSharingDisabled = it.isPublicSharingDisabled
            user.highlightPrivacy = it.highlightPrivacy
            user.isAcademicInstitution = it.isAcademicInstitution
            user.subscription = it.subscription
            user.organizationName = it.organizationName
            user.accountStatus = it.accountStatus
            user.email = it.email
            user.languages = it.languages

            it.subscription?.let { sub ->
                AppLogger.d(
                    TAG,
                    "subscription=" + sub.isActive + ", " + sub.cancellationDate
                )
            }

            user.isIndividual = it.isIndividual

            user.trial = it.trial

            // Saved on a background op; the broadcast below can fire before the save finishes.
            CallbackOp({ saveLegacy(user) }).start()

            CrashlyticsHelper.setUser(it)
        }

        // Sent for every completed fetch, including one that returned null after a failed jwt
        // check.
        LocalBroadcastManager.getInstance(QueueApplication.getInstance()).sendBroadcast(Intent(BROADCAST_USER_DETAILS_FETCHED))
    }

    private fun onUserDetailsError(throwable: Throwable?) {
        LocalBroadcastManager.getInstance(QueueApplication.getInstance()).sendBroadcast(Intent(BROADCAST_USER_DETAILS_ERRORED))
    }

    /**
     * Validates the user's jwt, then fetches the user details from the remote API, copies them onto
     * the user and saves it. Returns null if the details could not be fetched, and throws if the jwt
     * is invalid.
     */
    suspend fun finishLogin(user: User): User? {
        val jwt = user.jwt
        // The jwt must verify before any details are fetched, so an unverified token never leads
        // to a saved user.
        if (!validateJwt(jwt)) {
            throw Exception("Invalid JWT")
        }

        // Null details return null without saving, leaving the user unchanged.
        val details = remoteUserSource.fetchUserDetails() ?: return null

        copyUserDetails(user, details)
        save(user)
        return user
    }

    private fun copyUserDetails(user: User, details: User) {
        AppLogger.d(TAG, "copyUserDetails")
        user.username = details.username
        user.userType = details.userType
        user.setDisablePublicSharing(details.isPublicSharingDisabled)
        user.highlightPrivacy = details.highlightPrivacy
        user.isAcademicInstitution = details.isAcademicInstitution
        user.subscription = details.subscription
        user.accountStatus = details.accountStatus
        user.email = details.email
        user.languages = details.languages

        details.subscription?.let { sub ->
            AppLogger.d(
                TAG,
                "subscription=" + sub.isActive + ", " + sub.cancellationDate
            )
        }

        user.isIndividual = details.isIndividual

        user.trial = details.trial
    }

    suspend fun getOfflineSessionEvent(isOnline: Boolean): AnalyticsEvent? {
        return withContext(dispatcher) {
            // An event is returned only when offline and the toast has not yet been marked shown;
            // this does not mark it shown.
            if (!isOnline) {
                if (!localUserSource.getHasShownOfflineToastPreference()) {
                    return@withContext AnalyticsEvent.Builder()
                        .addEventName(AnalyticsEvent.EVENT_OFFLINE_TOAST_SHOWN)
                        .build()
                }
            }
            return@withContext null
        }
    }

    suspend fun setHasShownOfflineToastPreference(hasShown: Boolean): Result<Unit> {
        return withContext(dispatcher) {
            try {
                localUserSource.setHasShownOfflineToastPreference(hasShown)
                return@withContext Result.success(Unit)
            } catch (exception: Throwable) {
                return@withContext Result.failure(exception)
            }
        }
    }

    fun delete(user: User) {
        // Fire and forget: the caller cannot wait for or observe a failure of the delete.
        CoroutineScope(dispatcher).launch {
            localUserSource.deleteUserPreferences(user)
        }
    }

    suspend fun getHasShownOfflineToastPreference(): Boolean {
        return withContext(dispatcher) {
            return@withContext localUserSource.getHasShownOfflineToastPreference()
        }
    }

    /**
     * Validate the jwt by fetching its JWK and verifying the two together.
     *
     * @return whether or not the json web token was validated, [true] if it was, [false] otherwise.
     */
    @Throws(IOException::class)
    open fun validateJwtLegacy(jwt: Jwt?): Boolean {
        AppLogger.d(TAG, "Starting jwt validation")

        if (jwt != null) {
            val jwk = remoteUserSource.fetchJwkLegacy(jwt)

            AppLogger.d(TAG, "Received JWK $jwk")

            // A missing jwk counts as invalid, not as an error.
            jwk?.let {
                return it.verify(jwt)
            }
        }

        return false
    }

    /**
     * Validate a json web token by fetching its JWK and verifying it.
     */
    open suspend fun validateJwt(jwt: Jwt?): Boolean {
        return withContext(dispatcher) {

            AppLogger.d(TAG, "Starting jwt validation")

            jwt?.let {
                // A null jwt or a missing jwk both give false; fetch exceptions propagate to the
                // caller.
                remoteUserSource.fetchJwkLegacy(it)?.let { jwk ->
                    return@withContext jwk.verify(it)
                }
            }

            return@withContext false
        }
    }

    fun readLegacy(user: User): User? {
        return localUserSource.readUserPreferences(user)
    }

    // Blocks the calling thread until the preferences are saved.
    fun savePreferences(user: User) = runBlocking {
        localUserSource.savePreferences(user)
    }

    suspend fun save(user: User) {
        withContext(dispatcher) {
            localUserSource.savePreferences(user)
        }
    }

    fun saveLegacy(user: User) {
        AppLogger.d(TAG, "saveLegacy()")

        // Returns before the save completes; use save when the caller must wait for it.
        CoroutineScope(dispatcher).launch {
            localUserSource.savePreferences(user)
        }
    }

    fun fetchUserDetails(context: Context, user: User, loginOnSuccess: Boolean) {
        fetchUserDetails(context, user, loginOnSuccess, null, null)
    }

    fun fetchUserDetails(context: Context, user: User, loginOnSuccess: Boolean, successHandler: SuccessHandler?, errorHandler: ErrorHandler?) {
        AppLogger.d(TAG, "fetching user details")

        val application = QueueApplication.from(context)

        val op: ResultOp<User?> = ResultOp<User?>(
            { fetchUserDetailsSync() },
            { fetchedUser ->
                AppLogger.d(TAG, "user details fetched...")
                onUserDetailsFetched(context, user, fetchedUser)

                // Without loginOnSuccess the success handler is never called, even when details
                // were fetched; without details the error handler is told.
                if (loginOnSuccess && fetchedUser != null) {
                    AppLogger.d(
                        TAG,
                        "details fetched, about to call application.login"
                    )
                    application.login()
                    AppLogger.d(TAG, "details fetched, after application.login")

                    successHandler?.onSuccess()
                } else if (loginOnSuccess) {
                    errorHandler?.onError(IllegalStateException("User details unavailable"))
                }
            },
            { throwable ->
                AppLogger.d(
                    TAG,
                    "User.fetchUserDetails failed successHandler = " + successHandler + "errorHandler = " + errorHandler
                )
                onUserDetailsError(throwable)

                if (errorHandler != null) {
                    errorHandler.onError(throwable)
                }
            }
        )
        op.start()
    }

    fun fetchUserDetails(context: Context, user: User) {
        val op: ResultOp<User?> = ResultOp<User?>(
            { fetchUserDetailsSync() },
            { fetchedUser -> onUserDetailsFetched(context, user, fetchedUser) },
            { throwable -> onUserDetailsError(throwable) }
        )
        op.start()
    }

    /**
     * Fetches the user details through the service store on the calling thread.
     *
     * The jwt of the application's user is validated first. If it is invalid the app is logged
     * out and null is returned. Null is also returned when the service answers unauthorized, and
     * an exception is thrown when the details could not be fetched.
     */
    @Throws(Exception::class)
    private fun fetchUserDetailsSync(): User? {
        AppLogger.d(TAG, "calling fetch user details sync")

        val application = QueueApplication.getInstance()

        // A failed jwt check logs the app out and returns null: no details.
        if (!validateJwtLegacy(application.user?.jwt)) {
            AppLogger.d(TAG, "JWK is invalid, logging out")

            application.logout()

            return null
        }

        AppLogger.d(TAG, "jwt validation success")

        val details = application.serviceStore.userService.getUserLegacy().execute()

        // Unauthorized returns null rather than throwing.
        if (details?.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return null
        }

        // Any other failure, including a successful response with an empty body, throws and goes
        // to the error callback.
        if (details != null && details.isSuccessful && details.body() != null) {
            return details.body()!!
        } else {
            AppLogger.d(TAG, "failed to fetch user details: ${Gson().toJson(details)}")
            throw IllegalStateException("Failed to parse user details response")
        }
    }

    @Throws(InterruptedException::class)
    fun refreshJwtLegacy(user: User) {
        AppLogger.d(TAG, "Forcing jwt refresh")
        // Blocks the calling thread until refreshJwt finishes on the main dispatcher, so this must
        // never be called from the main thread or it cannot complete.
        runBlocking {
            refreshJwt(user)
        }
    }

    suspend fun refreshJwt(user: User) {
        // refreshJwtBlock runs on the main dispatcher whatever dispatcher this repository was
        // built with.
        withContext(Dispatchers.Main) {
            refreshJwtBlock(user, this@UserRepository)
        }
    }

    suspend fun updateHasSeenNewIndicatorPreference(hasSeen: Boolean) {
        withContext(dispatcher) {
            localUserSource.updateHasSeenNewIndicatorPreference(hasSeen)
        }
    }

    suspend fun getHasSeenNewIndicator(): Boolean {
        return withContext(dispatcher) {
            return@withContext localUserSource.getHasSeenNewIndicatorPreference()
        }
    }

    suspend fun logAmplitudeEventIfNeeded(isPlaying: Boolean?, isMiniPlayer: Boolean, audiobook: Audiobook): AnalyticsEvent? {
        return withContext(dispatcher) {
            val start = localUserSource.getMiniPlayerUsageStartTime()
            if (start != null) {
                var event: AnalyticsEvent? = null
                val startTime: DateTime = Dates.stringToDate(start)
                // The current time is formatted and parsed back so both ends go through the same
                // string form as the stored start time, keeping any precision lost in that round
                // trip equal on both sides.
                val endTime: DateTime = Dates.stringToDate(Dates.dateToString(DateTime()))

                val seconds = Seconds.secondsBetween(startTime, endTime).seconds

                // Sessions shorter than one second produce no event, but the start time below is
                // still reset or cleared. Example: 3725 seconds gives hours 1, mins 2, secs 5,
                // formatted as "01:02:05"; 65 seconds gives "01:05" with no hours field.
                if (seconds >= 1) {
                    val hours = seconds / 3600
                    val mins = (seconds % 3600) / 60
                    val secs = seconds % 60

                    val duration: String = if (hours > 0) {
                        String.format("%02d:%02d:%02d", hours, mins, secs)
                    } else {
                        String.format("%02d:%02d", mins, secs)
                    }

                    AppLogger.d(
                        "mini6",
                        "Sending Amplitude Event isMiniPlayer: $isMiniPlayer, duration: $duration"
                    )
                    event = AnalyticsEvent.Builder()
                        .addEventName("Listening to Audiobook")
                        .addAttribute("isMiniPlayer", isMiniPlayer)
                        .addAttribute("title", audiobook.title)
                        .addAttribute("titleId", audiobook.identifier)
                        .addAttribute("minutesListened", duration)
                        .build()
                }
                // A null isPlaying counts as not playing. While playing, the start time is moved
                // to now so the next call reports only the time since this one; otherwise it is
                // cleared so paused time is never counted.
                if (isPlaying != null && isPlaying) {
                    localUserSource.saveMiniPlayerUsageStartTime(Dates.dateToString(DateTime()))
                } else {
                    AppLogger.d("mini6", "Clearing start time")
                    localUserSource.clearMiniPlayerUsageStartTime()
                }
                return@withContext event
            } else {
                // With no stored start time, an event is never returned; this call can only begin
                // a new session.
                if (isPlaying != null && isPlaying) {
                    localUserSource.saveMiniPlayerUsageStartTime(Dates.dateToString(DateTime()))
                }
            }
            return@withContext null
        }
    }

}
