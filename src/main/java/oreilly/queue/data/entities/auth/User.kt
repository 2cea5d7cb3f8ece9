package oreilly.queue.data.entities.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import oreilly.queue.data.entities.topics.Topic

@Serializable
class User {

    @SerialName("account_status")
    var accountStatus: AccountStatus? = null

    /**
     * The username of the user account.
     */
    @SerialName("username")
    var username: String? = null

    /**
     * The names of the user account, under the keys UserTypeAdapter reads.
     */
    @SerialName("first_name")
    var firstName: String? = null

    @SerialName("last_name")
    var lastName: String? = null

    /**
     * The first and last name, as the account screens show it.
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    @SerialName("user_type")
    var userType: String? = null

    @SerialName("organization_name")
    var organizationName: String? = null

    @SerialName("individual")
    var isIndividual: Boolean = false

    @SerialName("disable_public_sharing")
    var isPublicSharingDisabled: Boolean = false

    @SerialName("academic_institution")
    var isAcademicInstitution: Boolean = false

    /**
     * The email of the user account.
     */
    var email: String? = null

    /**
     * The highlight privacy setting of the user account.
     */
    @SerialName("highlight_privacy")
    var highlightPrivacy: String? = null

    /**
     * Read-only after construction; topics come only from deserialization.
     */
    @SerialName("user_topics")
    val topics: List<Topic> = ArrayList()

    @SerialName("subscription")
    var subscription: UserSubscription? = null

    @SerialName("trial")
    var trial: UserTrial? = null

    /**
     * Defaults to English when the payload has no languages field.
     */
    @SerialName("languages")
    var languages: List<String> = listOf("en")

    // ################# Auth Data Elements ################# //

    @Transient
    private var mAuthenticationResponse: AuthenticationResponse? = null

    /**
     * The [AuthenticationResponse] that holds the credentials for the User.
     * Setting it also replaces the [jwt] with one built from its id token.
     */
    var authenticationResponse: AuthenticationResponse?
        get() = mAuthenticationResponse
        set(value) {
            // The backing field is set before the jwt so both change together; a response without
            // an id token leaves jwt null, which makes identifier, heronId and primaryAccount null
            // as well.
            mAuthenticationResponse = value
            if (value != null) {
                val idToken = value.idToken
                jwt = if (idToken != null) Jwt(idToken) else null
            } else {
                jwt = null
            }
        }

    // ################# JWT and Derivatives Data Elements ################# //

    /**
     * The [Jwt] of the user.
     */
    @Transient
    var jwt: Jwt? = null

    /**
     * The heron_id associated with the user (may be null).
     */
    val heronId: String?
        get() = jwt?.heronId

    /**
     * The identifier associated with the user (may be null).
     */
    var identifier: String?
        get() = jwt?.body?.sub
        set(value) {
            // Any assignment throws, so the identifier can only come from the jwt subject; callers
            // must not write it, including deserialization paths that call setters.
            throw IllegalStateException("FOR NOW, THIS IS ILLEGAL!  But we may end up setting it when the JWT is set and using a direct lookup")
        }

    /**
     * The primary account associated with the user (may be null).
     */
    val primaryAccount: String?
        get() = jwt?.primaryAccount

    // ################# API Methods and Accessors ################# //

    /**
     * Returns true if the user's highlights are public, false otherwise.
     */
    fun areHighlightsPublic(): Boolean {
        // The constant is on the left, so a null highlightPrivacy yields false rather than
        // failing; any value other than exactly "public" is treated as not public.
        return HIGHLIGHT_PRIVACY_PUBLIC == highlightPrivacy
    }

    /**
     * Returns true if the the user type is a Comp user.
     */
    fun isCompUser(): Boolean {
        return userType == USER_TYPE_COMP
    }

    /**
     * Returns true if the user is logged in, false otherwise
     */
    fun isLoggedIn(): Boolean {
        // Login state follows only the stored response, not the jwt or the serialized fields, so a
        // freshly deserialized User is never logged in until the response is set again.
        return null != mAuthenticationResponse
    }

    /**
     * Returns true if the user is not a trial subscriber, false otherwise
     */
    fun isPaidUser(): Boolean {
        // This is only the negation of isTrialUser, so a user with neither trial nor subscription
        // counts as paid.
        return !isTrialUser()
    }

    /**
     * Returns the status of the account usage.  True implies that the app can be used
     * with this account.
     */
    fun isPlatformSubscriber(): Boolean {
        val accountStatus = this.accountStatus
        // A missing account status defaults to allowing use of the app; only an explicit status
        // can deny it.
        var canUseApp: Boolean = true
        if (null != accountStatus) {
            canUseApp = accountStatus.canUseApp
        }
        return canUseApp
    }

    /**
     * Returns true if the user is fully logged in, false otherwise
     */
    fun isReady(): Boolean {
        // Ready needs both a jwt subject and a stored response; a response whose id token is
        // missing still counts as logged in but never as ready.
        return if (null == identifier) {
            false
        } else {
            isLoggedIn()
        }
    }

    /**
     * Returns true if the user has a trial with an expiration date and no active subscription
     */
    fun isTrialUser(): Boolean {
        var isTrialUser: Boolean = false

        val trial = this.trial
        // An active subscription always wins over a trial, and a trial without an expiration date
        // is not treated as a trial.
        if (!hasActiveSubscription() && trial != null && null != trial.expirationDate) {
            isTrialUser = true
        }

        return isTrialUser
    }

    /**
     * True when the user has an active subscription.
     */
    fun hasActiveSubscription(): Boolean {
        val subscription = this.subscription
        val activeSubscription = null != subscription && subscription.isActive

        return activeSubscription
    }

    /**
     * True when the user's subscription has a cancellation date.
     */
    fun hasSubscriptionCancellationDate(): Boolean {
        val subscription = this.subscription
        // Only the presence of a cancellation date is checked; whether the subscription is still
        // active is not considered.
        return subscription != null && null != subscription.cancellationDate
    }

    /**
     * Sets whether public sharing is disabled for the user.
     *
     * @param disablePublicSharing the disabling flag
     */
    fun setDisablePublicSharing(disablePublicSharing: Boolean) {
        isPublicSharingDisabled = disablePublicSharing
    }

    // ######################## Constants ############################ //

    companion object {
        /**
         * The Auth0 code token key within the query parameters.
         */
        const val AUTH0_CODE_TOKEN_KEY: String = "code"

        /**
         * Highlight privacy values
         */
        const val HIGHLIGHT_PRIVACY_PRIVATE: String = "private"
        const val HIGHLIGHT_PRIVACY_PUBLIC: String = "public"

        /**
         * User Model Identifiers
         */
        const val USER_MODEL_KEY: String = "user_model"

        val TAG: String = User::class.java.simpleName

        // User Types
        const val USER_TYPE_B2B: String = "B2B"
        const val USER_TYPE_B2B_PILOT: String = "B2B Pilot"
        const val USER_TYPE_CANCELLED: String = "Cancelled"
        const val USER_TYPE_COMP: String = "Comp"
        const val USER_TYPE_EXPIRED: String = "Expired"
        const val USER_TYPE_INTERNAL: String = "Internal"
        const val USER_TYPE_PAID: String = "Paid"
        const val USER_TYPE_REGISTERED: String = "Registered"
        const val USER_TYPE_TRIAL: String = "Trial"
    }
}
