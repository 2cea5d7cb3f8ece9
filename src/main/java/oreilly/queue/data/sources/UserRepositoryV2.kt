/*
 * Manages the signed-in user's account data between a remote user source and local storage. Code
 * exchange, email/password and pairing-code sign-in all build a Jwt from the response's idToken
 * and hand off to finishLogin. finishLogin validates the token against a fetched JWK, loads
 * details and topics, checks account status and saves the user. An email lookup picks the
 * authentication type to offer and records the password and identity-provider options in two
 * read-only fields. Legacy methods run blocking network calls inside started ResultOp or
 * CallbackOp objects and report through local broadcasts and optional handlers, while suspend
 * methods move local reads and writes onto the IO dispatcher.
 */
package oreilly.queue.data.sources

import android.content.Context
import android.content.Intent

import androidx.annotation.VisibleForTesting
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson

import java.io.IOException
import java.net.HttpURLConnection

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.CrashlyticsHelper
import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.Jwt
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.auth.UserAccountStatusException
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Exceptions
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.user.LocalUserSource
import oreilly.queue.data.sources.remote.auth.IdentityProvider
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse
import oreilly.queue.data.sources.remote.user.IRemoteUserSourceV2
import oreilly.queue.functional.ErrorHandler
import oreilly.queue.functional.SuccessHandler
import oreilly.queue.logging.AppLogger
import oreilly.queue.os.CallbackOp
import oreilly.queue.os.ResultOp
import oreilly.queue.user.preferences.domain.UserPreferencesDao
import oreilly.queue.user.preferences.domain.UserPreferencesModel
import oreilly.queue.utils.DispatcherFacade

import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * Open, as are validateJwt, validateJwtLegacy and getAuthenticationType, so subclasses can replace
 * those methods; every local read and write goes through localUserSource.
 */
open class UserRepositoryV2 @Inject constructor(
    private val remoteUserSource: IRemoteUserSourceV2,
    internal val localUserSource: LocalUserSource,
    private val dispatcher: DispatcherFacade,
    private val userPreferencesDao: UserPreferencesDao
) {
    /**
     * Returned by performLookup, which gets it from getAuthenticationType.
     */
    enum class AuthenticationType {
        PASSWORD, SINGLE_SSO, MULTI_SSO, PAIRING_CODE
    }

    /**
     * Set only by performLookup, from the last non-null lookup response. A null response leaves
     * the previous value in place, which is false until a lookup succeeds.
     */
    var passwordAuthAllowed = false
        private set

    /**
     * Updated together with passwordAuthAllowed and under the same rule; empty until a lookup
     * returns a response.
     */
    var identityProviders: List<IdentityProvider> = emptyList()
        private set

    suspend fun getHasSeenNewIndicator() = withContext(dispatcher.ioDispatcher) {
        localUserSource.getHasSeenNewIndicatorPreference()
    }

    suspend fun getHasShownOfflineToastPreference() = withContext(dispatcher.ioDispatcher) {
        localUserSource.getHasShownOfflineToastPreference()
    }

    suspend fun getOfflineSessionEvent(
        isOnline: Boolean
    ): AnalyticsEvent? = withContext(dispatcher.ioDispatcher) {
        null
    }

    /**
     * A null user from the remote source saves nothing. Otherwise only the user's languages are
     * stored, as a UserPreferencesModel built from them.
     */
    suspend fun fetchAndSaveUserLanguages() {
        remoteUserSource.fetchUserDetails()?.let { user ->
            userPreferencesDao.save(UserPreferencesModel(user.languages))
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchSocialProviders(): Map<String, String>? {
        return try {
            remoteUserSource.fetchSocialProviders()?.also { socialProviders ->
                CoroutineScope(dispatcher.ioDispatcher).launch {
                    localUserSource.saveSocialProviders(socialProviders)
                }
            }
        } catch (e: Exception) {
            AppLogger.d("3442", "fetching social providers")
            null
        }
    }

    suspend fun fetchUserTopics(): List<Topic>? = withContext(dispatcher.ioDispatcher) {
        remoteUserSource.fetchUserTopics()
    }

    /**
     * Ends the listening interval that began at the stored start time, and starts a new one if
     * playback continues. Returns an analytics event only when a start time was stored and at
     * least one whole second has passed; otherwise it returns null.
     */
    suspend fun logAmplitudeEventIfNeeded(
        isPlaying: Boolean?,
        isMiniPlayer: Boolean,
        audiobook: Audiobook
    ) = withContext(dispatcher.ioDispatcher) {
        val startTime = localUserSource.getMiniPlayerUsageStartTime()

        if (startTime != null) {
            val endTime = DateTime()
            var event: AnalyticsEvent? = null
            // The end time goes through the same string conversion as the stored start time before
            // the gap is measured in whole seconds.
            val seconds = Seconds.secondsBetween(
                Dates.stringToDate(startTime),
                Dates.stringToDate(Dates.dateToString(endTime))
            )
                .seconds
            // A gap under one second gives no event, but the start time is still reset or cleared
            // below.
            if (seconds >= 1) {
                val hours = seconds / 3600

                // Example: 3725 s gives hours 1, minutes 3725 % 3600 / 60 = 2 and seconds 5, so
                // "01:02:05". 125 s has no hours and gives "02:05". The minutesListened attribute
                // holds this string.
                val duration = if (hours > 0) {
                    String.format("%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                } else {
                    String.format("%02d:%02d", seconds % 3600 / 60, seconds % 60)
                }
                event = AnalyticsEvent.Builder()
                    .addEventName("Listening to Audiobook")
                    .addAttribute("isMiniPlayer", isMiniPlayer)
                    .addAttribute("title", audiobook.title)
                    .addAttribute("titleId", audiobook.identifier)
                    .addAttribute("minutesListened", duration)
                    .build()
            }
            // A null isPlaying is handled as false and clears the start time.
            if (isPlaying == true) {
                val currentTime = Dates.dateToString(DateTime())
                localUserSource.saveMiniPlayerUsageStartTime(currentTime)
            } else {
                AppLogger.d("mini6", "Clearing start time")
                localUserSource.clearMiniPlayerUsageStartTime()
            }
            return@withContext event
        } else {
            // With no stored start, a new interval begins only while playing. Paused or null input
            // changes nothing.
            if (isPlaying == true) {
                val currentTime = Dates.dateToString(DateTime())
                localUserSource.saveMiniPlayerUsageStartTime(currentTime)
            }
        }
        return@withContext null
    }

    /**
     * A null response or a null idToken fails with a NullPointerException at the !! before
     * finishLogin is reached.
     */
    @Throws(UserAccountStatusException::class)
    suspend fun performCodeExchange(
        code: String
    ): User? {
        AppLogger.d(TAG, "performCodeExchange()")
        val response = remoteUserSource.executeCodeExchange(code)
        val jwt = Jwt(response?.idToken!!)
        return finishLogin(response, jwt)
    }

    /**
     * A null response is turned into a generic Exception. Otherwise this follows the same path as
     * the other sign-ins.
     */
    @Throws(UserAccountStatusException::class)
    suspend fun performEmailPassSignIn(
        email: String,
        password: String
    ): User? {
        val response = remoteUserSource.performEmailPassSignIn(email, password)
        if (response == null) {
            throw Exception("Unknown error occurred")
        }
        val jwt = Jwt(response.idToken!!)
        return finishLogin(response, jwt)
    }

    /**
     * With no lookup response, this falls back to PASSWORD and leaves passwordAuthAllowed and
     * identityProviders unchanged.
     */
    suspend fun performLookup(email: String): AuthenticationType {
        val idpLookupResponse = remoteUserSource.performSingleSignOnLookup(email)

        val type = idpLookupResponse?.let {
            val authType = getAuthenticationType(it)

            this.passwordAuthAllowed = it.passwordLoginAllowed
            this.identityProviders = it.identityProviders

            authType
        } ?: AuthenticationType.PASSWORD

        return type
    }

    /**
     * Gives true for any non-null result from the remote call; what the result holds is not looked
     * at.
     */
    suspend fun performPairingCodeRequest(installUuid: String, deviceType: String, email: String): Boolean {
        val result = remoteUserSource.performPairingCodeSignIn(installUuid, deviceType, email)
        return result != null
    }

    /**
     * Not a suspend function, so the read runs on the caller's thread.
     */
    fun readLegacy(user: User): User? {
        return localUserSource.readUserPreferences(user)
    }

    suspend fun readSocialProviders() =
        withContext(dispatcher.ioDispatcher) {
            localUserSource.readSocialProviders()
        }

    suspend fun save(user: User) {
        withContext(dispatcher.ioDispatcher) {
            localUserSource.savePreferences(user)
        }
    }

    /**
     * Returns before the write finishes, because the save is launched in a fresh IO scope and
     * never awaited.
     */
    fun saveLegacy(user: User) {
        AppLogger.d(TAG, "saveLegacy()")
        CoroutineScope(dispatcher.ioDispatcher).launch {
            localUserSource.savePreferences(user)
        }
    }

    /**
     * Unlike saveLegacy, this blocks the calling thread until localUserSource has finished saving.
     */
    @Throws(InterruptedException::class)
    fun savePreferences(user: User) {
        runBlocking {
            localUserSource.savePreferences(user)
        }
    }

    suspend fun setHasShownOfflineToastPreference(
        hasShown: Boolean
    ) {
        withContext(dispatcher.ioDispatcher) {
            localUserSource.setHasShownOfflineToastPreference(hasShown)
        }
    }

    suspend fun updateHasSeenNewIndicatorPreference(
        hasSeen: Boolean
    ) {
        withContext(dispatcher.ioDispatcher) {
            localUserSource.updateHasSeenNewIndicatorPreference(hasSeen)
        }
    }

    /**
     * Blocking counterpart of validateJwt, used by fetchUserDetailsSync. Returns false for a null
     * jwt or when no JWK comes back; otherwise it returns what the JWK's verify gives.
     */
    @Throws(IOException::class)
    open fun validateJwtLegacy(jwt: Jwt?): Boolean {
        AppLogger.d(TAG, "Starting jwt validation")

        jwt?.let {
            val jwk = remoteUserSource.fetchJwkLegacy(it)
            AppLogger.d(TAG, "Received JWK $jwk")

            jwk?.let { safeJwk ->
                return safeJwk.verify(it)
            }
        }

        return false
    }

    /**
     * Suspend variant used by finishLogin. It has the same false cases: a null jwt or no JWK.
     */
    open suspend fun validateJwt(jwt: Jwt?): Boolean {
        AppLogger.d(TAG, "Starting jwt validation")

        jwt?.let {
            val jwk = remoteUserSource.fetchJwk(it)
            AppLogger.d(TAG, "Received JWK $jwk")

            jwk?.let { safeJwk ->
                return safeJwk.verify(it)
            }
        }

        return false
    }

    /**
     * A null response becomes an Exception. Otherwise the idToken goes through finishLogin, so
     * account-status and JWT failures surface from there.
     */
    @Throws(IOException::class, UserAccountStatusException::class)
    suspend fun validatePairingCode(
        isTv: Boolean,
        installUuid: String,
        pairingCode: String,
        email: String
    ): User? {
        val response = remoteUserSource.performPairingCodeValidation(isTv, installUuid, pairingCode, email)

        if (response == null) {
            throw Exception("Unspecified login error")
        } else {
            val jwt = Jwt(response.idToken!!)
            return finishLogin(response, jwt)
        }
    }

    private fun copyUserDetails(user: User, details: User) {
        AppLogger.d(TAG, "copyUserDetails")

        user.username = details.username
        user.userType = details.userType
        user.setDisablePublicSharing(details.isPublicSharingDisabled)
        user.highlightPrivacy = details.highlightPrivacy
        user.isAcademicInstitution = details.isAcademicInstitution
        user.subscription = details.subscription

        if (details.subscription != null) {
            AppLogger.d(
                TAG,
                "subscription=" + details.subscription?.isActive + ", " + details.subscription?.cancellationDate
            )
        }

        user.isIndividual = details.isIndividual
        user.trial = details.trial
    }

    /**
     * Logs the error and sends BROADCAST_USER_DETAILS_ERRORED through the application-wide
     * LocalBroadcastManager.
     */
    private fun onUserDetailsError(e: Throwable) {
        AppLogger.e("failed to fetch user details: ${Exceptions.describe(e)}")
        LocalBroadcastManager.getInstance(QueueApplication.instance).sendBroadcast(Intent(BROADCAST_USER_DETAILS_ERRORED))
    }

    /**
     * Copies the details onto the existing user in place. It then starts an asynchronous save,
     * refreshes topics and sets the crash-reporting user. BROADCAST_USER_DETAILS_FETCHED is sent
     * even when details is null, and in that case the user is left untouched.
     */
    private fun onUserDetailsFetched(context: Context, user: User, details: User?) {
        details?.let {
            AppLogger.d(TAG, "onUserDetailsFetched, details not null, setting them")
            user.username = details.username
            user.userType = details.userType
            user.setDisablePublicSharing(details.isPublicSharingDisabled)
            user.highlightPrivacy = details.highlightPrivacy
            user.isAcademicInstitution = details.isAcademicInstitution
            user.subscription = details.subscription
            user.organizationName = details.organizationName
            user.accountStatus = details.accountStatus
            user.email = details.email
            user.languages = details.languages

            if (details.subscription != null) {
                AppLogger.d(
                    TAG,
                    "subscription=" + details.subscription?.isActive + ", " + details.subscription?.cancellationDate
                )
            }

            user.isIndividual = details.isIndividual
            user.trial = details.trial

            // saveLegacy itself launches the write on the IO dispatcher, so nothing here waits for
            // the save.
            CallbackOp(
                { saveLegacy(user) }
            ).start()
            fetchUserTopicsLegacy(user)

            CrashlyticsHelper.setUser(details)
        }

        LocalBroadcastManager.getInstance(QueueApplication.instance).sendBroadcast(Intent(BROADCAST_USER_DETAILS_FETCHED))
    }

    @Suppress("ThrowingExceptionsWithoutMessageOrCause")
    @Throws(IOException::class)
    private fun fetchUserTopicsSync(): List<Topic>? {
        val userServiceCall = QueueApplication.instance.serviceStore.userService.getUserTopics()
        val response = userServiceCall?.execute()

        if (response != null && response.isSuccessful && response.body() != null) {
            val userTopicResults = response.body()
            return userTopicResults?.results
        } else {
            throw IllegalStateException("Could not parse user topics")
        }
    }

    @Suppress("ThrowingExceptionsWithoutMessageOrCause")
    @Throws(Exception::class)
    fun fetchUserDetailsSync(): User? {
        AppLogger.d(TAG, "calling fetch user details sync")
        val application = QueueApplication.instance

        if (validateJwtLegacy(application.user.jwt)) {
            AppLogger.d(TAG, "jwt validation success")
            val userServiceCall = application.serviceStore.userService.getUserLegacy()
            val response = userServiceCall.execute()

            if (response != null && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return null
            } else if (response != null && response.isSuccessful && response.body() != null) {
                return response.body()
            } else {
                AppLogger.d(TAG, "failed to fetch user details: ${Gson().toJson(response)}")
                throw IllegalStateException("Failed to parse user details response")
            }
        } else {
            AppLogger.d(TAG, "JWK is invalid, logging out")
            application.logout()

            return null
        }
    }

    /**
     * Deletion runs in a fresh IO scope and is not awaited.
     */
    fun delete(user: User) {
        CoroutineScope(dispatcher.ioDispatcher).launch {
            localUserSource.deleteUserPreferences(user)
        }
    }

    /**
     * On success, the contents of user.topics are replaced with the fetched list. No error
     * callback is given.
     */
    fun fetchUserTopicsLegacy(user: User) {
        ResultOp(
            { fetchUserTopicsSync() },
            { topics -> CollectionUtils.replace(user.topics, topics) }
        ).start()
    }

    /**
     * Passes no success or error handler.
     */
    fun fetchUserDetails(context: Context, user: User, loginOnSuccess: Boolean) {
        fetchUserDetails(context, user, loginOnSuccess, null, null)
    }

    /**
     * The JWT is checked before any details are fetched. The account status is checked before the
     * tokens are attached and the user saved, so a blocked account is never stored. A null
     * accountStatus is allowed. A null or invalid JWT throws, and null details log the app out and
     * return null.
     */
    @Throws(UserAccountStatusException::class)
    suspend fun finishLogin(response: AuthenticationResponse?, jwt: Jwt?): User? {
        if (validateJwt(jwt)) {
            val user = remoteUserSource.fetchUserDetails()
            if (user != null) {
                user.accountStatus?.let { accountStatus ->
                    if (!accountStatus.canUseApp) {
                        throw UserAccountStatusException("User account status does not allow access to the app")
                    }
                }

                user.authenticationResponse = response
                user.jwt = jwt

                val userTopics = remoteUserSource.fetchUserTopics()
                CollectionUtils.replace(user.topics, userTopics)

                save(user)

                return user
            } else {
                QueueApplication.instance.logout(true)
            }
        } else {
            throw Exception("Invalid JWT")
        }

        return null
    }

    fun fetchUserDetails(context: Context, user: User, loginOnSuccess: Boolean, successHandler: SuccessHandler?, errorHandler: ErrorHandler?) {
        AppLogger.d(TAG, "fetching user details")
        val app = QueueApplication.from(context)

        // onUserDetailsFetched runs first, so the user is updated and the fetched broadcast sent
        // before app.login or either handler.
        ResultOp(
            { fetchUserDetailsSync() },
            { details ->
                AppLogger.d(TAG, "user details fetched...")
                onUserDetailsFetched(context, user, details)

                // app.login and successHandler run only when loginOnSuccess is set and details
                // were returned; without details the error handler is told. The user details are
                // applied in either case.
                if (loginOnSuccess && details != null) {
                    AppLogger.d(TAG, "details fetched, about to call application.login")
                    app.login()
                    AppLogger.d(TAG, "details fetched, after application.login")

                    successHandler?.onSuccess()
                } else if (loginOnSuccess) {
                    errorHandler?.onError(IllegalStateException("User details unavailable"))
                }
            },
            { e ->
                AppLogger.d(
                    TAG,
                    "User.fetchUserDetails failed successHandler = $successHandler" +
                        "errorHandler = $errorHandler"
                )
                // On failure, only the error path runs: the errored broadcast, then errorHandler
                // if one was given. successHandler is not called.
                onUserDetailsError(e)
                errorHandler?.onError(e)
            }
        ).start()
    }

    /**
     * Updates the user and broadcasts, with no login step and no handlers.
     */
    fun fetchUserDetails(context: Context, user: User) {
        ResultOp(
            { fetchUserDetailsSync() },
            { details ->
                onUserDetailsFetched(context, user, details)
            },
            { e ->
                onUserDetailsError(e)
            }
        ).start()
    }

    /**
     * Rules are checked in order, and a required pairing code wins over everything. Two providers
     * give MULTI_SSO, and so does one provider with password login allowed. One provider, no
     * password and a URL that passes Strings.validate gives SINGLE_SSO. If that URL fails
     * validation, or there are no providers, the result is PASSWORD.
     */
    @VisibleForTesting
    open fun getAuthenticationType(idpLookupResponse: IdpLookupResponse): AuthenticationType {
        val providerCount = idpLookupResponse.identityProviders.size
        val isPasswordAuthAllowed = idpLookupResponse.passwordLoginAllowed
        val isPairingCodeRequired = idpLookupResponse.pairingCodeRequiredForUser

        if (isPairingCodeRequired) {
            return AuthenticationType.PAIRING_CODE
        } else if (providerCount > 1 || (providerCount == 1 && isPasswordAuthAllowed)) {
            return AuthenticationType.MULTI_SSO
        } else if (providerCount == 1 && Strings.validate(idpLookupResponse.identityProviders.firstOrNull()?.url)) {
            return AuthenticationType.SINGLE_SSO
        } else {
            return AuthenticationType.PASSWORD
        }
    }

    companion object {
        internal val TAG: String? = UserRepositoryV2::class.java.simpleName
        /**
         * Action strings sent by onUserDetailsFetched and onUserDetailsError; receivers must
         * register for these exact values.
         */
        const val BROADCAST_USER_DETAILS_FETCHED = "user_details_fetched"
        const val BROADCAST_USER_DETAILS_ERRORED = "user_details_errored"
    }
}
